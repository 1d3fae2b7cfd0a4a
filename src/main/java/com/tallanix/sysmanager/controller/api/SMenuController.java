/*
 * Serves the menu tree for the logged-in user as JSON: GET sys/common/api/menu.m returns the
 * module tree that SRoleModuleService builds for the current user's id.
 */
package com.tallanix.sysmanager.controller.api;

import com.tallanix.sysmanager.auth.model.SModule;
import com.tallanix.sysmanager.security.MemberUtils;
import com.tallanix.sysmanager.service.SRoleModuleService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("sys/common/api")
public class SMenuController {
	@Resource
	SRoleModuleService sroleModuleService;
	
	@RequestMapping(value = "menu.m", method = RequestMethod.GET)
    @ResponseBody
    public List<SModule> adminMenus() {
    	// The id comes from MemberUtils.currentUser(), not from a request parameter.
    	return sroleModuleService.getAuthTree(MemberUtils.currentUser().getUserId());
    
    }
}
