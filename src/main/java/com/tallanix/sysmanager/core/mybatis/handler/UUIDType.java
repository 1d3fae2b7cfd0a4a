/*
 * Maps java.util.UUID values to and from character columns for MyBatis. Parameters are written as
 * the UUID's text form, and all three read paths (column name, result-set index,
 * callable-statement index) read a string and parse it with UUID.fromString, passing SQL NULL
 * through as null.
 */
package com.tallanix.sysmanager.core.mybatis.handler;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;

public class UUIDType extends  BaseTypeHandler<Object> {
	
	@Override
	public Object getNullableResult(ResultSet rs, String columnName) throws SQLException {
		String s = rs.getString(columnName);
		return s == null ? null : UUID.fromString(s);
	}

	@Override
	public Object getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
		String s = cs.getString(columnIndex);
		return s == null ? null : UUID.fromString(s);
	}

	@Override
	public void setNonNullParameter(PreparedStatement ps, int i, Object parameter, JdbcType jdbcType)
			throws SQLException {
		// BaseTypeHandler binds null parameters itself, so the value here is non-null, but any
		// non-UUID value bound with this handler fails the cast.
		ps.setString(i, ((UUID) parameter).toString());
	}

	@Override
	public Object getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
		String s = rs.getString(columnIndex);
		return s == null ? null : UUID.fromString(s);
	}

}
