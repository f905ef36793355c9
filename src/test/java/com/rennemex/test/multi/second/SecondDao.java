/*
 * Empty class whose package selects the second database in tests.
 */
package com.rennemex.test.multi.second;

public class SecondDao {
}
