/*
 * 替代品（stub）：代替注册库中无法获得的 memcached 客户端，只保留 MemcachedService 调用的成员。
 * 每个客户端由 xmemcached 连接真实的 memcached 服务器。
 */
package com.alisoft.xplatform.asf.cache.memcached;

import com.alisoft.xplatform.asf.cache.ICacheManager;
import com.alisoft.xplatform.asf.cache.IMemcachedCache;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import net.rubyeye.xmemcached.XMemcachedClientBuilder;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 配置文件（类路径）格式：
 * <pre>
 * &lt;memcached&gt;
 *   &lt;client name="mclient_0" servers="localhost:11211"/&gt;
 * &lt;/memcached&gt;
 * </pre>
 * servers 为空格分隔的 host:port。
 */
public class MemcachedCacheManager implements ICacheManager<IMemcachedCache> {
	private String configFile = "memcached.xml";
	private final Map<String, IMemcachedCache> caches = new LinkedHashMap<String, IMemcachedCache>();

	@Override
	public void setConfigFile(String configFile) {
		this.configFile = configFile;
	}

	@Override
	public synchronized void start() {
		try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(configFile)) {
			if (in == null) {
				throw new IllegalStateException("找不到 memcached 配置文件：" + configFile);
			}
			NodeList clients = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("client");
			for (int i = 0; i < clients.getLength(); i++) {
				Element client = (Element) clients.item(i);
				// This stub reads the space-separated host:port list straight from each client
				// element's servers attribute, whereas the real manager's configuration has each
				// client name a separate socketpool element that lists the servers.
				caches.put(client.getAttribute("name"),
						new MemcachedCache(new XMemcachedClientBuilder(client.getAttribute("servers")).build()));
			}
		} catch (Exception e) {
			throw new IllegalStateException("memcached 客户端启动失败：" + configFile, e);
		}
	}

	@Override
	public IMemcachedCache getCache(String name) {
		return caches.get(name);
	}

	@Override
	public synchronized void stop() {
		for (IMemcachedCache cache : caches.values()) {
			cache.destroy();
		}
		caches.clear();
	}
}
