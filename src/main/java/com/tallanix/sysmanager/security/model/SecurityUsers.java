/*
 * Login user details kept in the session: account, password, authorities, display name, enabled
 * flag, roles, numeric user id and system flag. The constructor sets the first four, and the rest
 * come from setters, so enabled stays false and userId stays 0 until they are set. The expiry and
 * lock checks always pass, which leaves isEnabled as the only status this class can deny.
 */
package com.tallanix.sysmanager.security.model;

import com.tallanix.sysmanager.auth.model.SRole;
import com.tallanix.sysmanager.security.UserDetails;

import java.util.Collection;
import java.util.List;

import org.springframework.security.core.GrantedAuthority;

/**
 * 登录用户的详细信息，保存在会话中
 */
public class SecurityUsers implements UserDetails {

	private static final long serialVersionUID = 1L;

	/**
	 * 登录账号
	 */
	private String username;
	private String password;
	private Collection<GrantedAuthority> authorities;
	/**
	 * 姓名
	 */
	private String name;
	private boolean enabled;
	private List<SRole> roles;
	private int userId;
	private String isSystem;

	/**
	 * Authorities are stored as given and not copied.
	 */
	public SecurityUsers(String username, String password, Collection<GrantedAuthority> authorities, String name) {
		this.username = username;
		this.password = password;
		this.authorities = authorities;
		this.name = name;
	}

	@Override
	public Collection<GrantedAuthority> getAuthorities() {
		return authorities;
	}

	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public String getUsername() {
		return username;
	}

	@Override
	public boolean isAccountNonExpired() {
		return true;
	}

	@Override
	public boolean isAccountNonLocked() {
		return true;
	}

	@Override
	public boolean isCredentialsNonExpired() {
		return true;
	}

	/**
	 * Returns the same value as getUsername, so the account serves as the user number.
	 */
	@Override
	public String getUserno() {
		return username;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	@Override
	public List<SRole> getRoles() {
		return roles;
	}

	public void setRoles(List<SRole> roles) {
		this.roles = roles;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Returns the flag string, not a boolean, despite the is prefix.
	 */
	@Override
	public String isSystem() {
		return isSystem;
	}

	public void setIsSystem(String isSystem) {
		this.isSystem = isSystem;
	}
}
