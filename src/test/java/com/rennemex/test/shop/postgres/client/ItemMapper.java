/*
 * Creates a temporary item table that lasts only for the session, and inserts names; insert
 * returns the affected row count.
 */
package com.rennemex.test.shop.postgres.client;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Update;

public interface ItemMapper {
	@Update("CREATE TEMPORARY TABLE item (name varchar(20))")
	void createTable();

	@Insert("INSERT INTO item (name) VALUES (#{name})")
	int insert(String name);
}
