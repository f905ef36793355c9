/*
 * Constant-one query whose package stays loaded beside the excluded one.
 */
package com.rennemex.test.rules.excluded.client;

import org.apache.ibatis.annotations.Select;

public interface LoadedMapper {
	@Select("SELECT 1")
	int one();
}
