/*
 * A BadCredentialsException subtype signalling that no user is logged in, so Spring Security
 * handles it as an authentication failure distinguishable by type.
 */
package com.tallanix.sysmanager.security;

import org.springframework.security.authentication.BadCredentialsException;

/**
 * 无用户登录异常
 */
public class NotHaveLoginException extends BadCredentialsException {

	private static final long serialVersionUID = -1132974057936478065L;

	/**
	 * @param msg
	 */
	public NotHaveLoginException(String msg) {
		super(msg);
	}
	
	/**
	 * @param msg
	 * @param t
	 */
	public NotHaveLoginException(String msg, Throwable t) {
		super(msg, t);
	}
}
