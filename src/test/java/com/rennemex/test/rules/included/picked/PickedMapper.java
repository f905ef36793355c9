/*
 * Constant-one query in the only package the include rule loads.
 */
package com.rennemex.test.rules.included.picked;

import org.apache.ibatis.annotations.Select;

public interface PickedMapper {
	@Select("SELECT 1")
	int one();
}
