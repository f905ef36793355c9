/*
 * Empty superclass whose package supplies mappers to ChildDao's factory.
 */
package com.rennemex.test.rules.parent;

public class ParentDao {
}
