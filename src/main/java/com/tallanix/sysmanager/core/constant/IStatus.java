/*
 * Contract for status values: an integer code paired with a message text.
 */
package com.tallanix.sysmanager.core.constant;

/**
 * @ClassName: IStatus
 * @Description:自定义状态接口
 */
public interface IStatus {

	int getValue();
	String getDescription();
}
