/*
 * 替代品（stub）：代替注册库中无法获得的 memcached 客户端接口，只保留 MemcachedService 调用的成员。
 */
package com.alisoft.xplatform.asf.cache;

import com.alisoft.xplatform.asf.cache.memcached.MemcacheStats;
import com.alisoft.xplatform.asf.cache.memcached.MemcacheStatsSlab;
import com.alisoft.xplatform.asf.cache.memcached.MemcachedResponse;

import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * memcached 缓存操作
 */
public interface IMemcachedCache {

	Object put(String key, Object value);

	Object put(String key, Object value, Date expiry);

	Object put(String key, Object value, int TTL);

	Object get(String key);

	Object remove(String key);

	boolean clear();

	int size();

	Set<String> keySet();

	Collection<Object> values();

	boolean containsKey(String key);

	void destroy();

	/**
	 * localTTL 秒内从本地副本读取
	 */
	Object get(String key, int localTTL);

	Object[] getMultiArray(String[] keys);

	Map<String, Object> getMulti(String[] keys);

	long incr(String key, long inc);

	long decr(String key, long decr);

	long addOrIncr(String key, long inc);

	long addOrDecr(String key, long decr);

	void storeCounter(String key, long count);

	long getCounter(String key);

	Set<String> keySet(boolean fast);

	MemcacheStatsSlab[] statsSlabs();

	MemcacheStats[] stats();

	Map<?, ?> statsItems();

	MemcachedResponse statCacheResponse();

	void setStatisticsInterval(long checkInterval);

	boolean add(String key, Object value);

	boolean add(String key, Object value, Date expiry);

	boolean replace(String key, Object value);

	boolean replace(String key, Object value, Date expiry);

	void asynPut(String key, Object value);

	void asynAddOrDecr(String key, long decr);

	void asynAddOrIncr(String key, long incr);

	void asynDecr(String key, long decr);

	void asynIncr(String key, long incr);

	void asynStoreCounter(String key, long count);
}
