/*
 * 替代品（stub）：代替注册库中无法获得的 memcached 客户端，只保留 MemcachedService 调用的成员。
 */
package com.alisoft.xplatform.asf.cache.memcached;

import java.util.Map;

/**
 * 一台 memcached 服务器 stats slabs 命令的结果
 */
public class MemcacheStatsSlab extends MemcacheStats {

	public MemcacheStatsSlab(String server, Map<String, String> values) {
		super(server, values);
	}
}
