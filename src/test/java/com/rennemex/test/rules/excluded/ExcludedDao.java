/*
 * Empty lookup class for the entry that tests excluded mapper packages.
 */
package com.rennemex.test.rules.excluded;

public class ExcludedDao {
}
