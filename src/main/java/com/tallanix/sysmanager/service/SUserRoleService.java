/*
 * Looks up roles by user, by role ids or by module ids.
 */
package com.tallanix.sysmanager.service;

import com.tallanix.sysmanager.auth.model.SRole;

import java.util.List;
import java.util.Map;

/**
 * 角色管理服务接口
 *
 */
public interface SUserRoleService{

	/**
	 * Login calls this with the user's id and turns each returned role's id into an authority.
	 */
	List<SRole> findRoleByUserId(int userId);

	List<Map<String,Object>> findRoleByRoleIds(List<Integer> roleIds);

	List<Map<String, Object>> findRoleByModuleIds(List<Integer> moduleIds);

}
