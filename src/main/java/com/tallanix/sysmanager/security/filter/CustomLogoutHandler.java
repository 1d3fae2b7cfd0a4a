/*
 * Serves as a logout handler whose logout method does nothing with the request, response or
 * authentication, so it adds no logout step of its own. errorUrl is only stored and read back.
 */
package com.tallanix.sysmanager.security.filter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.logout.LogoutHandler;

/**
 * 用户注销事件处理器
 */
public class CustomLogoutHandler implements LogoutHandler{
	
	private String errorUrl;

	@Override
	public void logout(HttpServletRequest request, HttpServletResponse response,
			Authentication auth) {
	
	}

	public String getErrorUrl() {
	
		return errorUrl;
	}

	public void setErrorUrl(String errorUrl) {
	
		this.errorUrl = errorUrl;
	}

}
