/*
 * 替代品（stub）：代替注册库中无法获得的 memcached 客户端，只保留 MemcachedService 调用的成员。
 */
package com.alisoft.xplatform.asf.cache.memcached;

import com.alisoft.xplatform.asf.cache.ICacheManager;

public final class CacheUtil {

	/**
	 * 按类名创建缓存管理器
	 */
	@SuppressWarnings("unchecked")
	public static <T> ICacheManager<T> getCacheManager(Class<T> type, String className) {
		try {
			return (ICacheManager<T>) Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("无法创建缓存管理器：" + className, e);
		}
	}
}
