/*
 * Constant-one query the tests expect to be absent because autoload is off.
 */
package com.rennemex.test.rules.included.postgres.client;

import org.apache.ibatis.annotations.Select;

public interface SkippedMapper {
	@Select("SELECT 1")
	int one();
}
