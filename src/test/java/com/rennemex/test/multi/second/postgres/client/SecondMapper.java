/*
 * Reports the connected database name; sits under postgres.client for second.
 */
package com.rennemex.test.multi.second.postgres.client;

import org.apache.ibatis.annotations.Select;

public interface SecondMapper {
	@Select("SELECT current_database()")
	String currentDatabase();
}
