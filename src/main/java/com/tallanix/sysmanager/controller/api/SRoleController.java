/*
 * Handles role administration under sys/role, and each endpoint returns a ResultData with SUCCESS
 * or ERROR. Saving and deleting go through SRoleService and turn exceptions into ERROR. Listing
 * pages roles by search text, while detail and getAllModule add module data from
 * SRoleModuleService.
 */
package com.tallanix.sysmanager.controller.api;

import com.tallanix.sysmanager.auth.model.SRole;
import com.tallanix.sysmanager.core.constant.SystemStatus;
import com.tallanix.sysmanager.core.model.ResultData;
import com.tallanix.sysmanager.service.SModuleService;
import com.tallanix.sysmanager.service.SRoleModuleService;
import com.tallanix.sysmanager.service.SRoleService;
import com.tallanix.sysmanager.util.StringTools;

import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 系统角色
 */
@RestController
@RequestMapping("sys/role")
public class SRoleController {
	
	
	Log log = LogFactory.getLog(SRoleController.class);
	
	@Resource
	SModuleService smoduleService;
	@Resource
	SRoleService sroleService;
	@Resource
	SRoleModuleService sroleModuleService;
	
	
	
	
	@RequestMapping("saveEdit.m")
	public ResultData saveEdit(SRole role,String modules){
		boolean flag = false;
		try {
			// The modules string is passed through StringTools.listInt before saving; an exception
			// there or in saveEdit yields the same failure message as a false result.
			flag = sroleService.saveEdit(role, StringTools.listInt(modules));
		} catch (Exception e) {
			e.printStackTrace();		
			log.error(e.getMessage());
			flag =false;
		}
		ResultData res = null;
		if (flag){
			res = new ResultData(SystemStatus.SUCCESS);		
		}else{
			res = new ResultData(SystemStatus.ERROR);
			res.setMessage("保存角色信息失败！");
		}
		return res;
	}
	
	
	@RequestMapping("delete.m")
	public ResultData delete(@RequestParam(required = true) Integer id){
		try {
			// Only a true result from delete returns SUCCESS; a false result and any exception
			// both fall through to ERROR.
			if (sroleService.delete(id)){
				return new ResultData(SystemStatus.SUCCESS);
			}
		} catch (Exception e){
			e.printStackTrace();
			log.error(e.getMessage());
		}
		return new ResultData(SystemStatus.ERROR);		
	}
	
	@RequestMapping("getList.m")
	public ResultData list(String searchText,@RequestParam(required = true) Integer pageSize
			,@RequestParam(required = true) Integer pageNum ){
		// pageSize and pageNum are required; searchText may be absent and is then passed through
		// as null.
		ResultData res = new ResultData(SystemStatus.SUCCESS, sroleService.findList(searchText,pageSize,pageNum));
		return res;
	}
	
	
	@RequestMapping(value = "detail.m", method = RequestMethod.GET)
	public ResultData detail(int id){
		SRole role = sroleService.findById(id);
		Map<String, Object> map = null;
		try {
			// describe turns the role's readable properties into a map so extra entries can be
			// added; the "class" entry comes from getClass() and is removed so it is not sent
			// back.
			map = PropertyUtils.describe(role);
			map.remove("class");
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage());
			return new ResultData(SystemStatus.ERROR);
		} 
		map.put("modules", sroleModuleService.getRoleModule(id));
		ResultData res = new ResultData(SystemStatus.SUCCESS, map);
		return res; 
	}
	
	@RequestMapping("getAllModule.m")
	public ResultData getAllModule(){
		// Same module lookup as detail, but with null in place of a role id.
		ResultData res = new ResultData(SystemStatus.SUCCESS, sroleModuleService.getRoleModule(null));
		return res; 
	}
	
}
