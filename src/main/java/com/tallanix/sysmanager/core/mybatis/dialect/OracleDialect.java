package com.tallanix.sysmanager.core.mybatis.dialect;

import com.tallanix.sysmanager.core.mybatis.Dialect;

public class OracleDialect implements Dialect {

	/**
	 * 生成 Oracle 分页 SQL，pageNo 从 0 开始
	 * 
	 * @param sql
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	@Override
	public String getPaginationSql(String sql, int pageNo, int pageSize) {
		// With pageNo 2 and pageSize 10 this keeps rownum <= 30 and rn > 20, so rows 21 to 30 are
		// returned.
		return "select * from (select  t.*,rownum rn from (" + sql + ") t where rownum <= " + ((pageNo + 1) * pageSize)
				+ ") t1 where t1.rn > " + (pageNo * pageSize);
	}

}
