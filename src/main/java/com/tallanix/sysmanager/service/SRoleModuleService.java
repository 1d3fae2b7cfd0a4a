/*
 * Reads module and role-to-module data; allModule feeds the URL permission table in
 * MenuFunctionTool, and getAuthTree supplies MenuCache with a user's menu tree.
 */
package com.tallanix.sysmanager.service;

import com.tallanix.sysmanager.auth.model.SModule;
import com.tallanix.sysmanager.auth.model.SRole;

import java.util.List;
import java.util.Map;

public interface SRoleModuleService {

	List<Map<String,Object>> findByRoleId(int roleId);

	List<SModule> getRoleModule(Integer roleId);

	List<SModule> allModule();

	List<String> findUrlByRoleId(int roleId);

	List<SModule> findMenuByRoleIds(List<SRole> roleIds);

	List<SModule> getAuthTree(int userId);

}
