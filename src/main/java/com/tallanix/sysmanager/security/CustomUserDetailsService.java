/*
 * Loads the login user for Spring Security. It finds the SUser by username, fetches that user's
 * roles, turns them into authorities through SecurityUtils, and packs both into a SecurityUsers
 * along with the id, display name and system flag. An unknown username throws
 * UsernameNotFoundException.
 */
package com.tallanix.sysmanager.security;

import com.tallanix.sysmanager.auth.model.SRole;
import com.tallanix.sysmanager.auth.model.SUser;
import com.tallanix.sysmanager.security.model.SecurityUsers;
import com.tallanix.sysmanager.security.tool.SecurityUtils;
import com.tallanix.sysmanager.service.SUserRoleService;
import com.tallanix.sysmanager.service.SUserService;

import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

/**
 * 获取用户信息和验证登入后数据
 */
public class CustomUserDetailsService implements UserDetailsService {
	@Resource
	private SUserService userService;
	@Resource
	SUserRoleService suserRoleService;

	@Override
	public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
		SUser user = userService.findByUsername(username);
		if (user == null) {
			throw new UsernameNotFoundException("User not found");
		}
		List<SRole> roles = suserRoleService.findRoleByUserId(user.getId());
		Collection<GrantedAuthority> ga = SecurityUtils.rolesToAuthority(roles);
		SecurityUsers su = new SecurityUsers(username, user.getPassword(), ga, user.getName());
		// The account is always marked enabled, whatever the stored user record holds.
		su.setEnabled(true);
		// The principal carries the raw role list as well as the authorities derived from it.
		su.setRoles(roles);
		su.setUserId(user.getId());
		su.setIsSystem(user.getIsSystem());
		return su;
	}

}
