/*
 * Subclass with no mappers of its own, testing superclass package lookup.
 */
package com.rennemex.test.rules.child;

import com.rennemex.test.rules.parent.ParentDao;

public class ChildDao extends ParentDao {
}
