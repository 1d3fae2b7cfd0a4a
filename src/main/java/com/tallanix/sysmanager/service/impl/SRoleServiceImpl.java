/*
 * Manages roles and their module links inside Spring transactions, keeping ordinary roles on
 * ordinary modules and system roles on system modules. saveEdit updates or creates a role, then
 * rewrites or extends its links, checking each module with isModuleSystem. delete removes a
 * non-system role together with its module and user links. Writes that change links reload the
 * security metadata through MenuFunctionTool.
 */
package com.tallanix.sysmanager.service.impl;

import com.tallanix.sysmanager.auth.constant.AuthSystemStatus;
import com.tallanix.sysmanager.auth.constant.UseStatus;
import com.tallanix.sysmanager.auth.model.SModule;
import com.tallanix.sysmanager.auth.model.SRole;
import com.tallanix.sysmanager.auth.model.SRoleModule;
import com.tallanix.sysmanager.auth.model.SUserRole;
import com.tallanix.sysmanager.core.mybatis.Dao;
import com.tallanix.sysmanager.core.mybatis.DataItem;
import com.tallanix.sysmanager.core.mybatis.DataResult;
import com.tallanix.sysmanager.security.tool.MenuFunctionTool;
import com.tallanix.sysmanager.service.SRoleService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation=Propagation.REQUIRED)
public class SRoleServiceImpl implements SRoleService {

    @Resource
    Dao dao;

    @Override
    public List<SRole> useRole() {
        return dao.getDataList(new DataItem(SRole.class, "useRole"));
    }

    @Override
    public DataResult<SRole> findList(String searchText, Integer pageSize,
            Integer pageNum) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("searchText", searchText);
        // getData takes pageNum before pageSize, the reverse of this method's parameter order.
        return dao.getData(new DataItem(SRole.class, "findList"), map, pageNum, pageSize);
    }

    @Override
    public SRole findById(int id) {
        return dao.find(new DataItem(SRole.class, "findById"), id);
    }

    @Override
    @Transactional(rollbackFor=Exception.class)
    public boolean saveEdit(SRole role, List<Integer> module) throws Exception {
        role.setUpdateTime(new Date());
        boolean flag = false;
        //id不为空，则为更新
        if(role.getId() != null && role.getId() > 0){
            flag = dao.update(new DataItem(SRole.class, "update"),role);
            if(flag){
                //再次获取role，与数据库中数据进行对比，然后执行删除和添加操作
                role = findById(role.getId());
                // The role is re-read first so this test uses the stored isSystem value, not the
                // submitted one. An ordinary role has every link dropped and rebuilt from module.
                if(AuthSystemStatus.ordinary.getValue().equals(role.getIsSystem())){ //普通
                    //删除数据库中该角色与菜单的所有关系
                    dao.delete(new DataItem(SRoleModule.class, "deleteByRoleId"), role.getId());
                    //根据操作后的list，重新添加对应的关系
                    SRoleModule sm = new SRoleModule();
                    // One SRoleModule is reused for every insert, with only moduleId changed on
                    // each pass. A system module or a failed insert throws, and
                    // rollbackFor=Exception undoes the deletion and the earlier inserts.
                    sm.setRoleId(role.getId());
                    for (Integer moduleId : module) {
                        if(isModuleSystem(moduleId))
                            throw new Exception("没有权限添加该菜单：id"+moduleId);
                        sm.setModuleId(moduleId);
                        if(!dao.insert(new DataItem(SRoleModule.class, "insert"), sm)){
                            throw new Exception("更新失败！回滚！");
                        }
                    }
                }else{ //系统
                    //不需要进行删除操作，只需要重新设置即可
                    SRoleModule sm = new SRoleModule();
                    sm.setRoleId(role.getId());
                    // System roles keep their existing links. Each listed module must be a system
                    // module, and authCountByRM decides whether the pair already exists: a count
                    // of 0 inserts, 1 skips. Links not in module are left in place.
                    for (Integer moduleId : module) {
                        if(!isModuleSystem(moduleId))
                            throw new Exception("系统角色不能该菜单：id"+moduleId);
                        sm.setModuleId(moduleId);
                        //这里需要进行判断，如果数据不存在，才进行添加操作
                        
                        int c = (Integer) dao.find(new DataItem(SRoleModule.class, "authCountByRM"), sm);
                        if(c <= 0){
                            if(!dao.insert(new DataItem(SRoleModule.class, "insert"), sm))
                                throw new Exception("更新失败！回滚！");
                        }
                    }
                }
                // Reloaded only after a successful update, once all link changes are done.
                MenuFunctionTool.loadSecurityMetadataSource();
            }
        }
        //否则执行添加,添加的时候只需要格外附上isSystem字段即可，有了这个字段就可以知道添加的对应的关系时，属于添加到普通分组，还是系统分组
        else{
            // New roles are always stored as ordinary and active, whatever the caller set, so only
            // ordinary modules may be linked below.
            role.setIsSystem(AuthSystemStatus.ordinary.getValue());
            role.setCreateTime(new Date());
            role.setDisabled(UseStatus.activate.getValue());
            flag = dao.insert(new DataItem(SRole.class, "insert"),role);
            if(flag){
                //根据角色与菜单的关系模块id，判断该菜单是普通菜单，还是系统菜单,普通角色所能够给予的权限只是普通菜单
                SRoleModule sm = new SRoleModule();
                // The link's roleId is read from role after the insert, so this relies on the
                // insert having set the id on this object.
                sm.setRoleId(role.getId());
                for (Integer moduleId : module) {
                    if(isModuleSystem(moduleId))
                        throw new Exception("没有权限添加该菜单：id"+moduleId);
                    sm.setModuleId(moduleId);
                    if(!dao.insert(new DataItem(SRoleModule.class, "insert"), sm)){
                        throw new Exception("添加失败！回滚！");
                    }
                }
            }
            // Runs after the insert attempt whether or not flag is true.
            MenuFunctionTool.loadSecurityMetadataSource();
        }
        return flag;
    }

    /**
     * 根据菜单id,判断该菜单是属于普通，还是属于系统菜单
     */
    private boolean isModuleSystem(int id) {
        SModule module = dao.find(new DataItem(SModule.class, "findById"), id);
        // Returns true only when the module's isSystem equals the system value; any other value
        // counts as ordinary.
        if(AuthSystemStatus.system.getValue().equals(module.getIsSystem()))
            //1 true 属于系统状态，
            return true;
        return false;
    }

    @Override
    @Transactional(rollbackFor=Exception.class)
    public boolean delete(int id) throws Exception {
        //查询出角色信息，判断该角色属于普通角色还是系统角色，普通角色除了系统角色都可以删除，然后受到普通权限的控制
        if(AuthSystemStatus.system.getValue().equals(this.findById(id).getIsSystem())){
            //system
            throw new Exception("不能够删除系统管理角色");
        }
        // Links are removed before the role itself. If the role delete reports failure, the
        // exception rolls these deletions back.
        dao.delete(new DataItem(SRoleModule.class, "deleteByRoleId"), id);
        dao.delete(new DataItem(SUserRole.class, "deleteByRoleId"), id);
        if(!dao.delete(new DataItem(SRole.class, "delete"), id))
            throw new Exception("删除失败！回滚！");
        // Reloaded so the security metadata reflects the removed links.
        MenuFunctionTool.loadSecurityMetadataSource();
        return true;
    }

}
