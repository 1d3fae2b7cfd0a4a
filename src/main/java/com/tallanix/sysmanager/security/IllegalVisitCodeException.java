/*
 * A BadCredentialsException subtype for a rejected verification code, so Spring Security handles
 * it as an authentication failure while callers can still distinguish it by type.
 */
package com.tallanix.sysmanager.security;

import org.springframework.security.authentication.BadCredentialsException;

/**
 * 非法验证码
 */
public class IllegalVisitCodeException extends BadCredentialsException {

	private static final long serialVersionUID = -1132974057936478065L;

	/**
	 * @param msg
	 */
	public IllegalVisitCodeException(String msg) {
		super(msg);
	}

	/**
	 * @param msg
	 * @param t
	 */
	public IllegalVisitCodeException(String msg, Throwable t) {
		super(msg, t);
	}
}
