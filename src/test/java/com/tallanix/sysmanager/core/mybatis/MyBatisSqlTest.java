/*
 * Unit tests of the SQL helpers that need no database: MyBatisSql's select-list rewrite and
 * parameter inlining, DataItem statement names, the per-thread database type and Oracle paging.
 */
package com.tallanix.sysmanager.core.mybatis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.tallanix.sysmanager.core.mybatis.dialect.OracleDialect;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import org.junit.Test;

public class MyBatisSqlTest {

	@Test
	public void selectListIsRewrittenOnlyWhenItHoldsAStar() {
		MyBatisSql sql = new MyBatisSql();
		sql.setSql("select * from s_user where id = ?");
		// A select list holding a star becomes "1 " with the following space kept, and leading
		// whitespace is trimmed; a star only in a string, in a product, in count(*), or no star at
		// all leaves the SQL unchanged.
		assertEquals("select 1  from s_user where id = ?", sql.getSql());
		sql.setSql("SELECT * FROM s_user");
		assertEquals("SELECT 1  FROM s_user", sql.getSql());
		sql.setSql("select id, name from s_user where name = '*'");
		assertEquals("select id, name from s_user where name = '*'", sql.getSql());
		sql.setSql("\n  select u.* from s_user u where id * 2 > ?");
		assertEquals("select 1  from s_user u where id * 2 > ?", sql.getSql());
		sql.setSql("select count(*) from s_user");
		assertEquals("select count(*) from s_user", sql.getSql());
		sql.setSql("select 1");
		assertEquals("select 1", sql.getSql());
	}

	@Test
	public void eachParameterTypeIsInlinedInOrder() throws Exception {
		MyBatisSql sql = new MyBatisSql();
		sql.setSql("select id from t where a = ? and b = ? and c = ? and d = ? and e = ? and f = ? and g = ? and h = ?");
		sql.setParameters(new Object[] { 1, "x$1\\", 1.5d, 2.5f, 3L, true,
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-01-02 03:04:05"), null });
		// Each ? is filled from left to right: numbers and booleans go in bare, strings and dates
		// in quotes, and null as null; "$1" stays literal.
		assertEquals("select id from t where a = 1 and b = 'x$1\\\\' and c = 1.5 and d = 2.5 and e = 3 and f = true"
				+ " and g = '2026-01-02 03:04:05' and h = null", sql.toString());
		sql.setSql("select id from t where amount = ?");
		sql.setParameters(new Object[] { new BigDecimal("2.50") });
		// A BigDecimal is quoted and keeps its scale, as in 2.50.
		assertEquals("select id from t where amount = '2.50'", sql.toString());
		sql.setSql("select id from t where name like ?");
		sql.setParameters(new Object[] { "%O'N\\\\s%" });
		// Single quotes and backslashes inside a string are both doubled.
		assertEquals("select id from t where name like '%O''N\\\\\\\\s%'", sql.toString());
	}

	@Test
	public void placeholdersBeyondTheParametersStayAndNoParametersGiveEmpty() {
		MyBatisSql sql = new MyBatisSql();
		sql.setSql("select id from t where a = ? and b = ?\n\n\norder by id");
		// With no parameters set, the result is an empty string.
		assertEquals("", sql.toString());
		sql.setParameters(new Object[] { 7 });
		// A ? beyond the given parameters stays as is, and the run of blank lines becomes one
		// CRLF.
		assertEquals("select id from t where a = 7 and b = ?\r\norder by id", sql.toString());
	}

	@Test
	public void statementNamesComeFromTheClassOrSqlProperties() {
		// A statement named without a class gets the package prefix; the count flag adds a name
		// ending in Count, and without the flag the count name is null.
		assertEquals("com.tallanix.sysmanager.SystemPage.count", new DataItem("SystemPage", "count").executeName());
		DataItem item = new DataItem(MyBatisSql.class, "list", true);
		assertEquals("com.tallanix.sysmanager.core.mybatis.MyBatisSql.listCount", item.getSqlItemCount());
		assertEquals(null, new DataItem(MyBatisSql.class, "list").getItemCountName());
	}

	@Test
	public void dataTypeIsBoundByNameForTheThread() {
		// Names match without regard to case, removal clears the value, and an unknown name throws
		// IllegalArgumentException.
		MultiDataType.setDataType("mariadb");
		assertEquals(Dialect.Type.MARIADB, MultiDataType.getDataType());
		MultiDataType.removeDataType();
		assertEquals(null, MultiDataType.getDataType());
		try {
			MultiDataType.setDataType("nosql");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void oraclePageKeepsTheRowsOfThatPage() {
		assertEquals("select * from (select  t.*,rownum rn from (select * from t) t where rownum <= 30) t1 where t1.rn > 20",
				new OracleDialect().getPaginationSql("select * from t", 2, 10));
	}
}
