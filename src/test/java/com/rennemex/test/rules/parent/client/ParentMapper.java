/*
 * Constant-one query reached only through ChildDao's superclass package.
 */
package com.rennemex.test.rules.parent.client;

import org.apache.ibatis.annotations.Select;

public interface ParentMapper {
	@Select("SELECT 1")
	int one();
}
