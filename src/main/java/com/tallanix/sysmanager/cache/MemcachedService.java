/*
 * Exposes one named memcached client cache through IMemcachedCache, forwarding each call unchanged
 * to that cache. The static block builds and starts a single manager from memcached.xml when the
 * class loads. Every constructor then asks that shared manager for a cache by client name, and the
 * no-argument one uses CLIENT_USERTOKEN. Instances therefore share one configuration but may point
 * at different clients, and close() stops the shared manager rather than just this instance's
 * cache.
 */
package com.tallanix.sysmanager.cache;

import com.alisoft.xplatform.asf.cache.ICacheManager;
import com.alisoft.xplatform.asf.cache.IMemcachedCache;
import com.alisoft.xplatform.asf.cache.memcached.CacheUtil;
import com.alisoft.xplatform.asf.cache.memcached.MemcacheStats;
import com.alisoft.xplatform.asf.cache.memcached.MemcacheStatsSlab;
import com.alisoft.xplatform.asf.cache.memcached.MemcachedCacheManager;
import com.alisoft.xplatform.asf.cache.memcached.MemcachedResponse;

import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;

public class MemcachedService implements IMemcachedCache {
    /**
     * Client name used by the no-argument constructor; UserCacheUtils builds its service this way,
     * so its user table lives in this client's cache.
     */
    public static final String CLIENT_USERTOKEN = "mclient_0";
    private static ICacheManager<IMemcachedCache> manager;
    /**
     * The manager is static and shared; each instance keeps the cache of its own client name.
     */
    private IMemcachedCache cache;
 
    static {
    	// Runs once per class load, before any constructor; an exception thrown by these calls
    	// surfaces as ExceptionInInitializerError, and later uses of the class then fail with
    	// NoClassDefFoundError.
    	MemcachedService.manager = CacheUtil.getCacheManager(
    			IMemcachedCache.class, MemcachedCacheManager.class
							.getName());
    	
    	// The config file is set before start() so the manager starts with the client definitions
    	// from memcached.xml.
    	MemcachedService.manager.setConfigFile("memcached.xml");
    	MemcachedService.manager.start();
	}
    
    public MemcachedService(){
    	this.cache = MemcachedService.manager
				.getCache(CLIENT_USERTOKEN);
    }
    /**
     * Looks up the cache for the given client name on the shared manager, so callers can use a
     * client other than CLIENT_USERTOKEN.
     */
    public MemcachedService(String client) {
    	this.cache = MemcachedService.manager
		.getCache(client);
    }
 
    public Object put(String key, final Object value) {
        return cache.put(key, value);
    }
    
    public Object put(String key, final Object value, final Date expiry) {
        return cache.put(key, value, expiry);
    }
    
    /**
     * TTL gives the lifetime as an int, while the Date overload above gives an absolute expiry;
     * both pass straight through.
     */
    public Object put(String key, final Object value, int TTL) {
        return cache.put(key, value, TTL);
    }
    
    public Object get(String key) {
        return cache.get(key);
    }
    
    public Object remove(final String key) {
        return cache.remove(key);
    }
    
    public boolean clear() {
        return cache.clear();
    }
    
    public int size() {
        return cache.size();
    }
    
    public Set<String> keySet() {
        return cache.keySet();
    }
    
    public Collection<Object> values() {
        return cache.values();
    }
    
    public boolean containsKey(String key) {
        return cache.containsKey(key);
    }
    
    public void destroy() {
    	cache.destroy();
    }
    
    public Object get(String key, int localTTL) {
        return cache.get(key, localTTL);
    }
    
    public Object[] getMultiArray(String[] keys) {
        return cache.getMultiArray(keys);
    }
    
    public Map<String, Object> getMulti(String[] keys) {
        return cache.getMulti(keys);
    }
    
    public long incr(String key, long inc) {
        return cache.incr(key, inc);
    }
    
    public long decr(String key, long decr) {
        return cache.decr(key, decr);
    }
    
    public long addOrIncr(String key, long inc) {
        return cache.addOrIncr(key, inc);
    }
    
    public long addOrDecr(String key, long decr) {
        return cache.addOrDecr(key, decr);
    }
    
    public void storeCounter(String key, long count) {
    	cache.storeCounter(key, count);
    }
    
    public long getCounter(String key) {
        return cache.getCounter(key);
    }
    
    public Set<String> keySet(boolean fast) {
        return cache.keySet(fast);
    }
    
    public MemcacheStatsSlab[] statsSlabs() {
        return cache.statsSlabs();
    }
    
    public MemcacheStats[] stats() {
        return cache.stats();
    }
    
    public Map<?, ?> statsItems() {
        return cache.statsItems();
    }
    
    public MemcachedResponse statCacheResponse() {
        return cache.statCacheResponse();
    }
    
    public void setStatisticsInterval(long checkInterval) {
    	cache.setStatisticsInterval(checkInterval);
    }
    
    /**
     * Following memcached semantics, add stores only when the key is absent and replace only when
     * it is present; the boolean reports whether the store happened.
     */
    public boolean add(String key, Object value) {
        return cache.add(key, value);
    }
    
    public boolean add(String key, Object value, Date expiry) {
        return cache.add(key, value, expiry);
    }
    
    public boolean replace(String key, Object value) {
        return cache.replace(key, value);
    }
    
    public boolean replace(String key, Object value, Date expiry) {
        return cache.replace(key, value, expiry);
    }
    /**
     * The asyn variants return nothing, so callers get no result or confirmation back from these
     * forwarded calls.
     */
    @Override
	public void asynPut(String key, Object value) {
    	cache.asynPut(key, value);
		
	}
	@Override
	public void asynAddOrDecr(String key, long decr) {
		cache.asynAddOrDecr(key, decr);
		
	}
	@Override
	public void asynAddOrIncr(String key, long incr) {
		cache.asynAddOrIncr(key, incr);
		
	}
	@Override
	public void asynDecr(String key, long decr) {
		cache.asynDecr(key, decr);
		
	}
	@Override
	public void asynIncr(String key, long incr) {
		cache.asynIncr(key, incr);
		
	}
	@Override
	public void asynStoreCounter(String key, long count) {
		cache.asynStoreCounter(key, count);
		
	}
	/**
	 * Stops the static manager shared by all instances, so this affects every MemcachedService,
	 * including the one UserCacheUtils holds, not only this one.
	 */
	public void close(){
		manager.stop();
	}
}
