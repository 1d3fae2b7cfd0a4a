/*
 * Runs at startup: once Spring has injected SUserService, afterPropertiesSet loads the full user
 * list into UserCacheUtils and then logs at info level. The servlet context callback does nothing
 * with the context it receives.
 */
package com.tallanix.sysmanager.service.impl;

import com.tallanix.sysmanager.cache.UserCacheUtils;
import com.tallanix.sysmanager.service.SUserService;

import javax.annotation.Resource;
import javax.servlet.ServletContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Component;
import org.springframework.web.context.ServletContextAware;

/**
 * 用于初始化系统信息的，Bean
 */
@Component
public class SysInitBean implements InitializingBean,ServletContextAware {
    
    @Resource
    SUserService suserService;
    
    Log log = LogFactory.getLog(this.getClass());
    
    @Override
    public void afterPropertiesSet() throws Exception {
        // An exception here propagates out of afterPropertiesSet and stops the bean from
        // initializing.
        UserCacheUtils.put(suserService.findList());
        if (log.isInfoEnabled()) {
            log.info("用户信息初始化中");
        }
    }

    @Override
    public void setServletContext(ServletContext context) {
    }

}
