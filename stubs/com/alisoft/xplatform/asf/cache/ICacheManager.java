/*
 * 替代品（stub）：代替注册库中无法获得的 memcached 客户端接口，只保留 MemcachedService 调用的成员。
 */
package com.alisoft.xplatform.asf.cache;

/**
 * 缓存管理器：读取配置、启动客户端、按名字取得缓存、停止
 */
public interface ICacheManager<T> {

	void setConfigFile(String configFile);

	void start();

	T getCache(String name);

	void stop();
}
