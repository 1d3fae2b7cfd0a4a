/*
 * Names a MyBatis statement as a namespace plus an id, with an optional id for its count
 * statement. The namespace is either a class's full name or the value SqlRes.getProperties returns
 * for a key. executeName and toString give namespace.id, and getSqlItemCount gives
 * namespace.countId.
 */
package com.tallanix.sysmanager.core.mybatis;

import com.tallanix.sysmanager.util.SqlRes;

/**
 * @ClassName: DataItem sql语句类型处理类
 */
public class DataItem {
	private String xmlName = "";
	private String itemName = "";
	/**
	 * Stays null unless a constructor supplies it; getSqlItemCount then yields the namespace
	 * followed by .null.
	 */
	private String itemCountName = null;
	private final static String COUNTNAME = "Count";


	public DataItem(Class<?> clazz, String itemName) {
		this.xmlName = clazz.getName();
		this.itemName = itemName;
	}
	
	public DataItem(String xn, String itemName) {
		this.xmlName = SqlRes.getProperties(xn);
		this.itemName = itemName;
	}
	
	public DataItem(Class<?> clazz, String itemName, boolean flag) {
		this.xmlName = clazz.getName();
		this.itemName = itemName;
		if(flag){
			// A true flag derives the count id by suffix: itemName list gives listCount.
			this.itemCountName = itemName + COUNTNAME;
		}
	}
	
	public DataItem(String xn, String itemName, boolean flag) {
		this.xmlName = SqlRes.getProperties(xn);
		this.itemName = itemName;
		if(flag){
			this.itemCountName = itemName + COUNTNAME;
		}
	}
	
	public DataItem(Class<?> clazz, String itemName, String itemCountName) {
		this.xmlName = clazz.getName();
		this.itemName = itemName;
		this.itemCountName = itemCountName;
	}
	
	public DataItem(String xn, String itemName, String itemCountName) {
		this.xmlName = SqlRes.getProperties(xn);
		this.itemName = itemName;
		this.itemCountName = itemCountName;
	}

	public String getItemCountName() {
		return itemCountName;
	}

	public String getSqlItemCount() {
		return xmlName + "." + itemCountName;
	}
	
	public String getXmlName() {
		return xmlName;
	}
	
	/**
	 * Only the class form can reset the namespace after construction.
	 */
	public void setXmlname(Class<?> clazz) {
		this.xmlName = clazz.getName();
	}
	
	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	
	public String executeName(){
		return xmlName + "." + itemName;
	}
	
	@Override
	public String toString() {
		return executeName();
	}
}
