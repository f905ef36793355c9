/*
 * Builds MyBatis session factories for caller classes from a database configuration file, and
 * caches them in a map that all instances share. activate() must run first. It locates and reads
 * the configuration, opens one DataSource per configured package (one of them the default),
 * detects each database type from its JDBC URL, and records which mapper packages to load. The
 * getters look in the cache and otherwise call openSessionFactory. That method either builds a
 * Configuration in code, registering mapper interfaces found in packages derived from the caller's
 * class hierarchy, or, when no database is configured at all, parses a MyBatis XML configuration
 * file.
 */
package com.rennemex.common.mybatis.impl;

import com.rennemex.common.mybatis.IMybatis;
import com.rennemex.common.mybatis.MybatisSessionFactory;
import com.rennemex.common.mybatis.config.Config;
import com.rennemex.common.mybatis.config.schema.ConfDatabase;
import com.rennemex.common.mybatis.config.schema.DatabaseList;
import com.rennemex.common.mybatis.config.schema.Packages;
import com.rennemex.common.mybatis.config.schema.PoolInfo;
import com.rennemex.common.mybatis.config.schema.PoolType;
import com.rennemex.common.util.ClassUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.ibatis.datasource.DataSourceFactory;
import org.apache.ibatis.datasource.pooled.PooledDataSourceFactory;
import org.apache.ibatis.datasource.unpooled.UnpooledDataSourceFactory;
import org.apache.ibatis.io.Resources;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.TransactionFactory;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.mybatis.guice.datasource.c3p0.C3p0DataSourceProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MybatisService implements IMybatis {	
	
	/**
	 * Resolved against basePath; activate() looks for it under basePath and then under basePath/..
	 * once.
	 */
	private static final String CONFIGURATION_DEFAULT = "/conf/dbConfig.xml";
	/**
	 * Package key of the default DataSource when the database list names no default package.
	 */
	private static final String DEFAULT_PACKAGE_NAME = "DEFAULT";
	
	/**
	 * Set only after a database list was read, so a later activate() call retries discovery when
	 * none was found.
	 */
	private   boolean                   initialized           = false;
	private   static Logger             logger;
	private   Hashtable<String, Properties> dbProps;
	/**
	 * Filled only for the entry whose package name equals defaultPackage; used whenever a package
	 * has no DataSource of its own.
	 */
	private   Properties         defaultDbProp;
	private   Hashtable<String,DataSource > dataSources;
	private   DataSource                    defaultDataSource;
	/**
	 * Keyed by package name; an entry is added only when the configured URL is non-null.
	 */
	private   Hashtable<String,DatabaseType>       dbTypes;
	private   Hashtable<String,Packages>      mapperPackageInfo;
	private   String defaultPackage;
	private   String basePath;                                         //Configuration 파일이 있는 기본 path
	private   Config conf;
	/**
	 * Static yet reassigned by every constructor, so all instances share the builder created last.
	 */
	private   static SqlSessionFactoryBuilder sessionFactoryBuilder;
	private   Hashtable<Configuration, Set<String>> registeredClass;   //등록된 mapper 클래스명 등록하기 - 중복 방지
	
	/**
	 * When false, class scanning and XML builds set the MyBatis default class loader to the
	 * caller's loader inside a lock on this instance; when true, both run without that step.
	 */
	protected boolean dmFlag;
	
	public MybatisService(){
		logger                = LoggerFactory.getLogger(getClass());
		
		sessionFactoryBuilder = new SqlSessionFactoryBuilder();		
		registeredClass       = new Hashtable<Configuration, Set<String>>();
	}
	
	/**
	 * Reads the configuration eagerly, so activate() skips path discovery and uses confPath as
	 * given.
	 */
	public MybatisService(String confPath){
		this();
		this.basePath                 = confPath;
		this.conf                     = new Config(confPath);
	}
	
	public void activate(){
		if(initialized) {
			return ;
		}
		
		if(this.conf == null) {
			// Without a configuration, the base path comes from the program.base.path system
			// property, else the working directory; a file: prefix is stripped and a trailing
			// separator added, so file:/opt/app becomes /opt/app/.
			if(this.basePath == null) {
				this.basePath    = System.getProperty("program.base.path");
				if(this.basePath == null || this.basePath.length()==0) {
					this.basePath= new File("").getAbsolutePath();
				}
				if(this.basePath.toLowerCase().startsWith("file:")) {
					this.basePath = this.basePath.substring("file:".length());
				}
				if(!this.basePath.endsWith("\\") && !this.basePath.endsWith("/")) {
					this.basePath+=File.separator;
				}
			}
			
			File confF = new File(this.basePath+CONFIGURATION_DEFAULT);
			// A missing file sends the search one directory up, so /opt/app/bin/ becomes
			// /opt/app/bin/.. and /opt/app/bin/../conf/dbConfig.xml is checked.
			if(!confF.exists()) {
				if(!this.basePath.endsWith("/") && !this.basePath.endsWith("\\")) {
					this.basePath+="/";
				}
				this.basePath += "..";
				confF = new File(this.basePath+CONFIGURATION_DEFAULT);
			}
			if(confF.exists()) {
				this.conf    = new Config(this.basePath);
			}
		}

		if(this.conf != null && this.conf.getDatabaseList()!=null) {
			dbProps           = new Hashtable<String, Properties>();
			dataSources       = new Hashtable<String, DataSource>();
			dbTypes           = new Hashtable<String, DatabaseType>();
			mapperPackageInfo = new Hashtable<String,Packages>();
			
			DatabaseList databaseList    = conf.getDatabaseList();
			defaultPackage = databaseList.getDefaultPackage();
			if(defaultPackage==null) {
				defaultPackage = DEFAULT_PACKAGE_NAME;
			}
			
			List<ConfDatabase> dbList = databaseList.getConfDatabase();
			for(int i=0;i<dbList.size();i++) {
				// Duplicate package names overwrite earlier ones, so the last entry wins for
				// DataSource, database type and mapper settings.
				ConfDatabase dbConf = dbList.get(i);
				
				//데이터베이스에 대한 기본 package 정보
				String packageName = dbConf.getPackageName();
				if(packageName==null) {
					//환경 설정에 문제가 있음.
					logger.warn("DB(/conf/dbConfig.xml) 설정이 잘못되었습니다. ");
				}else {				
					//default인 경우
					if(packageName.equals(defaultPackage)) {
						defaultDbProp        = new Properties();
						defaultDataSource    = openDataSource(defaultDbProp, dbConf);
					}else {
						Properties prop = new Properties();
						dbProps.put(packageName, prop);
						dataSources.put(packageName, openDataSource(prop, dbConf));
					}
					String url = dbConf.getUrl();
					if(url!=null) {
						String[] urls = url.split(":");
						if(urls!=null)  {
							if(urls[1].equalsIgnoreCase("mysql")) {
								dbTypes.put(packageName, DatabaseType.MYSQL);
							}else if(urls[1].equalsIgnoreCase("oracle")) {
								dbTypes.put(packageName, DatabaseType.ORACLE);
							}else if(urls[1].equalsIgnoreCase("postgresql")) {
								dbTypes.put(packageName, DatabaseType.POSTGRES);
							}else if(urls[1].equalsIgnoreCase("sqlserver")) {
								dbTypes.put(packageName, DatabaseType.MSSQL);
							}else {
								dbTypes.put(packageName, DatabaseType.UNKNOWN);
							}
						}else {
							dbTypes.put(packageName, DatabaseType.UNKNOWN);
						}
					}
					logger.info("사용 DBMS : "+dbTypes.get(packageName)+" / "+packageName);
					
					//base 패키지다음에 '/'를 기반으로 mybatis Mapper 클라이언트 구간 설정(Exclude/Include)
					Packages mapperPackageInfo = dbConf.getPackages();
					if(mapperPackageInfo==null) {
						mapperPackageInfo = new Packages(); //default 값 등록
					}
					this.mapperPackageInfo.put(packageName, mapperPackageInfo);
				}
			}
			initialized = true;
		}else {
			//Database 환경 설정이 없어도 Mybatis xml 초기화가 필요함 => openSessionFactory 호출을 고려해야함.
			dbProps           = new Hashtable<String, Properties>();
			dataSources       = new Hashtable<String, DataSource>();
			dbTypes           = new Hashtable<String, DatabaseType>();
			mapperPackageInfo = new Hashtable<String,Packages>();			
		}
	}
	
	public void deactivate() {

	}
	
	public MybatisSessionFactory getMybatisServiceSessionFactory(Class bundle) {
		// The cache key is the class's package name; a failure reading the package leaves the key
		// null. A cached null placeholder counts as a miss, so the factory is built again.
		if(bundle==null) return null;
		
		String bundleName = null;
		try{			
			bundleName = bundle.getPackage().getName();
		}catch(Exception e){}
		
		MybatisSessionFactory sessionFactory = clientMap.get(bundleName);
		if(sessionFactory == null) {
			sessionFactory = openSessionFactory(bundle);
		}		
		return sessionFactory;
	}	
	
	/**
	 * 특정 패키지명에대해서 MyBatisSessionFactory를 가져오는 메서드 (주의 메서드)
	 * @param bundle
	 * @param dbName
	 */
	public MybatisSessionFactory getMybatisServiceSessionFactory(Class bundle, String dbName) {
		if(dbName==null) return null;
		
		// The cache key is dbName alone, so every caller asking for the same dbName gets the first
		// factory built for it, whatever its class.
		MybatisSessionFactory sessionFactory = clientMap.get(dbName);
		if(sessionFactory == null) {
			sessionFactory = openSessionFactory(bundle, dbName);
			if(sessionFactory!=null) {
				clientMap.put(dbName, sessionFactory);
			}
		}		
		
		return sessionFactory;
	}
	
	/**
	 * Synchronized on the instance, so only one factory is built at a time. When packageName is
	 * given, it replaces the caller's package as the key for DataSource, database type and mapper
	 * settings, and it stops the walk up the class hierarchy.
	 */
	private synchronized MybatisSessionFactory openSessionFactory(Class bundle, String packageName){
		Class     orgBundle = bundle;
		List<String> loadedPkg = null;
		boolean xmlMap      = false;
		URL     url         = null;
	
		// An XML configuration file is used instead of a code-built Configuration only when no
		// database entry was opened at all.
		if(bundle!=null && defaultDbProp == null && (dbProps==null || dbProps.size()==0)){
			//모두 default
			url = getDefaultDataBaseMapConfig(bundle);
		}
		
		SqlSessionFactory sessionFactory = null;

		DatabaseType dt = null;
		
		if(url == null) {
			Configuration configuration = null;		

			String id   = null;	
			if(bundle!=null) {
				id = bundle.getPackage().getName();
			}
			
			String clientPkgName = null;
			
			if(packageName!=null) {
				id = packageName;
			}

			DataSource ds = null;
			if(dataSources!=null){
				ds = dataSources.get(id);
			}
			// Falls back to the default DataSource and to the default package's database type when
			// the key has none.
			ds = ds == null?defaultDataSource:ds;
			
			dt = dbTypes.get(id);
			dt = dt == null?dbTypes.get(defaultPackage):dt;
			
			TransactionFactory transactionFactory = new JdbcTransactionFactory();
			Environment        environment        = new Environment(id, transactionFactory, ds);
			configuration                         = new Configuration(environment);
			
			Packages mapperLoadingInfo = mapperPackageInfo.get(id);
			// Mapper settings also fall back to the default package; if that has none either, no
			// factory is built.
			if(mapperLoadingInfo == null) {
				//기본값이 되는 설정을 확인하도록..(없는 경우)
				id   = defaultPackage;
				mapperLoadingInfo = mapperPackageInfo.get(id);
				
				if(mapperLoadingInfo==null) {
					logger.error("NO Default Database Connection Configuration!");
					return null;
				}
			}
			
			// With autoload off, only the listed include packages are scanned. If any of them
			// yields mappers, a null entry is stored under the caller's package; lookups treat it
			// as a miss, and it is replaced at the end when no packageName is given.
			if(mapperLoadingInfo.isAutoload() == false) {
				List<String> pkgList = mapperLoadingInfo.getInclude();
				
				boolean noMapper = true;
				
				for(String pkg:pkgList) {				
					if(registerMapper(configuration, pkg, bundle)) {
						noMapper = false;
					}
				}
			
				if(noMapper == false) {
					clientMap.put(bundle.getPackage().getName(), null);
				}
			}else {
				Set<String> exPackageHash = new HashSet<String>();
				
				List<String> exPackageList = mapperLoadingInfo.getExclude();
				
				if(exPackageList!=null && exPackageList.size()>0) {
					exPackageHash.addAll(exPackageList);
				}
			
				// 클래스 계층을 따라 올라가며 mapper 패키지를 등록
				do {
					// Each pass takes one class of the hierarchy and tries four packages unless
					// that class's package is excluded. For com.acme.order.OrderService on MySQL
					// these are com.acme.order.mysql.client, com.acme.order.mysql.client.custom,
					// com.acme.order.client and com.acme.order.client.custom. With packageName
					// set, the first two use packageName and the last two use the caller's
					// package.
					boolean noMapper = true;
					id   = bundle.getPackage().getName();
					clientPkgName = null;

					if(packageName!=null) {
						id = packageName;
					}

					if(!exPackageHash.contains(id)) {
						clientPkgName = id+"."+dt.toString().toLowerCase()+".client";
						if(!exPackageHash.contains(clientPkgName)) {
							if(registerMapper(configuration, clientPkgName, bundle)) {
								noMapper = false;
							}
						}else {
							logger.info("Exclude Mapper Package: "+clientPkgName);
						}
						
						clientPkgName = id+"."+dt.toString().toLowerCase()+".client.custom";
						if(!exPackageHash.contains(clientPkgName)) {
							if(registerMapper(configuration, clientPkgName, bundle)) {
								noMapper = false;
							}
						}else {
							logger.info("Exclude Mapper Package: "+clientPkgName);
						}
						
						clientPkgName = bundle.getPackage().getName()+".client";
						if(!exPackageHash.contains(clientPkgName)) {
							if(registerMapper(configuration, clientPkgName, bundle)) {
								noMapper = false;
							}
						}else {
							logger.info("Exclude Mapper Package: "+clientPkgName);
						}
						
						clientPkgName = bundle.getPackage().getName()+".client.custom";
						if(!exPackageHash.contains(clientPkgName)) {
							if(registerMapper(configuration, clientPkgName, bundle)) {
								noMapper = false;
							}
						}else {
							logger.info("Exclude Mapper Package: "+clientPkgName);
						}
					}
					
					if(noMapper == true) {
						logger.trace("Mapper Class Not Founded: "+id);
					}else {
						logger.info("Mapper Class Loaed: "+id);
						if(loadedPkg==null) {
							loadedPkg = new ArrayList<String>();
						}
						
						// A package is recorded once per class that produced mappers, so a
						// superclass in the same package adds it again.
						loadedPkg.add(id);
					}
					
					if(packageName != null) {
						//특정 패키지명으로 로딩하는 경우는 검색을 반복하지 않음.
						break;
					}
					
					// Because this is a do-while, the caller itself is always scanned, even when
					// it extends Object directly.
					bundle = bundle.getSuperclass();
					
				} while(bundle.getName().equals(Object.class.getName())==false);
			}
			 
			sessionFactory = sessionFactoryBuilder.build(configuration);
			xmlMap  = false;
		}else {
			InputStream in = null;
			try {
				in = url.openStream();
				// Outside dm mode, the MyBatis Resources default class loader is set to the
				// caller's loader under lock before parsing.
				if(!this.dmFlag){
					synchronized (this) {
						Resources.setDefaultClassLoader(bundle.getClassLoader());
						if(packageName != null) {
							// The second argument selects the environment id inside the XML file.
							sessionFactory = sessionFactoryBuilder.build(in, packageName);
						}else {
							sessionFactory = sessionFactoryBuilder.build(in);
						}
					}
				}else{
					if(packageName != null) {
						sessionFactory = sessionFactoryBuilder.build(in, packageName);
					}else {
						sessionFactory = sessionFactoryBuilder.build(in);
					}
				}
			}catch(IOException e) {
				// A missing or unreadable file is only logged; sessionFactory stays null and the
				// method returns null.
				logger.warn("",e);
			}finally {
				if(in!=null) {
					try { in.close(); }catch(Exception e1) {}
				}
			}
			xmlMap = true;
		}	
		
		if(sessionFactory!=null) {

			// dt is null for XML-built factories, because the type is resolved only in the
			// code-built path.
			MybatisSessionFactory ret = new MybatisSessionFactory(sessionFactory, dt, xmlMap, loadedPkg);
			// Only code-built factories are cached here: under packageName, or else under the
			// caller's package plus every package that produced mappers, so classes in those
			// packages reuse this factory.
			if(xmlMap==false) {
				if(packageName!=null) {
					clientMap.put(packageName, ret);
				}else {
					clientMap.put(orgBundle.getPackage().getName(), ret);
					if(loadedPkg!=null) {
						for(String pkg:loadedPkg) {
							clientMap.put(pkg, ret);
						}
					}
				}
			}
			
			return ret;
		}
		
		return null;
	}

	/**
	 * Returns true whenever the package holds at least one class, even if all of them were already
	 * registered. Only new classes are added as mappers and recorded. The set is keyed by the
	 * Configuration object, which openSessionFactory creates anew for each build.
	 */
	private synchronized boolean registerMapper(Configuration configuration, String clientPkgName, Class bundle) {
		Set<String> regClassHash = registeredClass.get(configuration);
		if(regClassHash == null) {
			regClassHash = new HashSet<String>();
			registeredClass.put(configuration, regClassHash);
		}
		
		boolean existF = false;
		List<Class> classes = null;
		if(!this.dmFlag){
			synchronized (this) {
				Resources.setDefaultClassLoader(bundle.getClassLoader());				
				classes          = ClassUtil.getClassesForPackage(clientPkgName, bundle.getClassLoader());
			}
		}else{
			classes          = ClassUtil.getClassesForPackage(clientPkgName, bundle.getClassLoader());
		}
		
		if(classes != null && classes.size()>0) {
			logger.debug("Mapper Class Count : "+classes.size());
			for(int i=0;i<classes.size();i++) {
				if(!regClassHash.contains(classes.get(i).getName())) {
					configuration.addMapper(classes.get(i));
					
					logger.trace("Mapper Added : "+classes.get(i).getName());
					regClassHash.add(classes.get(i).getName());
				}
			}
			
			existF = true;
		}
		
		return existF;
	}
	
	private MybatisSessionFactory openSessionFactory(Class bundle){
		return openSessionFactory(bundle, null);
	}

	/**
	 * Fills prop with the MyBatis data source keys driver, url, username and password.
	 */
	private DataSource openDataSource(Properties prop, ConfDatabase dbConf) {
		prop.put("driver", dbConf.getDriverClassName());
		prop.put("url", dbConf.getUrl());
		prop.put("username", dbConf.getUserName());
		prop.put("password", dbConf.getPassWord());

		DataSourceFactory dataSourceFactory=null;
		
		// UNPOOLED uses only the four basic keys.
		if(dbConf.getPoolType() == PoolType.UNPOOLED) {
			dataSourceFactory = new UnpooledDataSourceFactory();
			
			dataSourceFactory.setProperties(prop);
			return dataSourceFactory.getDataSource();
		}else {
			PoolInfo pInfo = dbConf.getPoolInfo();
			if(dbConf.getPoolType() == PoolType.POOLED) {
				dataSourceFactory = new PooledDataSourceFactory();

				if(pInfo.getMaxConn()!=null) prop.put("poolMaximumActiveConnections",pInfo.getMaxConn().toString());
				if(pInfo.getTestQuery()!=null && pInfo.getTestQuery().trim().length()>0) {
					prop.put("poolPingQuery",pInfo.getTestQuery());					
				}
				if(pInfo.getTestCycleSec()!=null && pInfo.getTestCycleSec().intValue()>0) {			
					// For POOLED, testCycleSec is converted to milliseconds, so 30 becomes
					// poolPingConnectionsNotUsedFor 30000.
					prop.put("poolPingConnectionsNotUsedFor",String.valueOf(pInfo.getTestCycleSec().intValue()*1000));
				}										
				if(pInfo.isTestGet()!=null && pInfo.isTestGet()==true) {					
					prop.put("poolPingEnabled", "true");
				}
			
				dataSourceFactory.setProperties(prop);
				return dataSourceFactory.getDataSource();
			}else {
				//PoolType.C3P0
				C3p0DataSourceProvider provider = new C3p0DataSourceProvider(dbConf.getDriverClassName(), dbConf.getUrl());
				
				provider.setUser(dbConf.getUserName());
				provider.setPassword(dbConf.getPassWord());
				
				if(pInfo.getMaxConn()!=null) provider.setMaxPoolSize(pInfo.getMaxConn().intValue());
				if(pInfo.getMinConn()!=null) provider.setMinPoolSize(pInfo.getMinConn().intValue());
				if(pInfo.getInitConn()!=null) provider.setInitialPoolSize(pInfo.getInitConn().intValue());
				if(pInfo.getTestQuery()!=null && pInfo.getTestQuery().trim().length()>0) {
					provider.setPreferredTestQuery(pInfo.getTestQuery());
				}
				if(pInfo.getTestCycleSec()!=null && pInfo.getTestCycleSec().intValue()>0) {
					// C3P0 takes the idle test period in seconds, so 30 stays 30 here.
					provider.setIdleConnectionTestPeriod(pInfo.getTestCycleSec().intValue());
				}									
				if(pInfo.isTestRelease()!=null && pInfo.isTestRelease()==true) {
					provider.setTestConnectionOnCheckin(true);
				}
				if(pInfo.isTestGet()!=null && pInfo.isTestGet()==true) {
					provider.setTestConnectionOnCheckout(true);
				}
				return provider.get();
			}
		}
	}

	/**
	 * Tries the classpath entry META-INF/mybatis/configuration.xml, then
	 * basePath/configuration.xml as a classpath name, and finally the same path as a file. The
	 * file URL is made without checking that the file exists, so a missing file only fails when
	 * the stream is opened.
	 */
	private URL getDefaultDataBaseMapConfig(Class bundle) {
		URL url = null;
		
		String mapConfPath = "META-INF/mybatis/configuration.xml";
		
		url = bundle.getClassLoader().getResource(mapConfPath);
		if(url==null) {
			mapConfPath = basePath+"/configuration.xml";
			url = bundle.getClassLoader().getResource(mapConfPath);
		}
		
		if(url==null) {
			try {
				url=new File(mapConfPath).toURI().toURL();
			} catch (MalformedURLException e1) {}
		}

		return url;
	}
	
	/**
	 * Static, so all instances share one cache keyed by package name or dbName; values may be null
	 * placeholders.
	 */
	private static Map<String, MybatisSessionFactory> clientMap = Collections.synchronizedMap(new HashMap<String, MybatisSessionFactory>());
}
