/*
 * Returns the connected PostgreSQL database's name through current_database().
 */
package com.rennemex.test.multi.other.client;

import org.apache.ibatis.annotations.Select;

public interface DatabaseMapper {
	@Select("SELECT current_database()")
	String currentDatabase();
}
