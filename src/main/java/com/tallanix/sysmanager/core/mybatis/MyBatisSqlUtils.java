/*
 * Resolves a mapped statement by id against a parameter object and returns its SQL together with
 * one value per placeholder, in placeholder order. Each value is looked up the way MyBatis binds a
 * ParameterMapping.
 */
package com.tallanix.sysmanager.core.mybatis;

import java.util.List;

import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.ParameterMapping;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;

/**
 * @ClassName: MyBatisSqlUtils 取得语句生成的 SQL 及其参数
 */
public final class MyBatisSqlUtils {

	/**
	 * @param id 语句名
	 * @param parameterObject 参数
	 * @param sqlSession
	 * @return 去掉首尾空白的 SQL，及按占位符顺序排列的参数值
	 */
	public static MyBatisSql getMyBatisSql(String id, Object parameterObject, SqlSession sqlSession) {
		Configuration configuration = sqlSession.getConfiguration();
		// An id that is not registered makes getMappedStatement throw.
		BoundSql boundSql = configuration.getMappedStatement(id).getBoundSql(parameterObject);
		List<ParameterMapping> mappings = boundSql.getParameterMappings();
		Object[] parameters = new Object[mappings.size()];
		// Built only for a non-null parameter, and used only in the last branch, which is reached
		// only when the parameter is non-null.
		MetaObject metaObject = parameterObject == null ? null : configuration.newMetaObject(parameterObject);
		for (int i = 0; i < parameters.length; i++) {
			String property = mappings.get(i).getProperty();
			// Checked in order: additional parameters such as foreach or bind values come first,
			// then a null parameter gives null, then a parameter with its own type handler is the
			// value for every placeholder, and otherwise the property path is read. For example,
			// an Integer 5 passed to "where id = #{id}" gives [5].
			if (boundSql.hasAdditionalParameter(property)) {
				parameters[i] = boundSql.getAdditionalParameter(property);
			} else if (parameterObject == null) {
				parameters[i] = null;
			} else if (configuration.getTypeHandlerRegistry().hasTypeHandler(parameterObject.getClass())) {
				parameters[i] = parameterObject;
			} else {
				parameters[i] = metaObject.getValue(property);
			}
		}
		MyBatisSql myBatisSql = new MyBatisSql();
		myBatisSql.setSql(boundSql.getSql());
		myBatisSql.setParameters(parameters);
		return myBatisSql;
	}
}
