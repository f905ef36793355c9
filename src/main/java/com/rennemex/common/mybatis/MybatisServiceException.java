/*
 * Checked exception for the MyBatis wrapper that carries either a message or cause, or an
 * ERROR_CODE whose fixed text getMessage returns in place of the message.
 */
package com.rennemex.common.mybatis;

/**
 * @package : com.rennemex.common.mybatis
 * @class : MybatisServiceException
 * @brief : Mybatis 관련 Exception 클래스
 */
public class MybatisServiceException extends Exception {

	private static final long serialVersionUID = 1L;
	
	public static enum ERROR_CODE {
		XMLMAP_NOTUSE
		/* ADD ERROR DEF */
	}
	
	private ERROR_CODE errCode;
	
	public MybatisServiceException() {
		super();
	}
	
	public MybatisServiceException(ERROR_CODE errCode) {
		this.errCode = errCode;
	}

	public MybatisServiceException(String message) {
		super(message);
	}

	public MybatisServiceException(Throwable cause) {
		super(cause);
	}

	public MybatisServiceException(String message, Throwable cause) {
		super(message, cause);
	}


	public ERROR_CODE getErrCode() {
		return errCode;
	}

	public void setErrCode(ERROR_CODE errCode) {
		this.errCode = errCode;
	}
	
	@Override
	public String getMessage() {
		// A null code falls back to the usual message. The ERROR_CODE constructor passes no
		// message to the superclass, so that message would be null.
		if (this.errCode == null)
			return super.getMessage();

		switch (this.errCode) {
		case XMLMAP_NOTUSE:
			return "Xml Mapping File Not Used / but use SqlSession";
		default:
			return super.getMessage();
		}
	}
}
