/*
 * Declares user management operations: status changes, saving a user with role ids, lookups, paged
 * and full listing, and deletion.
 */
package com.tallanix.sysmanager.service;

import com.tallanix.sysmanager.auth.model.SUser;
import com.tallanix.sysmanager.core.exeptioin.MessageException;
import com.tallanix.sysmanager.core.mybatis.DataResult;

import java.util.List;

/**
 * 用户管理服务接口
 */
public interface SUserService {
    /**
     * Description: 修改账号状态
     *
     */
    boolean editStatus(int id, String status);

    /**
     * Description: 编辑用户信息
     *
     */
    boolean saveEdit(SUser user, List<Integer> roleIds) throws MessageException, Exception;

    SUser findById(int id);

    /**
     * AuthenticationProviderFilter treats a null result as an unknown account and rejects the
     * login.
     */
    SUser findByUsername(String username);

    DataResult<SUser> findList(String disabled, String searchText, Integer pageSize, Integer pageNum);

    List<SUser> findList();

    boolean delete(int id) throws Exception;

}
