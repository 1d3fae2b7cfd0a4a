/*
 * Puts a verification-code check in front of the standard username and password login filter.
 * attemptAuthentication first reads the code from the request parameter named by
 * verificationCodeParameter and checks it with RandomValidateImage. Only a passing code lets the
 * superclass extract the credentials and hand them on for authentication. setMessageSource
 * replaces the inherited messages accessor, so rejection texts come from the application's message
 * source.
 */
package com.tallanix.sysmanager.security.filter;

import com.tallanix.sysmanager.util.RandomValidateImage;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.MessageSource;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

public class AuthenticationFilter extends UsernamePasswordAuthenticationFilter {

	private String verificationCodeParameter;
	private MessageSource messageSource;
	
	public void setVerificationCodeParameter(String verificationCodeParameter) {
		this.verificationCodeParameter = verificationCodeParameter;
	}
	
	@Override
	public Authentication attemptAuthentication(HttpServletRequest request, HttpServletResponse response)
			throws AuthenticationException {
		// A false result and every failure inside the check end with the same "verifycodeInvalid"
		// message, so a missing code and a wrong code look alike to the client.
		if (!verificationCode(request, response)) {
			throw new BadCredentialsException(messages.getMessage("AuthenticationProvider.verifycodeInvalid", "verifycode invalid."));
		}
		return super.attemptAuthentication(request, response);
	}
	
	private boolean verificationCode(HttpServletRequest request, HttpServletResponse response) {
		boolean flag =false;
		String code = request.getParameter(verificationCodeParameter);
		try {
			// This throw is caught just below and rethrown with the same message, as is any
			// exception from validateResponse.
			if (code == null) {
				throw new BadCredentialsException(messages.getMessage("AuthenticationProvider.verifycodeInvalid", "verifycode invalid."));
			}
			// The submitted code is upper-cased first, so "ab3k" and "AB3K" reach validateResponse
			// as the same value.
			flag= RandomValidateImage.validateResponse(request, code.toUpperCase());
			return flag;
		} catch (Exception e) {
			flag = false;
			throw new BadCredentialsException(messages.getMessage("AuthenticationProvider.verifycodeInvalid", "verifycode invalid."));
		}
	}

	public void setMessageSource(MessageSource messageSource) {
		this.messageSource = messageSource;
		messages = new MessageSourceAccessor(this.messageSource);
	}
}
