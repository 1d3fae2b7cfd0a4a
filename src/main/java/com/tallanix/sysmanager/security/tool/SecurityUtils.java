/*
 * Converts role data into Spring Security authorities and produces the salted password digest that
 * login compares.
 */
package com.tallanix.sysmanager.security.tool;

import com.tallanix.sysmanager.auth.model.SRole;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;

/**
 * Description: 安全认证工具类
 *
 */
public class SecurityUtils {
	
	private final static String sal = "<PASSWORD_SALT>"; 
	
	/**
	 * Description: 角色转权限
	 *
	 */
	public static Collection<GrantedAuthority> objectToAuthority(List<String> list) {
		// Each string becomes an authority named exactly by it, and an empty list gives an empty
		// collection.
		Collection<GrantedAuthority> ga = new ArrayList<GrantedAuthority>();
		for(String role:list){
			ga.add(new SimpleGrantedAuthority(role));
		}
		return ga;
	}
	public static Collection<GrantedAuthority> rolesToAuthority(List<SRole> list) {
		Collection<GrantedAuthority> ga = new ArrayList<GrantedAuthority>();
		for(SRole role:list){
			// Uses the role id, not its name, so role id 5 yields authority "5".
			ga.add(new SimpleGrantedAuthority(String.valueOf(role.getId())));
		}
		return ga;
	}
	
	/**
	 * Description: md5加密
	 *
	 */
	public static String MD5(String password) {
		// Appends the fixed salt to the password and returns the MD5 digest as 32 lowercase hex
		// characters, the form stored passwords must have to pass AuthenticationProviderFilter's
		// exact comparison.
		return DigestUtils.md5Hex(password+sal);
	}
}
