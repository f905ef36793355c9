/*
 * Empty lookup class for the shop entry, also loaded through an isolated loader.
 */
package com.rennemex.test.shop;

public class ShopDao {
}
