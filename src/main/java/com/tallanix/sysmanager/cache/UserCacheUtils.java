/*
 * Keeps a table of users by id in memcached under one key, with a local Hashtable copy used for
 * single-user lookups. The key is the prefix plus project name and env, fixed at class load.
 * Loading adopts the remote table or seeds memcached with the empty local one, and refresh()
 * repeats that step. Each put fetches the latest remote table, or keeps the local copy when
 * memcached has none, adds the users and writes the whole table back.
 */
package com.tallanix.sysmanager.cache;

import com.tallanix.sysmanager.auth.model.SUser;
import com.tallanix.sysmanager.util.Res;

import java.util.Hashtable;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用户信息缓存
 */
public final class UserCacheUtils {
	private static String KEY_CACHE_MEMBER_LABEL = "CACHE_MEMBER_";
	static Logger log = LoggerFactory.getLogger(UserCacheUtils.class);
	static{
		String env = Res.getProperties("env");
		String name = "";
		try {
			// If this lookup throws an Error, it is logged and name stays empty, so the key
			// becomes the prefix plus env alone.
			name = Res.getProperties("project.name","");
		} catch (Error e) {
			log.error(e.getMessage(),e);
		}
	    KEY_CACHE_MEMBER_LABEL += name + env;
	}
	private static Hashtable<Integer,SUser> user = new Hashtable<Integer,SUser>();
	private static MemcachedService memcachedService;
	 static {
	    	try {
				memcachedService = new MemcachedService();
		    	Hashtable<Integer,SUser> userCache = (Hashtable<Integer,SUser>)memcachedService.get(KEY_CACHE_MEMBER_LABEL);
				if(userCache == null) memcachedService.put(KEY_CACHE_MEMBER_LABEL, user);
				else user = userCache;
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	 public static synchronized void refresh() {
         Hashtable<Integer,SUser> userCache = (Hashtable<Integer,SUser>)memcachedService.get(KEY_CACHE_MEMBER_LABEL);
		 if(userCache == null) memcachedService.put(KEY_CACHE_MEMBER_LABEL, user);
		 else user = userCache;
	}
    /**
     * Reads only the local copy, which is as fresh as the last load, refresh() or put in this JVM.
     */
    public static SUser get(int userId) {
        return user.get(userId);
    }
    public static synchronized Hashtable<Integer, SUser> get() {
		return (Hashtable<Integer,SUser>)memcachedService.get(KEY_CACHE_MEMBER_LABEL);
    }
    public static synchronized void put(SUser u) {
    	Hashtable<Integer,SUser> userCache = (Hashtable<Integer,SUser>)memcachedService.get(KEY_CACHE_MEMBER_LABEL);
		if(userCache != null) user = userCache;
        user.put(u.getId(), u);
        memcachedService.put(KEY_CACHE_MEMBER_LABEL, user);
    }
    public static synchronized void put(List<SUser> u) {
    	Hashtable<Integer,SUser> userCache = (Hashtable<Integer,SUser>)memcachedService.get(KEY_CACHE_MEMBER_LABEL);
		if(userCache != null) user = userCache;
    	for(SUser sUser:u){
    		 user.put(sUser.getId(), sUser);
    	}
    	memcachedService.put(KEY_CACHE_MEMBER_LABEL, user);
    }

}
