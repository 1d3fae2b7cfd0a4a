/*
 * Holds the table that maps URL regular expressions to the role ids allowed to reach them, built
 * from every module that has a URL pattern. The one-argument loadSecurityMetadataSource must run
 * first, because it creates the map and keeps the service that the no-argument reload and getRole
 * depend on. The reload also empties MenuCache so that menus follow the new permissions.
 */
package com.tallanix.sysmanager.security.tool;

import com.tallanix.sysmanager.auth.model.SModule;
import com.tallanix.sysmanager.auth.model.SRole;
import com.tallanix.sysmanager.service.SRoleModuleService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.access.SecurityConfig;
import org.springframework.util.StringUtils;

/**
 * @Description: 菜单资源与权限对应关系
 *
 */
public final class MenuFunctionTool {
	
	/**
	 * 保存URL-ROLES的对应关系
	 */
	public static LinkedHashMap<String, Collection<ConfigAttribute>> auth;
	
	static SRoleModuleService sRoleModuleService;
	
	/**
	 * 加载所有URL-ROLES 的对应关系
	 */
	public static void loadSecurityMetadataSource(){
		loadSecurityMetadataSource(sRoleModuleService);
		MenuCache.removeAllMenus();
	}
	
	/**
	 * 加载所有URL-ROLES 的对应关系
	 */
	public static void loadSecurityMetadataSource(SRoleModuleService roleService) {
		// The service is kept only on the first call; later calls reuse the stored one and ignore
		// their argument.
		if(auth == null){
			sRoleModuleService = roleService;
			auth = new LinkedHashMap<String, Collection<ConfigAttribute>>();
		}
		// Clearing and refilling inside the lock keeps getRole from seeing a half-built table.
		synchronized(auth){
			auth.clear();
			List<SModule> module = sRoleModuleService.allModule();
			for(SModule m:module) {
				if(StringUtils.isEmpty(m.getUrlPattern())){
					continue;
				}
				// A duplicate pattern replaces the earlier roles but keeps its first position in
				// the map.
				auth.put(m.getUrlPattern(), byUrlGetRole(m.getRoles()));
			}
		}
	}
	
	public static Collection<ConfigAttribute> getRole(String url) {
		synchronized(auth){
			// Keys are tried in module order, and the first regex that matches the whole URL wins:
			// "/user/.*" matches "/user/list". Null means no pattern matched.
			for(String key:auth.keySet()) {
				if(url.matches(key)) {
					return auth.get(key);
				}
			}
		}
		return null;
	}
	
	private static Collection<ConfigAttribute> byUrlGetRole(List<SRole> roles) {
		Collection<ConfigAttribute> list = new ArrayList<ConfigAttribute>(); 
		for(SRole r:roles) {
			// Role id 3 becomes attribute "3", the same text SecurityUtils.rolesToAuthority gives
			// the user's authorities.
			list.add(new SecurityConfig(String.valueOf(r.getId())));
		}
		return list;
	}
}
