/*
 * Loads /SQL.properties once at class initialisation into a static Properties table and returns
 * its entries by key. An IOException during loading is only printed, which leaves the table empty.
 */
package com.tallanix.sysmanager.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class SqlRes {
	private static Properties properties = new Properties();
	static {
		try {
			// The resource is loaded through Res.class, and the leading slash makes the lookup
			// start at the classpath root.
			InputStream ips = Res.class.getResourceAsStream("/SQL.properties");
			BufferedReader ipss = new BufferedReader(new InputStreamReader(ips));
			properties.load(ipss);
		} catch (IOException e) {
			System.err.println("加载取资源文件出错！！！");
		}
	}

	public static String getProperties(String name) throws Error {
		if (properties.getProperty(name) == null) {
			Throwable throwable = new Throwable("没有你找的资源！！！！");
			throw new Error("资源名字为：" + name + "  的资源为空", throwable);
		}
		return properties.getProperty(name);
	}
	
	public static String getProperties(String name,String val) throws Error {
		return properties.getProperty(name,val);
	}
}
