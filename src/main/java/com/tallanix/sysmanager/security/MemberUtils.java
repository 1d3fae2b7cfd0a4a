/*
 * Finds the logged-in user either from the current thread's security context or from the context
 * stored in a request's session. Both paths go through principal, which yields only a UserDetails
 * principal.
 */
package com.tallanix.sysmanager.security;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.context.HttpSessionSecurityContextRepository;

/**
 * 当前登录用户
 */
public final class MemberUtils {

	/**
	 * 当前登录用户，未登录时为 null
	 */
	public static UserDetails currentUser() {
		return principal(SecurityContextHolder.getContext());
	}

	/**
	 * 该请求的会话中是否有已登录用户（匿名用户不算）
	 */
	public static boolean currentUser(HttpServletRequest request) {
		// The false argument means no session is created just to check.
		HttpSession session = request.getSession(false);
		if (session == null) {
			return false;
		}
		Object context = session.getAttribute(HttpSessionSecurityContextRepository.SPRING_SECURITY_CONTEXT_KEY);
		// instanceof is false for a missing attribute, so null needs no separate check.
		return context instanceof SecurityContext && principal((SecurityContext) context) != null;
	}

	private static UserDetails principal(SecurityContext context) {
		Authentication authentication = context.getAuthentication();
		// Principals of any other type, such as an anonymous token's, yield null.
		if (authentication != null && authentication.getPrincipal() instanceof UserDetails) {
			return (UserDetails) authentication.getPrincipal();
		}
		return null;
	}
}
