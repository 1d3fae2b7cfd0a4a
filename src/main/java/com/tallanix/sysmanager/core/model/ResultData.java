/*
 * Response body made of a code, a message and data, where the code and default message come from a
 * status.
 */
package com.tallanix.sysmanager.core.model;

import com.tallanix.sysmanager.core.constant.IStatus;

/**
 * 接口返回结果：状态码、消息、数据
 */
public class ResultData {

	private int code;
	private String message;
	private Object data;

	/**
	 * Data stays null with this constructor.
	 */
	public ResultData(IStatus status) {
		this.code = status.getValue();
		this.message = status.getDescription();
	}

	public ResultData(IStatus status, Object data) {
		this(status);
		this.data = data;
	}

	/**
	 * The given message replaces the status description, even if it is null; after construction
	 * only the message can change.
	 */
	public ResultData(IStatus status, Object data, String message) {
		this(status, data);
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getData() {
		return data;
	}
}
