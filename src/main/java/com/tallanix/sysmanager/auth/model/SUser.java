/*
 * System user record with display name, login account, password, disabled, system and deleted
 * flags as strings, timestamps and the roles held. It is a plain serializable bean with one getter
 * and setter per field; it does no hashing, trimming or checks, so each value is kept exactly as
 * given.
 */
package com.tallanix.sysmanager.auth.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 系统用户
 */
public class SUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	/**
	 * 登录账号
	 */
	private String username;
	/**
	 * Stored exactly as passed to the setter.
	 */
	private String password;
	/**
	 * 1 禁用，0 启用（UseStatus）
	 */
	private String disabled;
	/**
	 * 1 系统，0 普通（AuthSystemStatus）
	 */
	private String isSystem;
	/**
	 * 1 已删除（仅用于缓存）
	 */
	private String del;
	private Date createTime;
	private Date updateTime;
	private List<SRole> roles;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDisabled() {
		return disabled;
	}

	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}

	public String getIsSystem() {
		return isSystem;
	}

	public void setIsSystem(String isSystem) {
		this.isSystem = isSystem;
	}

	public String getDel() {
		return del;
	}

	public void setDel(String del) {
		this.del = del;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Returns the stored list itself, so changes made through it show in this user.
	 */
	public List<SRole> getRoles() {
		return roles;
	}

	public void setRoles(List<SRole> roles) {
		this.roles = roles;
	}
}
