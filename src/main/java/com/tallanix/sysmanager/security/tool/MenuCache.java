/*
 * Keeps each user's menu tree in one process-wide map keyed by account name, shared across threads
 * through Hashtable's per-call locking. Entries are filled on demand from SRoleModuleService.
 * MenuFunctionTool clears all of them when it reloads URL permissions, so menus are rebuilt from
 * the new data.
 */
package com.tallanix.sysmanager.security.tool;

import com.tallanix.sysmanager.auth.model.SModule;
import com.tallanix.sysmanager.security.MemberUtils;
import com.tallanix.sysmanager.service.SRoleModuleService;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Description: 菜单缓存
 *
 */
public final class MenuCache {
	
    /**
     * key 账号，
     * value 是菜单
     */
    private final static Map<String, List<SModule>> userMenus = new Hashtable<String, List<SModule>>();

    /**
     * 添加用户菜单到缓存中
     *
     */
    public static void addUserMenus(String username, List<SModule> menus) {
    	userMenus.put(username, menus);
    }

    /**
     * 获取用户的缓存菜单
     *
     */
    public static List<SModule> getUserMenus(String username) {
    	return userMenus.get(username);
    }

    /**
     * 获取用户的缓存菜单（没有就添加）
     *
     */
    public static List<SModule> getUserMenus(SRoleModuleService sroleModuleService, String username) {
        // The tree is loaded for MemberUtils.currentUser's id, not for the username argument, so
        // callers must pass the current user's account or one user's menu is stored under
        // another's name.
        List<SModule> menus = userMenus.get(username);
        if (menus == null) {
            menus = sroleModuleService.getAuthTree(MemberUtils.currentUser().getUserId());
            // Hashtable rejects null keys and values, so a null username or a null tree from
            // getAuthTree throws NullPointerException here.
            userMenus.put(username, menus);
        }
        return menus;
    }

    /**
     * 删除指定账号用户的缓存菜单
     *
     */
    public static void removeUserMenus(String username) {
    	userMenus.remove(username);
    }

    /**
     * 删除全部缓存的用户菜单
     *
     */
    public static void removeAllMenus() {
    	userMenus.clear();
    }
}
