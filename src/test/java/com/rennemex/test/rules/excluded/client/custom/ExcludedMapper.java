/*
 * Constant-one query in a package the tests expect to stay unregistered.
 */
package com.rennemex.test.rules.excluded.client.custom;

import org.apache.ibatis.annotations.Select;

public interface ExcludedMapper {
	@Select("SELECT 1")
	int one();
}
