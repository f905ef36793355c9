/*
 * Empty class used only as a lookup key in MybatisServiceTest.
 */
package com.rennemex.test.multi.other;

public class OtherDao {
}
