package com.tallanix.sysmanager.core.mybatis;

import java.util.List;
import java.util.Map;

/**
 * @ClassName: Dao 数据处理接口
 */
public interface Dao {

	/** 
	* 说明：返回一个新增记录的关键字段ID值
	* @param dataItem
	* @param obj
	* @return
	*/
	<T> T add(DataItem dataItem, T obj);
	/**
	 * 清除指定名称的缓存
	 */
	void clearCache(String name);
	
	/**
	 * 清除所有缓存
	 */
	void clearAll();

	/**
	 * @param dataItem
	 * @param obj
	 * @return
	 * 新增一个对象
	 */
	boolean insert(DataItem dataItem, Object obj);
	
	/**
	 * @param dataItem
	 * @param params
	 * @return
	 * 新增
	 */
	boolean insert(DataItem dataItem, Map<String, Object> params);
	
	/**
	 * @param dataItem
	 * @param params
	 * @return
	 * 新增
	 */
	boolean add(DataItem dataItem, Map<String, Object> params);
	
	/**
	 * @param dataItem
	 * @param params
	 * @return
	 * 修改
	 */
	boolean update(DataItem dataItem, Map<String, Object> params);
	
	/**
	 * Update with no parameter object; the statement is chosen from dataItem's executeName(),
	 * which joins the namespace and the item name.
	 */
	boolean update(DataItem dataItem);
	
	/**
	 * Passes a list of parameter objects to the statement named by dataItem.
	 */
	boolean update(DataItem dataItem, List<Object> list);

	/**
	 * @param dataItem
	 * @param obj
	 * @return
	 * 修改
	 */
	boolean update(DataItem dataItem, Object obj);

	/**
	 * @param dataItem
	 * @return
	 * 获得一个数据集
	 */
	<T> DataResult<T> getData(DataItem dataItem);
	
	/** 
	 * 说明：获得一个数据集合
	 * @param dataItem
	 * @return
	 */
	<T> DataResult<T> getData(DataItem dataItem, Map<String, Object> param);
	
	/**
	* @Description: 获得一个数据集合
	*/ 
	<T> List<T> getData(DataItem dataItem, Object obj);
	
	/**
	 * 获得一组数据集
	 * @param dataItem
	 * @param obj
	 * @return
	 */
	<T> List<T> getDataList(DataItem dataItem, Object obj);
	
	<T> List<T> getDataList(DataItem dataItem);

	/**
	 * @param dataItem
	 * @param param
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * 获得一页数据集
	 */
	<T> DataResult<T> getData(DataItem dataItem, Map<String, Object> param, int pageNo, int pageSize);
	
	/**
	 * @param dataItem
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * 获得一个数据集
	 */
	<T> DataResult<T> getData(DataItem dataItem, int pageNo, int pageSize);
	/**
	 * @param dataItem 
	 * 删除一条数据
	 * @param obj
	 * @return
	 */
	boolean delete(DataItem dataItem, Object obj);
	
	/**
	 * Delete keyed by a single string value.
	 */
	boolean delete(DataItem dataItem, String key);
	
	/**
	 * Delete with no parameters; the mapped statement alone decides which rows are removed.
	 */
	boolean delete(DataItem dataItem);
	
	/**
	 * List variant for statements that take several values in one call.
	 */
	boolean delete(DataItem dataItem, List<Object> list);
	
	/**
	 * 获取一条数据
	 * @Description: 
	 */
	<T> T find(DataItem dataItem, Object obj);
	/**
	 * @param dataItem
	 * @return
	 * 获取一条数据
	 */
	<T> T find(DataItem dataItem);

	
	/**
	 * 默认分页计数语句
	 */
	static final String defaultCountName = "com.tallanix.sysmanager.SystemPage.count";
}
