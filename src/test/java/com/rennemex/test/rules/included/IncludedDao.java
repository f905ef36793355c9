/*
 * Empty lookup class for the entry with autoload off and includes.
 */
package com.rennemex.test.rules.included;

public class IncludedDao {
}
