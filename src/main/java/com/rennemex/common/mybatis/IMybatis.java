package com.rennemex.common.mybatis;

/**
 * Maps a DAO interface, and optionally a named database, to the MybatisSessionFactory that serves
 * it.
 */
public interface IMybatis {
	/**
	 * 지원되는 DBMS 종류
	 */
	
	public static enum DatabaseType {
		MYSQL, ORACLE, POSTGRES, MSSQL, UNKNOWN
	}
	
	/**
	 * 해당 인터페이스의 SqlSessionFactory를 반환한다.
	 * @param <T>
	 * @param dao
	 * @return
	 */
	public <T> MybatisSessionFactory getMybatisServiceSessionFactory(Class<T> dao);
	
	/**
	 * 해당 인터페이스의 SqlSessionFactory를 반환한다. 여러 DB를 사용할 때 사용한다.
	 * @param <T>
	 * @param dao
	 * @param dbName
	 * @return
	 */
	public <T> MybatisSessionFactory getMybatisServiceSessionFactory(Class<T> dao, String dbName);
}
