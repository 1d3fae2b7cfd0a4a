/*
 * Decides, during fastjson serialization, which value to emit for each property. A null becomes a
 * default when the property name matches a declared field of a known type, found by reflection on
 * the object's class and then its direct superclass.
 */
package com.tallanix.sysmanager.util.web;

import com.alibaba.fastjson.serializer.ValueFilter;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * 用于fastjson将对象转换成字符串时，将String类型的null值改为空字符串，Integer、Long、Date类型的null值改为0
 * 
 *
 */
public class ObjectNullValueFilter implements ValueFilter {

	@Override
	public Object process(Object object, String name, Object v) {
		if(v == null){
			if(isType(object, name, String.class)){
				return "";
			}else if(isType(object, name, Integer.class)){
				return 0;
			}else if(isType(object, name, Long.class)){
				return 0;
			}else if(isType(object, name, Date.class)){
				return 0;
			}else{
				// Nulls of other field types, or names matching no field, stay null.
				return null;
			}
		}
		if(isType(object, name, String.class)){
			return v.toString();
		}
		return v;
	}
	
	private <T> boolean isType(Object object, String name, Class<T> type) {
		Field[] fields = object.getClass().getDeclaredFields();  
		if(haveFieldName(fields, name, type)){
			return true;
		}
		// Only one level up is searched, so fields declared higher in the hierarchy never match.
		fields = object.getClass().getSuperclass().getDeclaredFields();
		return haveFieldName(fields, name, type);
	}
	
	private <T> boolean haveFieldName(Field[] fields, String name, Class<T> type){
		for (Field field : fields) { 
			// Both name and exact type must match, so a primitive int field does not count as
			// Integer.
			if(field.getName().equals(name) && field.getType().getCanonicalName().equals(type.getName())) {
				return true;
			}
		}
		return false;
	}

}
