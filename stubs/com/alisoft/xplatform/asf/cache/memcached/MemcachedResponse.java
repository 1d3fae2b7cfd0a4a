/*
 * 替代品（stub）：代替注册库中无法获得的 memcached 客户端，只保留 MemcachedService 调用的成员。
 */
package com.alisoft.xplatform.asf.cache.memcached;

/**
 * 本客户端在一个统计周期内自己记下的调用次数
 */
public class MemcachedResponse {
	private final long startTime;
	private final long gets;
	private final long hits;
	private final long puts;

	public MemcachedResponse(long startTime, long gets, long hits, long puts) {
		this.startTime = startTime;
		this.gets = gets;
		this.hits = hits;
		this.puts = puts;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getGets() {
		return gets;
	}

	public long getHits() {
		return hits;
	}

	public long getPuts() {
		return puts;
	}
}
