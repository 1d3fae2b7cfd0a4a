/*
 * 替代品（stub）：代替注册库中无法获得的 memcached 客户端，只保留 MemcachedService 调用的成员。
 */
package com.alisoft.xplatform.asf.cache.memcached;

import java.util.Map;

/**
 * 一台 memcached 服务器 stats 命令的结果
 */
public class MemcacheStats {
	private final String server;
	private final Map<String, String> values;

	public MemcacheStats(String server, Map<String, String> values) {
		this.server = server;
		this.values = values;
	}

	public String getServer() {
		return server;
	}

	public Map<String, String> getValues() {
		return values;
	}
}
