package com.tallanix.sysmanager.service;

import com.tallanix.sysmanager.auth.model.SModule;

import java.util.List;

/**
 * Description: 菜单
 */
public interface SModuleService {
	
	/**
	 * 所有模块
	 */
	List<SModule> allModule();
	
}
