/*
 * Read-only lookups over role-to-module links. Each method builds a DataItem naming a statement
 * under SRoleModule and passes it to the injected DAO. getRoleModule first asks SRoleService for
 * the role so the query can be filtered by that role's system flag. The other methods hand their
 * arguments straight through.
 */
package com.tallanix.sysmanager.service.impl;

import com.tallanix.sysmanager.auth.constant.AuthSystemStatus;
import com.tallanix.sysmanager.auth.model.SModule;
import com.tallanix.sysmanager.auth.model.SRole;
import com.tallanix.sysmanager.auth.model.SRoleModule;
import com.tallanix.sysmanager.core.mybatis.Dao;
import com.tallanix.sysmanager.core.mybatis.DataItem;
import com.tallanix.sysmanager.service.SRoleModuleService;
import com.tallanix.sysmanager.service.SRoleService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

public class SRoleModuleServiceImpl implements SRoleModuleService {
    
    @Resource
    Dao dao;
    
    @Resource
    SRoleService sroleService;

    @Override
    public List<Map<String, Object>> findByRoleId(int roleId) {
        return dao.getDataList(new DataItem(SRoleModule.class, "findByRoleId"), roleId);
    }

    @Override
    public List<String> findUrlByRoleId(int roleId) {
        return dao.getDataList(new DataItem(SRoleModule.class, "findUrlByRoleId"), roleId);
    }

    @Override
    public List<SModule> findMenuByRoleIds(List<SRole> roleIds) {
        return dao.getDataList(new DataItem(SRoleModule.class, "findMenuByRoleIds"), roleIds);
    }

    @Override
    public List<SModule> allModule() {
        return dao.getDataList(new DataItem(SRoleModule.class, "allModule"));
    }

    @Override
    public List<SModule> getRoleModule(Integer roleId) {
        // Builds the query parameters. roleId is always put, even when null. isSystem comes from
        // the stored role, or falls back to the ordinary value when roleId is null or no role is
        // found, so a null roleId gives {roleId: null, isSystem: ordinary}.
        Map<String, Object> map = new HashMap<String, Object>();
        SRole role = null;
        if(roleId != null){
            role = sroleService.findById(roleId);
        }
        map.put("roleId", roleId);
        if(role != null){
            map.put("isSystem", role.getIsSystem());
        }else{
            map.put("isSystem", AuthSystemStatus.ordinary.getValue()); //ordinary 普通
        }
        return dao.getDataList(new DataItem(SRoleModule.class, "getRoleModule"), map);
    }

    @Override
    public List<SModule> getAuthTree(int userId) {
    	// The user id is wrapped in a map under the key userId for the getAuthTree statement.
    	Map<String, Object> map = new HashMap<String, Object>();
    	map.put("userId", userId);
		return dao.getDataList(new DataItem(SRoleModule.class, "getAuthTree"), map);
	}


}
