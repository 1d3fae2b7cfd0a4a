/*
 * Handles system user administration under sys/suser through SUserService, returning ResultData
 * with SUCCESS or ERROR. Delete and saveEdit turn exceptions into a failure result. saveEdit
 * passes a MessageException's text back to the caller, while other failures get a fixed message.
 * Detail attaches the user's roles from SUserRoleService before returning, and allRoles lists the
 * roles that SRoleService.useRole gives.
 */
package com.tallanix.sysmanager.controller.api;

import com.tallanix.sysmanager.auth.model.SUser;
import com.tallanix.sysmanager.core.constant.SystemStatus;
import com.tallanix.sysmanager.core.exeptioin.MessageException;
import com.tallanix.sysmanager.core.model.ResultData;
import com.tallanix.sysmanager.service.SRoleService;
import com.tallanix.sysmanager.service.SUserRoleService;
import com.tallanix.sysmanager.service.SUserService;
import com.tallanix.sysmanager.util.StringTools;

import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 系统用户
 */
@RestController
@RequestMapping("sys/suser")
public class SUserController {

	Log log = LogFactory.getLog(SUserController.class);

	@Resource
	SRoleService sroleService;
	@Resource
	SUserRoleService userRoleService;
	@Resource
	SUserService suserService;
	@Resource
	SUserRoleService suserRoleService;

	@RequestMapping(value = "delete.m", method = RequestMethod.GET)
	public ResultData delete(int id) {
		boolean flag = false;
		try {
			flag = suserService.delete(id);
		} catch (Exception e) {
			// The exception is only printed, not logged, and the caller sees the same "删除失败"
			// result as for a false return.
			e.printStackTrace();
		}
		ResultData res = null;
		if (flag) {
			res = new ResultData(SystemStatus.SUCCESS);
		} else {
			res = new ResultData(SystemStatus.ERROR);
			res.setMessage("删除失败");
		}
		return res;
	}

	@RequestMapping("editStatus.m")
	public ResultData editStatus(int id,
			 @RequestParam(required = true) String disabled) {
		// With no try here, an exception from editStatus propagates out of the handler instead of
		// becoming an ERROR result.
		boolean flag = suserService.editStatus(id, disabled);
		ResultData res = null;
		if (flag) {
			res = new ResultData(SystemStatus.SUCCESS);
		} else {
			res = new ResultData(SystemStatus.ERROR);
			res.setMessage("编辑状态失败");
		}
		return res;
	}

	@RequestMapping("saveEdit.m")
	public ResultData saveEdit(SUser user, String roleStr) {
		boolean flag = false;
		try {
			flag = suserService.saveEdit(user, StringTools.listInt(roleStr));
		} catch (MessageException e) {
			e.printStackTrace();
			ResultData res = new ResultData(SystemStatus.ERROR);
			res.setMessage(e.getMessage());
			log.error(e.getMessage());
			return res;
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage());
		}
		ResultData res = null;
		if (flag) {
			res = new ResultData(SystemStatus.SUCCESS);
		} else {
			res = new ResultData(SystemStatus.ERROR);
			res.setMessage("保存角色信息失败！");
		}
		return res;
	}

	@RequestMapping("getList.m")
	public ResultData list(String searchText,
			@RequestParam(required = true) Integer pageSize,
			@RequestParam(required = true) Integer pageNum, String disabled) {
		// disabled is an optional filter passed first to findList; when it is absent it is null.
		ResultData res = new ResultData(SystemStatus.SUCCESS, suserService
				.findList(disabled,searchText, pageSize, pageNum));
		return res;
	}

	@RequestMapping(value = "detail.m", method = RequestMethod.GET)
	public ResultData detail(int id) {
		SUser user = suserService.findById(id);
		// Roles are loaded separately by user id and attached to the user before it is returned.
		user.setRoles(suserRoleService.findRoleByUserId(user.getId()));
		ResultData res = new ResultData(SystemStatus.SUCCESS, user);
		return res;
	}
	/**
	 * 所有可用的角色
	 */
	@RequestMapping(value = "allRoles.m", method = RequestMethod.GET)
	public ResultData allRoles(){
		ResultData res = new ResultData(SystemStatus.SUCCESS, sroleService.useRole());
		return res;
	}
}
