/*
 * Exercises MybatisService end to end against live databases. One service is activated from the
 * program.base.path system property and another from an explicit directory. Each test asks a
 * service for the session factory that serves a given class. The tests check that mappers are
 * chosen by the class's package, by exclude and include rules, by superclass packages and by a
 * default package. They also check that pool types produce the matching data source classes, and
 * that a plain configuration.xml works both from disk and from META-INF through a class loader.
 */
package com.rennemex.common.mybatis.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.rennemex.common.mybatis.IMybatis.DatabaseType;
import com.rennemex.common.mybatis.MybatisServiceException;
import com.rennemex.common.mybatis.MybatisSessionFactory;
import com.rennemex.test.multi.other.OtherDao;
import com.rennemex.test.multi.other.client.DatabaseMapper;
import com.rennemex.test.multi.second.SecondDao;
import com.rennemex.test.multi.second.postgres.client.SecondMapper;
import com.rennemex.test.rules.child.ChildDao;
import com.rennemex.test.rules.excluded.ExcludedDao;
import com.rennemex.test.rules.excluded.client.custom.ExcludedMapper;
import com.rennemex.test.rules.excluded.client.LoadedMapper;
import com.rennemex.test.rules.included.IncludedDao;
import com.rennemex.test.rules.included.picked.PickedMapper;
import com.rennemex.test.rules.included.postgres.client.SkippedMapper;
import com.rennemex.test.rules.parent.client.ParentMapper;
import com.rennemex.test.shop.ShopDao;
import com.rennemex.test.shop.client.custom.ItemQueryMapper;
import com.rennemex.test.shop.postgres.client.ItemMapper;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.sql.DataSource;

