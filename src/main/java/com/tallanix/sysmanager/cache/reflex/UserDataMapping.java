/*
 * Fills user names into data objects. For each field of the object's class marked with
 * @UserNameCache, the field's Integer value is taken as a user id and looked up in UserCacheUtils'
 * local table, and the user's name is written through the setter named by the annotation. The list
 * overload refreshes the cache once, then maps each element; the single-object overload does not
 * refresh. Null or non-positive ids and unknown users are logged and skipped.
 */
package com.tallanix.sysmanager.cache.reflex;

import com.tallanix.sysmanager.annotation.UserNameCache;
import com.tallanix.sysmanager.auth.model.SUser;
import com.tallanix.sysmanager.cache.UserCacheUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 用来配合缓存
 * 1.定义UserNameCache注解
 * 2.定义缓存实体类
 */
public final class UserDataMapping {
	static Log log = LogFactory.getLog(UserDataMapping.class);

	/**
	 * 更新UserName到数据实体属性中
	 * @param list List数据
	 */
	public static <T> void execute(List<T> list) {
		UserCacheUtils.refresh();
		for(T t:list){
			execute(t);
		}
	}
	/**
	 * 更新UserName到数据实体属性中
	 * @param data 单个数据
	 */
	public static <T> void execute(T data) {
		// getDeclaredFields covers only fields declared on the object's own class, so annotated
		// fields inherited from a superclass are not mapped.
		Field[] field = data.getClass().getDeclaredFields();
		for (Field f : field) {
			UserNameCache unc = f.getAnnotation(UserNameCache.class);
			if (unc == null) continue;
			String name = unc.name();
			f.setAccessible(true);
			Integer id = null;
			try {
				id = (Integer) f.get(data);
				if (id == null) {
					log.error("反射ID=null");
				}else if (id <= 0) {
					if (log.isDebugEnabled()) {
						log.debug("反射ID= " + id);
					}
				} else {// > 0
					SUser user = UserCacheUtils.get(id);
					if (user != null) {
						String value = user.getName();

						try {
							setObjectValue(data, name, value, String.class);
						} catch (SecurityException | NoSuchMethodException
								| InvocationTargetException e) {
							e.printStackTrace();
							log.error(e.getMessage());
						}
					} else
						log.error("反射user=null");
				}
			} catch (IllegalArgumentException | IllegalAccessException e) {
				e.printStackTrace();
				log.error(e.getMessage());
			}
		}
	}
	/**
	 * 通过set方法把值写入目标对象的属性
	 * 
	 * @param user 目标数据对象
	 * @param key 目标属性名
	 * @param value 值
	 * @param valueType 值的类型
	 * @return 目标数据对象
	 */
	private static <T> T setObjectValue(T user, String key, String value,
			Class<?> valueType) throws SecurityException, NoSuchMethodException,
			IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		// Capitalizes the first letter and looks up a public setter taking String; for example,
		// name="staff_name" gives setStaff_name(String).
		key = key.substring(0, 1).toUpperCase() + key.substring(1);
		Method method = user.getClass().getMethod("set" + key, valueType);
		method.invoke(user, value);
		return user;
	}

}
