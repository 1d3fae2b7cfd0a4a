/*
 * Gives each kind its stored string code: system is "1", ordinary is "0".
 */
package com.tallanix.sysmanager.auth.constant;

public enum AuthSystemStatus {
	system {
		@Override
		public String getValue() {
			return "1";
		}		
	},
	ordinary {
		@Override
		public String getValue() {
			return "0";
		}
	};
	public  abstract String getValue();
}
