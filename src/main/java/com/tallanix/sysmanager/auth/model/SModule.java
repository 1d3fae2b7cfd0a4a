/*
 * Menu module record holding its own id, its parent module's id, a display name and link, the URL
 * pattern it guards, a system flag and the roles that own it. It is a plain serializable bean with
 * one getter and setter per field and no checks, so any field may be null until it is set.
 */
package com.tallanix.sysmanager.auth.model;

import java.io.Serializable;
import java.util.List;

/**
 * 菜单模块
 */
public class SModule implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	/**
	 * Holds another module's id; nothing here checks that the parent exists or that the parent
	 * links form no cycle.
	 */
	private Integer parentId;
	private String name;
	private String url;
	/**
	 * 该模块保护的 URL 正则表达式
	 */
	private String urlPattern;
	/**
	 * 1 系统，0 普通（AuthSystemStatus）
	 */
	private String isSystem;
	/**
	 * 拥有该模块的角色
	 */
	private List<SRole> roles;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrlPattern() {
		return urlPattern;
	}

	public void setUrlPattern(String urlPattern) {
		this.urlPattern = urlPattern;
	}

	public String getIsSystem() {
		return isSystem;
	}

	public void setIsSystem(String isSystem) {
		this.isSystem = isSystem;
	}

	/**
	 * Returns the stored list itself, so changes made through it show in this module.
	 */
	public List<SRole> getRoles() {
		return roles;
	}

	public void setRoles(List<SRole> roles) {
		this.roles = roles;
	}
}
