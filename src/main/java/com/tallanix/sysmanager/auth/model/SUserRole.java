/*
 * One row linking a user id to a role id; both are boxed and may be null until set.
 */
package com.tallanix.sysmanager.auth.model;

/**
 * 用户与角色的关系
 */
public class SUserRole {

	private Integer userId;
	private Integer roleId;

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getRoleId() {
		return roleId;
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}
}
