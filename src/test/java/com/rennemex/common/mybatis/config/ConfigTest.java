/*
 * Checks that Config, given a directory, parses its database list into schema objects: the default
 * package, the first entry's URL, pool type and pool limits, exclude and include lists, the
 * autoload flag and a C3P0 entry's test cycle. It also checks that directories holding a broken
 * file, or no database list, give null.
 */
package com.rennemex.common.mybatis.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.rennemex.common.mybatis.config.schema.ConfDatabase;
import com.rennemex.common.mybatis.config.schema.DatabaseList;
import com.rennemex.common.mybatis.config.schema.PoolType;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ConfigTest {

	@Test
	public void readsDatabaseList() {
		// This is the same directory MybatisServiceTest activates its main service against, so
		// these entries also back those tests.
		DatabaseList list = new Config("src/test/resources/service").getDatabaseList();
		assertEquals("DEFAULT", list.getDefaultPackage());

		List<ConfDatabase> dbs = list.getConfDatabase();
		assertEquals(5, dbs.size());
		ConfDatabase shop = dbs.get(0);
		assertEquals("com.rennemex.test.shop", shop.getPackageName());
		assertEquals("jdbc:postgresql://localhost:5432/mybatis_test", shop.getUrl());
		assertEquals(PoolType.POOLED, shop.getPoolType());
		assertEquals(BigInteger.valueOf(3), shop.getPoolInfo().getMaxConn());
		assertEquals(Boolean.TRUE, shop.getPoolInfo().isTestGet());
		assertEquals(Arrays.asList("com.rennemex.test.rules.excluded.client.custom"), dbs.get(1).getPackages().getExclude());
		// Autoload reads false only when the attribute says so, because Packages.isAutoload
		// returns true when the attribute is absent.
		assertFalse(dbs.get(2).getPackages().isAutoload());
		assertEquals(Arrays.asList("com.rennemex.test.rules.included.picked"), dbs.get(2).getPackages().getInclude());
		assertEquals(PoolType.C_3_P_0, dbs.get(3).getPoolType());
		assertEquals(BigInteger.valueOf(30), dbs.get(3).getPoolInfo().getTestCycleSec());
	}

	@Test
	public void refusesInvalidOrMissingFile() {
		assertNull(new Config("src/test/resources/config-bad").getDatabaseList());
		assertNull(new Config("src/test/resources/plain").getDatabaseList());
	}
}
