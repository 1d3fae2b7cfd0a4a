/*
 * Answers every failed login with a JSON ResultData holding SystemStatus.ERROR and the exception's
 * message, instead of redirecting. onAuthenticationFailure never calls the superclass, so this
 * class does not act on the inherited exception mappings, default failure URL or forward setting.
 * failureUrl is only stored and returned by its getter.
 */
package com.tallanix.sysmanager.security.authentication;

import com.tallanix.sysmanager.core.constant.SystemStatus;
import com.tallanix.sysmanager.core.model.ResultData;
import com.tallanix.sysmanager.util.ResponseUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.authentication.ExceptionMappingAuthenticationFailureHandler;

/**
 * 用户认证失败事件处理器
 */
public class LoginAuthenticationFailureHandler extends ExceptionMappingAuthenticationFailureHandler{
	private String failureUrl;
	
	@Override
	public void onAuthenticationFailure(HttpServletRequest request, HttpServletResponse response,
			AuthenticationException exception) throws IOException, ServletException {
		// The message is the one set by whatever code threw, such as the localized texts from
		// AuthenticationProviderFilter or AuthenticationFilter.
		ResultData res = new ResultData(SystemStatus.ERROR,null,exception.getMessage()); 
		ResponseUtil.toJson(response,res);
	}

	public void setFailureUrl(String failureUrl) {
		this.failureUrl = failureUrl;
	}

	public String getFailureUrl() {
		return failureUrl;
	}
	
	@Override
	public  void setUseForward(boolean forwardToDestination){
		super.setUseForward(forwardToDestination);
	}
	@Override
	public void setDefaultFailureUrl(String defaultFailureUrl) {
		super.setDefaultFailureUrl(defaultFailureUrl);
	}
}
