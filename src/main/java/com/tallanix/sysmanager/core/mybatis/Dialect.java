package com.tallanix.sysmanager.core.mybatis;

/**
 * @ClassName: Dialect 数据库方言
 */
public interface Dialect {

	/**
	 * 数据库类型，DaoImpl.dataType 按名字（不区分大小写）取值
	 */
	enum Type {
		MARIADB, ORACLE
	}

	/**
	 * 生成分页 SQL
	 */
	String getPaginationSql(String sql, int pageNo, int pageSize);
}