import org.apache.ibatis.datasource.pooled.PooledDataSource;
import org.apache.ibatis.datasource.unpooled.UnpooledDataSource;
import org.apache.ibatis.session.ExecutorType;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.TransactionIsolationLevel;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MybatisServiceTest {

	/**
	 * Activated once in activate and shared by every test; asking again for the same class must
	 * return the same factory.
	 */
	private static MybatisService service;
	private static MybatisService multi;

	@Rule
	public TemporaryFolder bundleFolder = new TemporaryFolder();

	@BeforeClass
	public static void activate() {
		// The property is set before construction and cleared only after activate, so both steps
		// see it and it cannot reach the explicitly pathed services built later.
		System.setProperty("program.base.path", "src/test/resources/service");
		service = new MybatisService();
		service.activate();
		System.clearProperty("program.base.path");

		multi = new MybatisService("src/test/resources/multi");
		multi.activate();
	}

	/**
	 * Reaches through the MyBatis configuration to the data source, so tests can check which pool
	 * class a database entry produced.
	 */
	private static DataSource dataSource(MybatisSessionFactory factory) {
		return factory.getClient().getConfiguration().getEnvironment().getDataSource();
	}

	@Test
	public void factoryRunsMappersOfClassPackage() {
		MybatisSessionFactory factory = service.getMybatisServiceSessionFactory(ShopDao.class);
		assertEquals(DatabaseType.POSTGRES, factory.getDbType());
		// The temporary table exists only on this session's connection, so creating it, inserting
		// and querying must all happen inside this one try block.
		try (SqlSession session = factory.getSession()) {
			ItemMapper items = session.getMapper(ItemMapper.class);
			items.createTable();
			items.insert("pen");
			items.insert("book");
			// ItemMapper sits under postgres.client and ItemQueryMapper under client.custom, yet
			// both are registered for ShopDao; ORDER BY name puts book before pen.
			assertEquals(Arrays.asList("book", "pen"), session.getMapper(ItemQueryMapper.class).names());
		}
		assertSame(factory, service.getMybatisServiceSessionFactory(ShopDao.class));
	}

	@Test
	public void dbmsIsToldFromUrl() {
		// The second argument names a database entry explicitly; the test expects MYSQL for it.
		assertEquals(DatabaseType.MYSQL, service.getMybatisServiceSessionFactory(ShopDao.class, "com.rennemex.test.rules.mysql").getDbType());
	}

	@Test
	public void excludedPackageIsNotLoaded() {
		MybatisSessionFactory factory = service.getMybatisServiceSessionFactory(ExcludedDao.class);
		try (SqlSession session = factory.getSession()) {
			assertEquals(1, session.getMapper(LoadedMapper.class).one());
			// ExcludedMapper's package is listed under exclude in the test config, so it stays
			// unregistered while the mapper in its parent package loads.
			assertFalse(session.getConfiguration().hasMapper(ExcludedMapper.class));
		}
		assertTrue(dataSource(factory) instanceof PooledDataSource);
	}

	@Test
	public void autoloadFalseLoadsOnlyIncludedPackages() {
		MybatisSessionFactory factory = service.getMybatisServiceSessionFactory(IncludedDao.class);
		try (SqlSession session = factory.getSession()) {
			assertEquals(1, session.getMapper(PickedMapper.class).one());
			// With autoload off, only the included package loads, so SkippedMapper stays out even
			// though postgres.client mappers load for ShopDao.
			assertFalse(session.getConfiguration().hasMapper(SkippedMapper.class));
		}
		assertTrue(dataSource(factory) instanceof UnpooledDataSource);
	}

	@Test
	public void superclassPackageMappersAreLoaded() {
		MybatisSessionFactory factory = service.getMybatisServiceSessionFactory(ChildDao.class);
		try (SqlSession session = factory.getSession()) {
			assertEquals(1, session.getMapper(ParentMapper.class).one());
		}
		// ChildDao's own package holds no mapper, so ParentMapper must come from the package of
		// its superclass, ParentDao.
		assertTrue(dataSource(factory) instanceof ComboPooledDataSource);
	}

	@Test
	public void factoryByDatabaseName() {
		// Naming the second entry overrides OtherDao's own package, giving the same database,
		// mybatis_second, that SecondDao reaches by its package.
		MybatisSessionFactory named = multi.getMybatisServiceSessionFactory(OtherDao.class, "com.rennemex.test.multi.second");
		try (SqlSession session = named.getSession()) {
			assertEquals("mybatis_second", session.getMapper(SecondMapper.class).currentDatabase());
		}
		try (SqlSession session = multi.getMybatisServiceSessionFactory(SecondDao.class).getSession()) {
			assertEquals("mybatis_second", session.getMapper(SecondMapper.class).currentDatabase());
		}
	}

	@Test
	public void defaultPackageServesOtherPackages() {
		try (SqlSession session = multi.getMybatisServiceSessionFactory(OtherDao.class).getSession()) {
			assertEquals("mybatis_test", session.getMapper(DatabaseMapper.class).currentDatabase());
		}
	}

	@Test
	public void plainConfigurationXml() throws Exception {
		MybatisService plain = new MybatisService("src/test/resources/plain");
		plain.activate();
		MybatisSessionFactory factory = plain.getMybatisServiceSessionFactory(MybatisServiceTest.class);
		assertTrue(factory.isXmlMap());
		assertEquals("mybatis_test", factory.queryForObject("plain.databaseName", "mybatis_test"));
		try {
			// A null statement id must raise MybatisServiceException with a message beginning
			// id=null.
			factory.queryForObject(null, "mybatis_test");
			fail();
		} catch (MybatisServiceException e) {
			assertTrue(e.getMessage().startsWith("id=null"));
		}
	}

	@Test
	public void configurationPackagedUnderMetaInf() throws Exception {
		File conf = new File(bundleFolder.newFolder("META-INF", "mybatis"), "configuration.xml");
		Files.copy(Paths.get("src/test/resources/plain/configuration.xml"), conf.toPath());
		URL classes = ShopDao.class.getProtectionDomain().getCodeSource().getLocation();
		// A null parent leaves only the bootstrap loader above this one, so ShopDao loaded through
		// it is a distinct class whose loader sees just the compiled classes and the temporary
		// folder.
		try (URLClassLoader bundleLoader = new URLClassLoader(new URL[] { classes, bundleFolder.getRoot().toURI().toURL() }, null)) {
			MybatisService packaged = new MybatisService(bundleFolder.getRoot().getPath());
			packaged.activate();
			// The configuration exists only under META-INF/mybatis in the folder, not at its root,
			// yet a working factory is expected.
			MybatisSessionFactory factory = packaged.getMybatisServiceSessionFactory(bundleLoader.loadClass(ShopDao.class.getName()));
			assertEquals("mybatis_test", factory.queryForObject("plain.databaseName", "mybatis_test"));
		}
	}

	@Test
	public void everySessionFormOpensAWorkingSession() throws Exception {
		MybatisSessionFactory factory = service.getMybatisServiceSessionFactory(ShopDao.class);
		// Covers each getSession form: default, autocommit, executor type, executor with
		// autocommit off, isolation level, and a caller-supplied connection.
		for (SqlSession session : Arrays.asList(factory.getSession(), factory.getSession(true),
				factory.getSession(ExecutorType.BATCH), factory.getSession(ExecutorType.REUSE, false),
				factory.getSession(ExecutorType.SIMPLE, TransactionIsolationLevel.READ_COMMITTED),
				factory.getSession(ExecutorType.SIMPLE, dataSource(factory).getConnection()))) {
			try {
				// isValid waits at most two seconds; finally closes each session even when the
				// check fails.
				assertTrue(session.getConnection().isValid(2));
			} finally {
				session.close();
			}
		}
	}

	@Test
	public void queryForObjectNeedsXmlMapping() {
		try {
			service.getMybatisServiceSessionFactory(ShopDao.class).queryForObject("plain.databaseName", "mybatis_test");
			fail();
		} catch (MybatisServiceException e) {
			// The service factory is not XML-mapped, so statement-id queries are refused with
			// XMLMAP_NOTUSE.
			assertEquals(MybatisServiceException.ERROR_CODE.XMLMAP_NOTUSE, e.getErrCode());
		}
	}
}
