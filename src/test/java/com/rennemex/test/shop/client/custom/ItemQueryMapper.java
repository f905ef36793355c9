/*
 * Lists item names alphabetically; the temporary item table must already exist on the session.
 */
package com.rennemex.test.shop.client.custom;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface ItemQueryMapper {
	@Select("SELECT name FROM item ORDER BY name")
	List<String> names();
}
