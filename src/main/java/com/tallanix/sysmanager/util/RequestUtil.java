/*
 * Helpers that read values from a servlet request: the application base URL, request parameters,
 * the Referer header, a re-decoded GET string and the web root's real path on disk.
 */
package com.tallanix.sysmanager.util;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

public final class RequestUtil {

	public static String basePath(HttpServletRequest request) {
		String appContext = request.getContextPath();
		StringBuffer basePath = new StringBuffer(request.getScheme());
		basePath.append("://").append(request.getServerName()).append(":").append(request.getServerPort())
				.append(appContext);
		return basePath.toString();
	}

	public static final Object getParamValue(HttpServletRequest request, String name) {
		Enumeration<?> enumeration = request.getParameterNames();
		String param;
		StringBuilder builder = null;
		// Returns null both for a null name and when no parameter matches.
		if (null == name) {
			return builder;
		}
		while (enumeration.hasMoreElements()) {
			param = enumeration.nextElement().toString();
			if (name.equals(param)) {
				String[] value = request.getParameterValues(name);
				builder = new StringBuilder();
				// Multiple values are joined with no separator, so a=1&a=2 gives "12".
				for (int i = 0; i < value.length; i++) {
					builder.append(value[i]);
				}
				break;
			}
		}
		return builder;
	}

	public static final String getParamValueString(HttpServletRequest request, String name) {
		Object object = getParamValue(request, name);
		if (object != null) {
			return object.toString();
		} else {
			return null;
		}
	}

	public static final String getLastMsg(HttpServletRequest request) {
		return request.getHeader("referer");
	}

	public static final String paramString(HttpServletRequest request, String result) {
		try {
			// Only GET values are re-decoded, as GBK when the User-Agent contains MSIE and as
			// UTF-8 otherwise; any exception returns the input unchanged.
			if ("GET".equalsIgnoreCase(request.getMethod())) {
				// A missing User-Agent becomes the string "null" via String.valueOf and so takes
				// the UTF-8 branch.
				if (String.valueOf(request.getHeader("User-Agent")).toLowerCase().indexOf("MSIE".toLowerCase()) != -1) {
					result = new String(result.getBytes("ISO-8859-1"), "GBK");// IE浏览器
				} else {
					result = new String(result.getBytes("ISO-8859-1"), "UTF-8");// 其他浏览器
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 获去当前项目运行存放路径
	 * 
	 * @param request 请求对象
	 * @return 当前项目存放路径
	 */ 
	public static final String getProjectPath(HttpServletRequest request)
	{
		return request.getSession().getServletContext().getRealPath("/");
	}
}
