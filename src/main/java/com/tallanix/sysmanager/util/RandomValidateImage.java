/*
 * Stores a generated verification code in the HTTP session under one fixed attribute and checks
 * codes that the client submits against it. setRandomNumber must run first in the same session.
 * validateResponse then removes the stored code, so each code can be checked only once, while
 * validatePersistentResponse leaves it in place for later checks.
 */
package com.tallanix.sysmanager.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;

public final class RandomValidateImage {
	private static String key = "login_random";

	public static void setRandomNumber(HttpServletRequest request, HttpServletResponse response) {
		GenerateRandomImage gri = new GenerateRandomImage();
		HttpSession session = request.getSession();
		session.removeAttribute(key);
		// The code is stored uppercased, and validate compares with case-sensitive equals, so a
		// submitted "ab12" fails against a stored "AB12" unless the caller uppercases it first.
		session.setAttribute(key, gri.getRandcode(request, response).toUpperCase());
	}

	public static boolean validatePersistentResponse(HttpServletRequest request, String code) {
		return validate(request, code, false);
	}

	private static boolean validate(HttpServletRequest request, String code, boolean flag) {
		HttpSession session = request.getSession();
		String random = (String) session.getAttribute(key);
		if (flag)// 如果为true的话移除验证码的session缓存
		{
			session.removeAttribute(key);
		}

		if (StringUtils.isNotEmpty(code)) {
			return code.equals(random);
		} else {
			return false;
		}
	}

	/**
	 * 获取客户端发送过来的验证码与服务器端生成的验证码进行比较操作
	 * 
	 * @param request
	 *            请求上下文对象
	 * @param code
	 *            待验证的验证码
	 * @return true/false
	 */
	public static boolean validateResponse(HttpServletRequest request, String code) {
		return validate(request, code, true);
	}
}
