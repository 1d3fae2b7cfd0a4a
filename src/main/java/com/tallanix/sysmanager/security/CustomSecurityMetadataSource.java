/*
 * Supplies Spring Security with the authorities each request URL needs. The constructor loads the
 * role-to-URL data once through MenuFunctionTool. getAttributes normalises the URL with
 * Tools.getUrl, then decides by whether a user is logged in and whether the URL matches one of two
 * pipe-separated regex lists. A null result lets the request through with no check, and a URL that
 * nothing covers ends in AccessDeniedException. Both lists must be set before the first request,
 * because they are split without a null check.
 */
package com.tallanix.sysmanager.security;

import com.tallanix.sysmanager.security.tool.MenuFunctionTool;
import com.tallanix.sysmanager.service.SRoleModuleService;
import com.tallanix.sysmanager.util.Tools;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.web.FilterInvocation;
import org.springframework.security.web.access.intercept.FilterInvocationSecurityMetadataSource;

/**
 * 自定义回话验证规则
 */
public class CustomSecurityMetadataSource implements FilterInvocationSecurityMetadataSource {

    //URL分割符正在表达试
	private String regex = "\\|";
	
	/**
	 * Pipe-separated regexes for URLs a logged-in user may open without a role check.
	 */
	private String isLoggedAuthorityUrl;
	
	/**
	 * Pipe-separated regexes for URLs any request may open without roles, logged in or not.
	 */
	private String notAuthorityUrl;
	
	private Log log = LogFactory.getLog(this.getClass());
	
	public CustomSecurityMetadataSource(SRoleModuleService sRoleModuleService){
		//使用静态类加载基础权限信息
		MenuFunctionTool.loadSecurityMetadataSource(sRoleModuleService);
	}
	
	/**
	 * 不提供全部权限配置
	 */
	@Override
	public Collection<ConfigAttribute> getAllConfigAttributes() {
		// A null result means the security interceptor has no attribute set to check at startup.
		return null;
	}

	/**
	 * 每次访问当前URL请求 判断是否为当前系统中存在的URL
	 */
	@Override
	public Collection<ConfigAttribute> getAttributes(Object obj) throws IllegalArgumentException {
		
		FilterInvocation filter = (FilterInvocation) obj;
		String url = Tools.getUrl(filter.getRequestUrl());
		boolean loggedAuthorityUrl = isLoginUrl(url);
		Collection<ConfigAttribute> list = new ArrayList<ConfigAttribute>();
		
		//当前是存在用户详细信息 并且请求的URL不属于以下URL
		if(MemberUtils.currentUser(filter.getHttpRequest())&&!loggedAuthorityUrl){			
			// A logged-in user on a non-exempt URL gets that URL's roles. A null or empty role set
			// falls through to the open-URL check and then to denial, rather than returning an
			// empty collection.
			Collection<ConfigAttribute> l =  MenuFunctionTool.getRole(url);
			list = l!= null ? l : list;
			if(list.size()>0)return list;
		}else if(MemberUtils.currentUser(filter.getHttpRequest())&&loggedAuthorityUrl){
			return null;
		}
		// An anonymous request matching notAuthorityUrl passes with null. Any other request that
		// reaches this point is refused by the exception below.
		if(isNotAuthorityUrl(url)){// 当前系统内存在的页面不需要验证权限跳过
			return null;
		}  
		//这里的作用是抛出权限配置不存在的问题
		throw new AccessDeniedException("对不起您没有权限");  
	}
	
	/**
	 * 判断URL是否属于已登录用户无需权限校验的地址
	 * @param url
	 * @return
	 */
	public boolean isLoginUrl(String url){
		String [] str = isLoggedAuthorityUrl.split(regex);
		// String.matches must match the whole URL, so "/user/.*" covers "/user/list" but ".*list"
		// is needed for a partial match. Empty segments, such as the one in "a||b", are skipped.
		for(String s : str)if(s!=null&&!s.equals("")&&url.matches(s))return true;
		return false;
	}
	/**
	 * 判断URL是否属于无需权限校验的地址
	 * @param url
	 * @return
	 */
	public boolean isNotAuthorityUrl(String url){
		String [] str = notAuthorityUrl.split(regex);
		for(String s : str)if(s!=null&&!s.equals("")&&url.matches(s))return true;
		return false;
	}

	@Override
	public boolean supports(Class<?> clazz) {
		log.debug("MySecurityMetadataSource.supports()---------------------");
		return FilterInvocation.class.isAssignableFrom(clazz);
	}

	/*
	 * get\set
	 */
	public String getIsLoggedAuthorityUrl() {
		return isLoggedAuthorityUrl;
	}
	public void setIsLoggedAuthorityUrl(String isLoggedAuthorityUrl) {
		this.isLoggedAuthorityUrl = isLoggedAuthorityUrl;
	}
	public String getNotAuthorityUrl() {
		return notAuthorityUrl;
	}
	public void setNotAuthorityUrl(String notAuthorityUrl) {
		this.notAuthorityUrl = notAuthorityUrl;
	}

}
