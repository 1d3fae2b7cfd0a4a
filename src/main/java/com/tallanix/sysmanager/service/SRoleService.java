/*
 * Declares role management operations: saving a role with its module ids, listing roles in use,
 * paged search, deletion and lookup by id.
 */
package com.tallanix.sysmanager.service;

import com.tallanix.sysmanager.auth.model.SRole;
import com.tallanix.sysmanager.core.mybatis.DataResult;

import java.util.List;

/**
 * 角色管理服务接口
 *
 */
public interface SRoleService{
	
	boolean saveEdit(SRole role, List<Integer> moduleIds)throws Exception;

	List<SRole> useRole();

	DataResult<SRole> findList(String searchText, Integer pageSize, Integer pageNum);

	boolean delete(int id) throws Exception;

	SRole findById(int id);
}
