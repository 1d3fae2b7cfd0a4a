/*
 * Maintains user accounts, their role links and the user cache. saveEdit either updates a user,
 * hashing a new password only when one is given, or creates one after checking the password and
 * login name. Both paths link only the roles whose isSystem matches the user's, then write the
 * user into UserCacheUtils. delete refuses to remove the last system user and marks the cached
 * copy as deleted.
 */
package com.tallanix.sysmanager.service.impl;

import com.tallanix.sysmanager.auth.constant.AuthSystemStatus;
import com.tallanix.sysmanager.auth.constant.UseStatus;
import com.tallanix.sysmanager.auth.model.SUser;
import com.tallanix.sysmanager.auth.model.SUserRole;
import com.tallanix.sysmanager.cache.UserCacheUtils;
import com.tallanix.sysmanager.core.exeptioin.MessageException;
import com.tallanix.sysmanager.core.mybatis.Dao;
import com.tallanix.sysmanager.core.mybatis.DataItem;
import com.tallanix.sysmanager.core.mybatis.DataResult;
import com.tallanix.sysmanager.security.tool.MenuCache;
import com.tallanix.sysmanager.security.tool.SecurityUtils;
import com.tallanix.sysmanager.service.SRoleService;
import com.tallanix.sysmanager.service.SUserService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SUserServiceImpl implements SUserService {
    
    @Resource
    Dao dao;
    @Resource
    SRoleService sroleService;

    @Override
    public SUser findById(int id) {
        return dao.find(new DataItem(SUser.class, "findById"), id);
    }

    
    @Override
    public SUser findByUsername(String username) {
        return dao.find(new DataItem(SUser.class, "findByUsername"), username);
    }



    @Override
    public DataResult<SUser> findList(String disabled,String searchText, Integer pageSize,
            Integer pageNum) {
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("disabled", disabled);
        map.put("searchText", searchText);
        // pageNum is passed before pageSize, matching getData's order.
        return dao.getData(new DataItem(SUser.class, "findList"), map, pageNum, pageSize);
    }

    @Override
    public boolean editStatus(int id, String disabled) {
        SUser user = new SUser();
        user.setId(id);
        user.setUpdateTime(new Date());
        // Only the activate value is kept; any other string, such as "x", is stored as the
        // Disabled value.
        user.setDisabled(UseStatus.activate.getValue().equals(disabled)?disabled:UseStatus.Disabled.getValue());
        
        return dao.update(new DataItem(SUser.class, "update"), user);
    }

    @Override
    @Transactional(rollbackFor={Exception.class,MessageException.class})
    public boolean saveEdit(SUser user, List<Integer> roles) throws MessageException,Exception {
        user.setUpdateTime(new Date());
        boolean flag = false;
        //id不为空，则为更新
        if(user.getId() != null && user.getId() > 0){
            //密码是更新的时候，可以不需要进行更新密码，所以要判断密码是否为空
            if(StringUtils.isNotEmpty(user.getPassword()))
                user.setPassword(SecurityUtils.MD5(user.getPassword()));
            flag = dao.update(new DataItem(SUser.class, "update"),user);
            if(flag){
                // A non-empty password was MD5-hashed above. The login-name check runs after the
                // update, and a match with a different id throws MessageException, which rolls the
                // update back.
                SUser u = dao.find(new DataItem(SUser.class, "findByUsername"), user.getUsername());
                if(u != null && !u.getId().equals(user.getId()))
                    throw new MessageException("登录账号冲突！");
                // All role links are dropped and rebuilt. A role whose isSystem differs from the
                // user's is skipped without error, and one SUserRole object is reused with only
                // roleId changed.
                dao.delete(new DataItem(SUserRole.class, "deleteByUserId"), user.getId());
                SUserRole sm = new SUserRole();
                sm.setUserId(user.getId());
                for (Integer roleId : roles) {
                    if(!sroleService.findById(roleId).getIsSystem().equals(user.getIsSystem())){
                        //nothing
                    }else{
                        sm.setRoleId(roleId);
                        if(!dao.insert(new DataItem(SUserRole.class, "insert"), sm)){
                            throw new Exception("更新失败！回滚！");
                        }
                    }
                }
                
                //更新之后更新缓存
                MenuCache.removeAllMenus();
                // After a successful update, the menu cache is cleared and the edited user is
                // written to the user cache.
                UserCacheUtils.put(user);
            }
        }
        //否则执行添加
        else{
            // Creating a user requires a password and a login name not yet taken. The new user
            // gets a create time, is set active and is stored with an MD5 hash of the password.
            if(StringUtils.isEmpty(user.getPassword()))
                throw new MessageException("密码不能为空！");
            if(dao.find(new DataItem(SUser.class, "findByUsername"), user.getUsername())!=null)
                throw new MessageException("登录账号冲突！");
            user.setCreateTime(new Date());
            user.setDisabled(UseStatus.activate.getValue());
            user.setPassword(SecurityUtils.MD5(user.getPassword()));
            
            flag = dao.insert(new DataItem(SUser.class, "insert"),user);
            if(flag){
                SUserRole ur = new SUserRole();
                // The link's userId is read after the insert, so this relies on the insert having
                // set the id on user. Roles are filtered as in the update path.
                ur.setUserId(user.getId());
                for (Integer roleid : roles) {
                    if(!sroleService.findById(roleid).getIsSystem().equals(user.getIsSystem())){
                        //nothing
                    }else{
                        ur.setRoleId(roleid);
                        if(!dao.insert(new DataItem(SUserRole.class, "insert"), ur)){
                            throw new Exception("添加失败！回滚！");
                        }
                    }
                }
            }
            //更新之后更新缓存
            UserCacheUtils.put(user);
        }
        return flag;
    }

    @Override
    @Transactional(rollbackFor=Exception.class)
    public boolean delete(int id) throws Exception {
        SUser u = this.findById(id);
        //查询出用户信息，判断该用户是否属于系统管理员，最后一个系统管理员不能删除
        if(AuthSystemStatus.system.getValue().equals(u.getIsSystem())){
            // The count and check are serialized on this service instance. With c = 1 the only
            // system user would be removed, so the delete is refused.
            synchronized (this) {
                //system
                int c = (Integer) dao.find(new DataItem(SUser.class, "systemCount"),u.getIsSystem());
                if(c <= 1){
                    throw new Exception("不能没有系统管理员不能够进行删除！");
                }
            }
        }
        // Role links go first. A failed user delete throws, so the link deletion is rolled back.
        dao.delete(new DataItem(SUserRole.class, "deleteByUserId"), id);
        if(!dao.delete(new DataItem(SUser.class, "delete"), id))
            throw new Exception("删除失败！回滚！");
        //删除登录用户的时候，能够更新缓存
        u.setName("");
        u.setDel("1");
        UserCacheUtils.put(u);
        return true;
    }


    @Override
    public List<SUser> findList() {
        // Reuses the findList statement without parameters or paging.
        return dao.getDataList(new DataItem(SUser.class, "findList"));
    }

}
