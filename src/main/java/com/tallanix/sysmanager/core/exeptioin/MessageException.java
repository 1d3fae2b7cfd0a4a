/*
 * Checked exception that keeps only its message and takes no cause.
 */
package com.tallanix.sysmanager.core.exeptioin;

/**
 * 消息异常，其消息直接返回给客户端
 */
public class MessageException extends Exception {

	private static final long serialVersionUID = 1L;

	public MessageException(String message) {
		super(message);
	}
}
