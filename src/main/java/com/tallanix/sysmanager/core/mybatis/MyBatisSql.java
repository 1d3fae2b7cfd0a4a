package com.tallanix.sysmanager.core.mybatis;

import com.tallanix.sysmanager.util.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;

/**
 * @ClassName: MyBatisSql MybatisSql 语句对象
 */
public class MyBatisSql {
	private String sql;
	private Object[] parameters;

	public void setSql(String sql) {
		sql = sql.trim();
		this.sql = sql;
		// Lower-case "from" is tried first, then upper-case.
		int lastIndex = sql.indexOf("from");
		if (lastIndex == -1) {
			lastIndex = sql.indexOf("FROM");
		}
		// Assumes the statement starts with a six-letter keyword such as select. When the first *
		// before from is a bare * or alias.* in the select list, the text from index 6 up to it
		// becomes " 1 ", e.g. "select * from t" becomes "select 1  from t"; count(*) stays.
		int starIndex = sql.indexOf("*");
		if(starIndex >= 6 && starIndex < lastIndex && sql.substring(6, starIndex).matches("(?s)(.*,)?\\s*(\\w+\\.)?")){
			this.sql = sql.substring(0, 6) + " 1 " + sql.substring(starIndex + 1);
		}
	}

	public String getSql() {
		return sql;
	}

	public void setParameters(Object[] parameters) {
		this.parameters = parameters;
	}

	public Object[] getParameters() {
		return parameters;
	}

	/**
	 * 写成字符串常量：' 与 \ 各写两个
	 */
	private static String quote(String s) {
		return "'" + s.replace("\\", "\\\\").replace("'", "''") + "'";
	}

	public String toString() {
		// 将参数代入sql中的占位符
		if (this.parameters != null && this.sql != null) {
			List<Object> parametersArray = Arrays.asList(this.parameters);
			List<Object> list = new ArrayList<Object>(parametersArray);
			// Each "?" takes the next parameter in order; the loop stops when either the
			// placeholders or the parameters run out.
			while (this.sql.indexOf("?") != -1 && list.size() > 0 && this.parameters.length > 0) {
				Object param = list.get(0);
				String sqlVal = "";
				if (param instanceof Integer) {
					int value = ((Integer) param).intValue();
					sqlVal = value + "";
				} else if (param instanceof String) {
					String s = (String) param;
					sqlVal = quote(s);
				} else if (param instanceof Double) {
					double d = ((Double) param).doubleValue();
					sqlVal = d + "";
				} else if (param instanceof Float) {
					float f = ((Float) param).floatValue();
					sqlVal = f + "";
				} else if (param instanceof Long) {
					long l = ((Long) param).longValue();
					sqlVal = l + "";
				} else if (param instanceof Boolean) {
					boolean b = ((Boolean) param).booleanValue();
					sqlVal = b + "";
				} else if (param instanceof Date) {
					Date d = (Date) param;
					sqlVal = "'" + Tools.DateToStr(d, null) + "'";
				} else if (param != null) {
					sqlVal = quote(param.toString());
				} else {
					sqlVal = "null";
				}
				// quoteReplacement keeps "$" and "\" in values literal. This writes back to
				// this.sql, so after toString the stored sql holds the inlined values.
				this.sql = this.sql.replaceFirst("\\?", Matcher.quoteReplacement(sqlVal));
				list.remove(0);
			}
			// Collapses runs of blank lines into a single CRLF.
			return this.sql.replaceAll("(\r?\n(\\s*\r?\n)+)", "\r\n");
		} else {
			return "";
		}
	}

}
