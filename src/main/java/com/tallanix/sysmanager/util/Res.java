/*
 * Loads /config.properties from the classpath once, when the class initialises, and serves every
 * lookup from that shared Properties table. An IOException during loading is only printed, which
 * leaves the table empty.
 */
package com.tallanix.sysmanager.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

// 读取资源文件
public class Res {
	private static Properties properties = new Properties();

	static {
		try {
			InputStream ips = Res.class.getResourceAsStream("/config.properties");
			BufferedReader ipss = new BufferedReader(new InputStreamReader(ips));
			properties.load(ipss);
		} catch (IOException e) {
			System.err.println("加载取资源文件出错！！！");
		}
	}

	/**
	 * Throws Error when the key is absent; the two-argument form returns a default instead.
	 */
	public static String getProperties(String name) throws Error {
		if (properties.getProperty(name) == null) {
			Throwable throwable = new Throwable("没有你找的资源！！！！");
			throw new Error("资源名字为：" + name + "  的资源为空", throwable);
		}
		return properties.getProperty(name);
	}

	public static String getProperties(String name, String val) {
		return properties.getProperty(name, val);
	}
}
