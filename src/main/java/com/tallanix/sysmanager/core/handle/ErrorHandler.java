/*
 * Servlet error page that logs the failing request and answers it in one of two ways. init reads
 * the errorPage init parameter, and doGet, also reached through doPost, collects the container's
 * error attributes and logs the URI, status code and any throwable. Requests whose URI ends in .m
 * get a ResultData reply written by ResponseUtil.out, with the message chosen from errorType, then
 * the status code, then the exception type. Every other request is forwarded to errorPage.
 */
package com.tallanix.sysmanager.core.handle;

import com.tallanix.sysmanager.core.constant.SystemStatus;
import com.tallanix.sysmanager.core.model.ResultData;
import com.tallanix.sysmanager.util.ResponseUtil;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.AuthenticationException;

/**
 * 错误管理类，逆行错误处理，及日志处理 web.xml 中配置 <error-page>
 * <error-code>405</error-code> <location>/error/errorPage.jsp</location>
 * </error-page> <error-page> <error-code>404</error-code>
 * <location>/error/errorPage.jsp</location> </error-page> <error-page>
 * <error-code>500</error-code> <location>/error/errorPage.jsp</location>
 * </error-page>
 */
public class ErrorHandler extends HttpServlet {

	private static final long serialVersionUID = 1L;
	/**
	 * The logger is keyed to HttpServlet, not this class, so its output appears under that
	 * category.
	 */
	private static Log log = LogFactory.getLog(HttpServlet.class);
	String errorPage = "";

	public ErrorHandler() {
		super();
	}

	public void init(ServletConfig config) throws ServletException {
		// Read once at startup; it is null when the parameter is absent.
		errorPage = config.getInitParameter("errorPage");
		// Passing config to super keeps getServletConfig and getServletContext working.
		super.init(config);
	}

	/**
	 * doGet
	 * 
	 * @param request
	 * @param response
	 * @throws ServletException
	 * @throws IOException
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {

		// 获得错误的servlet的名称
		String servletName = (String) request.getAttribute("javax.servlet.error.servlet_name");
		if (servletName == null) {
			servletName = "Unknown";
		}
		// 获得错误的URL
		String requestUri = (String) request.getAttribute("javax.servlet.error.request_uri");
		if (requestUri == null) {
			requestUri = "Unknown";
		}

		Integer statusCode = (Integer) request.getAttribute("javax.servlet.error.status_code");

		// 通过错误状态取得错误的消息
		Throwable t = (Throwable) request.getAttribute("javax.servlet.jsp.jspException");
		if (t == null) {
			t = (Throwable) request.getAttribute("javax.servlet.error.exception");
		}

		// 错误类型，outtime 登录超时 其他为服务器异常
		String errorType = request.getParameter("errorType");

		log.error("URL : " + requestUri);
		log.error("错误代码 : " + statusCode);

		if (t != null) {
			log.error(t.getMessage(), t);
		}

		// The Unknown defaults above keep this match from running on null; e.g. /order/list.m and
		// /order/list.m?id=1 match, /order/list.mx does not.
		if (requestUri.matches(".*\\.m") || requestUri.matches(".*\\.m\\?.*")) {// 判断是否为移动端请求
			if ("outtime".equals(errorType)) {
				ResultData res = new ResultData(SystemStatus.HAVElOGIN);
				res.setMessage("请重新登录");
				ResponseUtil.out(response, res);
			} else {
				// Status 403 and 404 are tested before the exception type, so a security exception
				// under those codes still gets the fixed text.
				if (statusCode.equals(403)) {
					ResultData res = new ResultData(SystemStatus.ERROR);
					res.setMessage("没有权限");
					ResponseUtil.out(response, res);
				} else if (statusCode.equals(404)) {
					ResultData res = new ResultData(SystemStatus.ERROR);
					res.setMessage("URL找不到");
					ResponseUtil.out(response, res);
				} else if (t instanceof AuthenticationException || t instanceof AccessDeniedException) {
					ResultData res = new ResultData(SystemStatus.ERROR);
					res.setMessage(t.getMessage());
					ResponseUtil.out(response, res);
				} else {
					ResultData res = new ResultData(SystemStatus.ERROR);
					res.setMessage("系统异常");
					ResponseUtil.out(response, res);
				}
			}
		} else {
			// Every request that is not mobile is forwarded, including 403 and 404, so errorPage
			// must be a valid dispatcher path.
			request.getRequestDispatcher(errorPage).forward(request, response);
		}
	}

	/**
	 * doPost
	 * 
	 * @param request
	 * @param response
	 * @throws ServletException
	 * @throws IOException
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		// POST errors take the same path as GET.
		doGet(request, response);
	}

}
