/*
 * 替代品（stub）：代替注册库中无法获得的 memcached 客户端，只保留 MemcachedService 调用的成员。
 * 所有操作经 xmemcached 交给真实的 memcached 服务器。
 */
package com.alisoft.xplatform.asf.cache.memcached;

import com.alisoft.xplatform.asf.cache.IMemcachedCache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiFunction;

import net.rubyeye.xmemcached.MemcachedClient;

public class MemcachedCache implements IMemcachedCache {
	private final MemcachedClient client;
	/** get(key, localTTL) 的本地副本：值与到期时间 */
	private final Map<String, Object[]> local = new ConcurrentHashMap<String, Object[]>();
	private final AtomicLong gets = new AtomicLong();
	private final AtomicLong hits = new AtomicLong();
	private final AtomicLong puts = new AtomicLong();
	private volatile long statStart = System.currentTimeMillis();
	private volatile long statInterval;

	private interface Call<T> {
		T run() throws Exception;
	}

	private interface Action {
		void run() throws Exception;
	}

	public MemcachedCache(MemcachedClient client) {
		this.client = client;
	}

	private <T> T call(Call<T> c) {
		try {
			return c.run();
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("memcached 操作失败", e);
		}
	}

	private void run(Action a) {
		call(() -> {
			a.run();
			return null;
		});
	}

	/** Date 到期时间换成 memcached 的 unix 时间戳 */
	private static int exp(Date expiry) {
		return expiry == null ? 0 : (int) (expiry.getTime() / 1000);
	}

	private void count(AtomicLong counter) {
		if (statInterval > 0 && System.currentTimeMillis() - statStart >= statInterval) {
			gets.set(0);
			hits.set(0);
			puts.set(0);
			statStart = System.currentTimeMillis();
		}
		counter.incrementAndGet();
	}

	@Override
	public Object put(String key, Object value) {
		return put(key, value, 0);
	}

	@Override
	public Object put(String key, Object value, Date expiry) {
		return put(key, value, exp(expiry));
	}

	@Override
	public Object put(String key, Object value, int TTL) {
		count(puts);
		local.remove(key);
		return call(() -> client.set(key, TTL, value)) ? value : null;
	}

	@Override
	public Object get(String key) {
		count(gets);
		Object value = call(() -> client.get(key));
		if (value != null) {
			count(hits);
		}
		return value;
	}

	@Override
	public Object remove(String key) {
		Object old = get(key);
		local.remove(key);
		call(() -> client.delete(key));
		return old;
	}

	@Override
	public boolean clear() {
		local.clear();
		run(() -> client.flushAll());
		return true;
	}

	@Override
	public int size() {
		return keySet().size();
	}

	@Override
	public Set<String> keySet() {
		Set<String> keys = new LinkedHashSet<String>();
		for (InetSocketAddress server : client.getAvailableServers()) {
			keys.addAll(call(() -> dumpKeys(server)));
		}
		// metadump 也会列出已过期的键，只留下还能取到的
		keys.retainAll(getMulti(keys.toArray(new String[0])).keySet());
		return keys;
	}

