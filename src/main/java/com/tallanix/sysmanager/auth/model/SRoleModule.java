/*
 * One row linking a role id to a module id; both are boxed and may be null until set.
 */
package com.tallanix.sysmanager.auth.model;

/**
 * 角色与菜单模块的关系
 */
public class SRoleModule {

	private Integer roleId;
	private Integer moduleId;

	public Integer getRoleId() {
		return roleId;
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}

	public Integer getModuleId() {
		return moduleId;
	}

	public void setModuleId(Integer moduleId) {
		this.moduleId = moduleId;
	}
}
