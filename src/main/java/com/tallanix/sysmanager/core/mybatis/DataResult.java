/*
 * Generic paged result holding the page number, page size, total count, a paging flag and the
 * records of one page. It is a plain bean whose setters do not check that these values agree, so
 * whoever fills it keeps records, page size and total consistent.
 */
package com.tallanix.sysmanager.core.mybatis;

import java.util.List;

/**
 * @ClassName: DataResult 分页数据集
 */
public class DataResult<T> {

	/**
	 * 第几页
	 */
	private int pageNo;
	/**
	 * 一页大小
	 */
	private int pageSize;
	/**
	 * 总记录数
	 */
	private int totalRecords;
	/**
	 * 是否分页
	 */
	private boolean page;
	private List<T> records;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalRecords() {
		return totalRecords;
	}

	public void setTotalRecords(int totalRecords) {
		this.totalRecords = totalRecords;
	}

	public boolean isPage() {
		return page;
	}

	public void setPage(boolean page) {
		this.page = page;
	}

	public List<T> getRecords() {
		return records;
	}

	public void setRecords(List<T> records) {
		this.records = records;
	}
}
