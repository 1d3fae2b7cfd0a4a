/*
 * System role record with id, name, system and disabled flags kept as strings, and creation and
 * update times. It is a plain serializable bean with one getter and setter per field and no
 * validation.
 */
package com.tallanix.sysmanager.auth.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 系统角色
 */
public class SRole implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	/**
	 * 1 系统，0 普通（AuthSystemStatus）
	 */
	private String isSystem;
	/**
	 * 1 禁用，0 启用（UseStatus）
	 */
	private String disabled;
	private Date createTime;
	private Date updateTime;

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

	public String getIsSystem() {
		return isSystem;
	}

	public void setIsSystem(String isSystem) {
		this.isSystem = isSystem;
	}

	public String getDisabled() {
		return disabled;
	}

	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}

	/**
	 * Returns the stored Date itself, so a caller that mutates it also changes this role's time.
	 */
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
}
