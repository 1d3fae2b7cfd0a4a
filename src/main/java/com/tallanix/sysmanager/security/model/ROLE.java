/*
 * Maps three fixed role names to Spring Security authorities; each constant's getRoles builds a
 * new SimpleGrantedAuthority whose text equals the constant's name. These names differ from the
 * numeric role-id authorities that login assigns.
 */
package com.tallanix.sysmanager.security.model;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;

/**
 * 权限枚举
 * 
 */
public enum ROLE {
	ROLE_USER() {
		@Override
		public GrantedAuthority getRoles() {
			return new SimpleGrantedAuthority("ROLE_USER");
		}
	},
	ROLE_ADMIN() {
		@Override
		public GrantedAuthority getRoles() {
			return new SimpleGrantedAuthority("ROLE_ADMIN");
		}
	},
	ROLE_MANAGER() {
		@Override
		public GrantedAuthority getRoles() {
			return new SimpleGrantedAuthority("ROLE_MANAGER");
		}
	};

	public abstract GrantedAuthority getRoles();
}