	/**
	 * 用文本协议的 lru_crawler metadump hash 列出一台服务器上的键（遍历哈希表，
	 * 不会漏掉刚被读取、正在 LRU 队列间移动的键）
	 */
	private static Set<String> dumpKeys(InetSocketAddress server) throws IOException {
		Set<String> keys = new LinkedHashSet<String>();
		try (Socket socket = new Socket(server.getAddress(), server.getPort())) {
			socket.getOutputStream().write("lru_crawler metadump hash\r\n".getBytes(StandardCharsets.US_ASCII));
			BufferedReader in = new BufferedReader(
					new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
			for (String line = in.readLine(); !"END".equals(line); line = in.readLine()) {
				if (line == null || !line.startsWith("key=")) {
					throw new IOException("metadump 失败：" + line);
				}
				keys.add(URLDecoder.decode(line.substring(4, line.indexOf(' ')), StandardCharsets.UTF_8));
			}
		}
		return keys;
	}

	@Override
	public Collection<Object> values() {
		return getMulti(keySet().toArray(new String[0])).values();
	}

	@Override
	public boolean containsKey(String key) {
		return call(() -> client.get(key)) != null;
	}

	@Override
	public void destroy() {
		local.clear();
		run(() -> client.shutdown());
	}

	@Override
	public Object get(String key, int localTTL) {
		Object[] entry = local.get(key);
		if (entry != null && (Long) entry[1] > System.currentTimeMillis()) {
			return entry[0];
		}
		Object value = get(key);
		if (value != null) {
			local.put(key, new Object[] { value, System.currentTimeMillis() + localTTL * 1000L });
		}
		return value;
	}

	@Override
	public Object[] getMultiArray(String[] keys) {
		Map<String, Object> values = getMulti(keys);
		Object[] result = new Object[keys.length];
		for (int i = 0; i < keys.length; i++) {
			result[i] = values.get(keys[i]);
		}
		return result;
	}

	@Override
	public Map<String, Object> getMulti(String[] keys) {
		if (keys.length == 0) {
			return new HashMap<String, Object>();
		}
		Map<String, Object> values = call(() -> client.<Object>get(Arrays.asList(keys)));
		return values == null ? new HashMap<String, Object>() : values;
	}

	@Override
	public long incr(String key, long inc) {
		return call(() -> client.incr(key, inc));
	}

	@Override
	public long decr(String key, long decr) {
		return call(() -> client.decr(key, decr));
	}

	@Override
	public long addOrIncr(String key, long inc) {
		return call(() -> client.incr(key, inc, inc));
	}

	@Override
	public long addOrDecr(String key, long decr) {
		return call(() -> client.decr(key, decr, 0));
	}

	@Override
	public void storeCounter(String key, long count) {
		call(() -> client.set(key, 0, String.valueOf(count)));
	}

	/**
	 * 计数器不存在时返回 -1
	 */
	@Override
	public long getCounter(String key) {
		Object value = call(() -> client.get(key));
		return value == null ? -1 : Long.parseLong(value.toString().trim());
	}

	@Override
	public Set<String> keySet(boolean fast) {
		// The fast argument is ignored in this stub, so the fast and full listings return the same
		// keys, both taken from metadump and then filtered down to the keys that can still be
		// read.
		return keySet();
	}

	@Override
	public MemcacheStatsSlab[] statsSlabs() {
		return perServer(call(() -> client.getStatsByItem("slabs")), new MemcacheStatsSlab[0], MemcacheStatsSlab::new);
	}

	@Override
	public MemcacheStats[] stats() {
		return perServer(call(() -> client.getStats()), new MemcacheStats[0], MemcacheStats::new);
	}

	/**
	 * 每台服务器的统计结果做成一个元素
	 */
	private static <S> S[] perServer(Map<InetSocketAddress, Map<String, String>> stats, S[] type,
			BiFunction<String, Map<String, String>, S> make) {
		List<S> result = new ArrayList<S>();
		for (Map.Entry<InetSocketAddress, Map<String, String>> e : stats.entrySet()) {
			result.add(make.apply(e.getKey().toString(), e.getValue()));
		}
		return result.toArray(type);
	}

	@Override
	public Map<?, ?> statsItems() {
		return call(() -> client.getStatsByItem("items"));
	}

	@Override
	public MemcachedResponse statCacheResponse() {
		return new MemcachedResponse(statStart, gets.get(), hits.get(), puts.get());
	}

	/**
	 * 统计周期（毫秒），到期后计数重新开始；0 表示不分周期
	 */
	@Override
	public void setStatisticsInterval(long checkInterval) {
		statInterval = checkInterval;
	}

	@Override
	public boolean add(String key, Object value) {
		return add(key, value, null);
	}

	@Override
	public boolean add(String key, Object value, Date expiry) {
		count(puts);
		return call(() -> client.add(key, exp(expiry), value));
	}

	@Override
	public boolean replace(String key, Object value) {
		return replace(key, value, null);
	}

	@Override
	public boolean replace(String key, Object value, Date expiry) {
		count(puts);
		local.remove(key);
		return call(() -> client.replace(key, exp(expiry), value));
	}

	@Override
	public void asynPut(String key, Object value) {
		count(puts);
		local.remove(key);
		run(() -> client.setWithNoReply(key, 0, value));
	}

	@Override
	public void asynAddOrDecr(String key, long decr) {
		run(() -> {
			client.addWithNoReply(key, 0, "0");
			client.decrWithNoReply(key, decr);
		});
	}

	@Override
	public void asynAddOrIncr(String key, long incr) {
		run(() -> {
			client.addWithNoReply(key, 0, "0");
			client.incrWithNoReply(key, incr);
		});
	}

	@Override
	public void asynDecr(String key, long decr) {
		run(() -> client.decrWithNoReply(key, decr));
	}

	@Override
	public void asynIncr(String key, long incr) {
		run(() -> client.incrWithNoReply(key, incr));
	}

	@Override
	public void asynStoreCounter(String key, long count) {
		run(() -> client.setWithNoReply(key, 0, String.valueOf(count)));
	}
}
