/*
 * Gives each use state its stored string code: Disabled is "1", activate is "0".
 */
package com.tallanix.sysmanager.auth.constant;

public enum UseStatus {
	Disabled {
		@Override
		public String getValue() {
			return "1";
		}		
	},
	activate {
		@Override
		public String getValue() {
			return "0";
		}		
	};
	
	public  abstract String getValue();
}
