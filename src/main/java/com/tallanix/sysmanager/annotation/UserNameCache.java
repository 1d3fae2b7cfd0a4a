package com.tallanix.sysmanager.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 如果需要缓存名字String name，添加注解
 * 
 * @UserNameCache(name="staff_name")
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface UserNameCache {
	/**
	 * 接收用户名的属性名，通过其set方法写入
	 */
	String name();
}
