/*
 * Static helpers for DAO results: result treats a row count above zero as success, and
 * initDataResult builds a pager whose paging flag is set only when pageSize exceeds zero.
 */
package com.tallanix.sysmanager.core.mybatis;

/**
 * @ClassName: DataExecute 数据执行最终结果
 */
public final class DataExecute {

	/**
	 * @param result
	 * @return 返回执行结果
	 */
	public static boolean result(int result) {
		return result > 0;
	}

	public static int pageSize(int pageSize) {
		return pageSize;
	}

	/**
	 * @Description: 初始化分页结构
	 */
	public static <T> DataResult<T> initDataResult(int pageIndex, int pageSize) {
		DataResult<T> pager = new DataResult<T>();
		pager.setPageNo(pageIndex);
		pager.setPageSize(pageSize(pageSize));
		if(pager.getPageSize() > 0){
			pager.setPage(true);
		}
		return pager;
	}
}
