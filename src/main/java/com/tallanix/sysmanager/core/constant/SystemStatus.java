/*
 * Fixed status codes for responses, each constant overriding both abstract getters with its own
 * code and message: SUCCESS is 0, ERROR 100, HAVElOGIN 411.
 */
package com.tallanix.sysmanager.core.constant;

/**
 * @ClassName: SystemStatus
 * @Description:系统中的异常
 */
public enum SystemStatus implements IStatus {
	/**
	 * 所有的系统中的异常在这里做定义
	 */
	SUCCESS {
		public int getValue() {
			return 0;
		}

		public String getDescription() {
			return "请求成功";
		}
	},

	ERROR {
		public int getValue() {
			return 100;
		}

		public String getDescription() {
			return "服务器异常";
		}
	},
	/**
	 * ErrorHandler sends this on login timeouts.
	 */
	HAVElOGIN{
		public int getValue(){
			return 411;
		}
		public String getDescription(){
			return "请重新登录";
		}
	};

	public abstract int getValue();

	public abstract String getDescription();
}
