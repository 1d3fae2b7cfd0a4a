/*
 * Spring service that returns all module records by running the allModule statement mapped under
 * SModule through the injected DAO.
 */
package com.tallanix.sysmanager.service.impl;

import com.tallanix.sysmanager.auth.model.SModule;
import com.tallanix.sysmanager.core.mybatis.Dao;
import com.tallanix.sysmanager.core.mybatis.DataItem;
import com.tallanix.sysmanager.service.SModuleService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SModuleServiceImpl implements SModuleService {
    
    @Resource
    Dao dao;

    @Override
    public List<SModule> allModule() {
        return dao.getDataList(new DataItem(SModule.class, "allModule"));
    }

}
