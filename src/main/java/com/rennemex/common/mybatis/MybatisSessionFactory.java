package com.rennemex.common.mybatis;

import java.sql.Connection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.session.ExecutorType;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.TransactionIsolationLevel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @package : com.rennemex.common.mybatis
 * @class : MybatisSessionFactory
 * @brief : MybatisSessionFactory 클래스
 *          SqlSessionFactory 에 대한 wrapping class
 */
public class MybatisSessionFactory {

	/** logging */
	private static Logger logger = LoggerFactory.getLogger(MybatisSessionFactory.class);

	/** SqlSessionFactory */
	private SqlSessionFactory client;

	/** XMLMapping을 사용중인지 여부 */
	private boolean xmlMap;

	/**
	 * Package names already registered with this factory; it is a set, so adding the same name
	 * twice has no effect.
	 */
	private Set<String> loadedPkg = new HashSet<String>();

	private IMybatis.DatabaseType dbType;

	private MybatisSessionFactory() {
		super();
	}

	/**
	 * Leaves xmlMap false and dbType null, so queryForObject fails with XMLMAP_NOTUSE until
	 * setXmlMap(true) is called.
	 */
	public MybatisSessionFactory(SqlSessionFactory client) {
		this();
		this.client = client;
	}

	/**
	 * SqlSessionFactory를 하나 가진다
	 * @param client
	 */
	public MybatisSessionFactory(SqlSessionFactory client, IMybatis.DatabaseType dbType, boolean xmlMap, List<String> pkgList) {
		this(client);
		this.dbType = dbType;
		this.xmlMap = xmlMap;

		// A null package list is allowed and leaves the set empty.
		if( pkgList != null ) {
			for( String pkg : pkgList ) {
				this.loadedPkg.add(pkg);
			}
		}
	}

	public boolean checkLoaded(String pkgName) {
		return loadedPkg.contains(pkgName);
	}

	public void addLoadedPkg(String pkgName) {
		loadedPkg.add(pkgName);
	}

	public SqlSessionFactory getClient() {
		return client;
	}

	/**
	 * @return : SqlSession 생성
	 */
	public SqlSession getSession() {
		// Each getSession call opens a new session that the caller must close.
		return client.openSession();
	}

	/**
	 * @return : SqlSession 생성
	 */
	public SqlSession getSession(boolean autocommit) {
		return client.openSession(autocommit);
	}

	/**
	 * @param execType
	 * @return : SqlSession 생성
	 */
	public SqlSession getSession(ExecutorType execType) {
		return client.openSession(execType);
	}

	/**
	 * @param execType
	 * @param autoCommit
	 * @return : SqlSession 생성
	 */
	public SqlSession getSession(ExecutorType execType, boolean autoCommit) {
		return client.openSession(execType, autoCommit);
	}

	/**
	 * @param execType
	 * @param level
	 * @return : SqlSession 생성
	 */
	public SqlSession getSession(ExecutorType execType, TransactionIsolationLevel level) {
		return client.openSession(execType, level);
	}

	/**
	 * @param execType
	 * @param connection
	 * @return : SqlSession 생성
	 */
	public SqlSession getSession(ExecutorType execType, Connection connection) {
		return client.openSession(execType, connection);
	}

	/**
	 * @brief : SqlSession에서 해당 쿼리를 실행
	 * @pre : none
	 * @param id
	 * @param param
	 * @return
	 * @throws MybatisServiceException
	 */
	public Object queryForObject(String id, Object param) throws MybatisServiceException {
		// Only XML-mapped factories run statements by id here; otherwise the caller is expected to
		// work through a SqlSession directly.
		if (!xmlMap)
			throw new MybatisServiceException(MybatisServiceException.ERROR_CODE.XMLMAP_NOTUSE);

		// The message lists all three values so the null one can be seen.
		if (id == null || param == null || client == null)
			throw new MybatisServiceException("id=" + id + ", param=" + param + ", client=" + client);

		SqlSession session = null;

		try {
			// One session per call, closed in finally even when selectOne throws; any failure
			// comes back wrapped in MybatisServiceException.
			session = client.openSession();
			return session.selectOne(id, param);
		} catch (Exception ex) {
			throw new MybatisServiceException(ex);
		} finally {
			if (session != null)
				session.close();
		}
	}

	/**
	 * @return the xmlMap
	 */
	public boolean isXmlMap() {
		return xmlMap;
	}

	public IMybatis.DatabaseType getDbType() {
		return dbType;
	}

	public void setDbType(IMybatis.DatabaseType dbType) {
		this.dbType = dbType;
	}

	/**
	 * @param xmlMap the xmlMap to set
	 */
	public void setXmlMap(boolean xmlMap) {
		this.xmlMap = xmlMap;
	}

}
