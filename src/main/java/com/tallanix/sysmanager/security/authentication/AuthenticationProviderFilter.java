/*
 * Checks a username and password login against stored users and, on success, builds the
 * authenticated token with the user's roles. authenticate finds the account through SUserService
 * and compares the salted MD5 digest from SecurityUtils with the stored password. It then rejects
 * disabled accounts, loads roles through SUserRoleService and turns their ids into authorities.
 * setMessageSource must run before any login, because every rejection message comes from the
 * accessor it builds; afterPropertiesSet refuses to start without that accessor or the user
 * service.
 */
package com.tallanix.sysmanager.security.authentication;

import com.tallanix.sysmanager.auth.constant.UseStatus;
import com.tallanix.sysmanager.auth.model.SRole;
import com.tallanix.sysmanager.auth.model.SUser;
import com.tallanix.sysmanager.security.model.SecurityUsers;
import com.tallanix.sysmanager.security.tool.SecurityUtils;
import com.tallanix.sysmanager.service.SUserRoleService;
import com.tallanix.sysmanager.service.SUserService;

import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.MessageSource;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.util.Assert;

public class AuthenticationProviderFilter implements AuthenticationProvider, InitializingBean {

	/**
	 * 获取消息工具类(根据配置文件获取消息,已国际化)
	 */
	private MessageSourceAccessor messages;
	
	@Resource
	SUserRoleService suserRoleService;
	/**
	 * 获取消息工具
	 */
	MessageSource messageSource;
	
	@Resource
	private SUserService userService;

	/**
	 * Checks run in a fixed order (unknown account, wrong password, disabled account), and the
	 * first failure throws BadCredentialsException with a localized message, skipping the later
	 * lookups.
	 */
	public Authentication authenticate(Authentication authentication) throws AuthenticationException {
		// 账号
		String account = (String) authentication.getPrincipal();

		// 登录密码
		String password = authentication.getCredentials().toString();

		SUser user = userService.findByUsername(account);
		
		// 判断是否有此人
		if (user == null) {
			throw new BadCredentialsException(messages.getMessage("Authentication.account", "account invalid."));
		}

		// 判断密码
		password = SecurityUtils.MD5(password);
		// The stored password must hold the same salted MD5 hex digest, since this is an exact
		// string match.
		if (!password.equals(user.getPassword())) {
			throw new BadCredentialsException(messages.getMessage("AuthenticationProvider.passwordInvalid", 
					"password invalid."));
		}

		// 判断用户状态
		if (user.getDisabled().equals(UseStatus.Disabled.getValue())) {
			// A user whose disabled flag equals UseStatus.Disabled's value is refused even with
			// the right password.
			throw new BadCredentialsException(messages.getMessage("AuthenticationProvider.disableLogin"));
		}

		List<SRole> roles = suserRoleService.findRoleByUserId(user.getId());
		
		// Authorities are role ids as text, so role id 3 becomes authority "3", the same text
		// MenuFunctionTool puts on URLs.
		Collection<GrantedAuthority> ga = SecurityUtils.rolesToAuthority(roles);

		SecurityUsers su = new SecurityUsers(account, password, ga, user.getName());
		su.setEnabled(true);
		su.setRoles(roles);
		su.setUserId(user.getId());
		su.setIsSystem(user.getIsSystem());

		// Both the principal and the credentials carry the digest rather than the submitted
		// password, because password was overwritten above.
		return new UsernamePasswordAuthenticationToken(su, password, ga);
	}

	public boolean supports(Class<?> authentication) {
		return authentication.equals(UsernamePasswordAuthenticationToken.class);
	}

	public void setMessageSource(MessageSource messageSource) {
		messages = new MessageSourceAccessor(messageSource);
		this.messageSource = messageSource;
	}

	public void afterPropertiesSet() throws Exception {
		Assert.notNull(userService, "userService is null.");
		Assert.notNull(messages, "messages is null.");

	}

}
