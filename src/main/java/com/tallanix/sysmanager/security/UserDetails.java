/*
 * Extends Spring Security's UserDetails with a user number, display name, numeric id, role list
 * and system flag; isSystem returns the flag as a String.
 */
package com.tallanix.sysmanager.security;

import com.tallanix.sysmanager.auth.model.SRole;

import java.util.List;

/**
 * 用户详细信息
 */
public interface UserDetails extends org.springframework.security.core.userdetails.UserDetails {
	public String getUserno();
	public String getName();
	public int getUserId();
	public List<SRole> getRoles();
	public boolean isEnabled();
	public String isSystem();
}
