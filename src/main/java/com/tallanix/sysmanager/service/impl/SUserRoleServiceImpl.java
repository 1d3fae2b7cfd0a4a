/*
 * Read-only lookups over user-to-role links. Each method names a statement under SUserRole and
 * hands its argument, a user id or a list of role or module ids, unchanged to the injected DAO.
 */
package com.tallanix.sysmanager.service.impl;

import com.tallanix.sysmanager.auth.model.SRole;
import com.tallanix.sysmanager.auth.model.SUserRole;
import com.tallanix.sysmanager.core.mybatis.Dao;
import com.tallanix.sysmanager.core.mybatis.DataItem;
import com.tallanix.sysmanager.service.SUserRoleService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SUserRoleServiceImpl implements SUserRoleService {
    
    @Resource
    Dao dao;

    @Override
    public List<SRole> findRoleByUserId(int userId) {
        return dao.getDataList(new DataItem(SUserRole.class, "findRoleByUserId"), userId);
    }

    @Override
    public List<Map<String, Object>> findRoleByRoleIds(List<Integer> list) {
        // The whole list is passed as one parameter, so the statement receives all ids at once.
        return dao.getDataList(new DataItem(SUserRole.class, "findRoleByRoleIds"), list);
    }
    
    @Override
    public List<Map<String, Object>> findRoleByModuleIds(List<Integer> list) {
        return dao.getDataList(new DataItem(SUserRole.class, "findRoleByModuleIds"), list);
    }

}
