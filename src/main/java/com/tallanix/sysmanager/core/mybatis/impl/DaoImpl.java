/*
 * Runs MyBatis statements whose id is the DataItem's toString, through the session from
 * SqlSessionDaoSupport. Write methods turn affected-row counts into booleans with
 * DataExecute.result, except add with a Map, which tests the count directly. Reads return a single
 * object, a plain list, or a paged DataResult. The paged getData limits rows with RowBounds from a
 * 1-based page number, then fills the total either from the item's own count statement or by
 * passing the generated list SQL to the shared defaultCountName statement. dataType is only stored
 * and exposed here.
 */
package com.tallanix.sysmanager.core.mybatis.impl;

import com.tallanix.sysmanager.core.mybatis.Dao;
import com.tallanix.sysmanager.core.mybatis.DataExecute;
import com.tallanix.sysmanager.core.mybatis.DataItem;
import com.tallanix.sysmanager.core.mybatis.DataResult;
import com.tallanix.sysmanager.core.mybatis.MyBatisSql;
import com.tallanix.sysmanager.core.mybatis.MyBatisSqlUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.RowBounds;
import org.mybatis.spring.SqlSessionTemplate;
import org.mybatis.spring.support.SqlSessionDaoSupport;
import org.springframework.util.StringUtils;

/**
 * 数据方式接口实现
 */
public class DaoImpl extends SqlSessionDaoSupport implements Dao {

	/**
	 * 数据类型
	 */
	private String dataType;

	/**
	 * @return 数据类型
	 */
	public String getDataType() {
		return dataType;
	}

	/**
	 * @param dataType
	 *            数据类型
	 */
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	/**
	 * Only delegates; the template must be set before any method calls getSqlSession.
	 */
	@Override
	public void setSqlSessionTemplate(SqlSessionTemplate sqlSessionTemplate) {
		super.setSqlSessionTemplate(sqlSessionTemplate);
	}

	/**
	 * 获取接口实现
	 * 
	 * @param clazz
	 * @return
	 */
	protected <S> S getMapper(Class<S> clazz) {

		return this.getSqlSession().getMapper(clazz);
	}

	@Override
	public <T> T add(DataItem item, T entity) {
		// On success the caller gets back the same instance it passed in; null means
		// DataExecute.result judged the insert count a failure.
		if (!DataExecute.result(this.getSqlSession().insert(item.toString(), entity))) {
			return null;
		}
		return entity;
	}

	@Override
	public boolean insert(DataItem item, Object entity) {
		return DataExecute.result(this.getSqlSession().insert(item.toString(), entity));
	}

	@Override
	public boolean insert(DataItem item, Map<String, Object> entity) {
		return DataExecute.result(this.getSqlSession().insert(item.toString(), entity));
	}

	@Override
	public boolean update(DataItem item, Map<String, Object> pvalues) {
		return DataExecute.result(this.getSqlSession().update(item.toString(), pvalues));

	}

	@Override
	public boolean update(DataItem item) {

		return DataExecute.result(this.getSqlSession().update(item.toString()));
	}

	@Override
	public boolean update(DataItem item, List<Object> pvalues) {
		return DataExecute.result(this.getSqlSession().update(item.toString(), pvalues));
	}

	@Override
	public <T> DataResult<T> getData(DataItem item) {
		// Page arguments of 0 and 0 turn paging off: every row is fetched, and the page size and
		// total become the list size.
		return getData(item, null, 0, 0);
	}

	@Override
	public <T> DataResult<T> getData(DataItem item, Map<String, Object> pvalues) {

		return getData(item, pvalues, 0, 0);
	}

	/**
	 * 获取分页集合
	 * 
	 * @param item
	 *            {@link DataItem sql对象}
	 * @param pageNum
	 *            第几页
	 * @param pageSize
	 *            一页大小
	 * @return 分页集合
	 */
	@Override
	public <T> DataResult<T> getData(DataItem item, Map<String, Object> pvalues, int pageNum, int pageSize) {

		// The page number is 1-based: pageNum 3 with pageSize 10 gives sqlPageNum 2 and
		// RowBounds(20, 10), rows 21 to 30. A pageNum of 0 or below is clamped to the first page,
		// though the DataResult is still initialised with the raw value.
		int sqlPageNum = pageNum - 1;
		DataResult<T> pager = DataExecute.initDataResult(pageNum, pageSize);

		// RowBounds.DEFAULT fetches every row; it stays in use whenever pageSize is 0 or negative.
		RowBounds rownum = RowBounds.DEFAULT;
		if (sqlPageNum < 0) {
			sqlPageNum = 0;
		}
		if (pageSize > 0) {
			rownum = new RowBounds(sqlPageNum * pageSize, pageSize);
		}
		List<T> resultList = this.getSqlSession().selectList(item.toString(), pvalues, rownum);
		pager.setRecords(resultList);
		// An empty result resets the page number to 1 and skips the count query, so the totals
		// stay as initDataResult set them.
		if (resultList == null || resultList.size() == 0) {
			pager.setPageNo(1);
		} else {
			// With a negative pageSize neither branch runs, so the whole list is returned and the
			// totals keep their initial values.
			if (pageSize > 0) {
				int rowCount = 0;
				// Without a dedicated count statement, the list statement's generated SQL is
				// passed as the sql parameter to the shared SystemPage.count statement. Its values
				// stay bound: each ? becomes #{parameters[i]}.
				if (StringUtils.isEmpty(item.getItemCountName())) {
					MyBatisSql myBatisSql = MyBatisSqlUtils.getMyBatisSql(item.toString(), pvalues, this.getSqlSession());
					String sql = myBatisSql.getSql();
					// replaceFirst works left to right, so the i-th placeholder becomes
					// parameters[i]: with two parameters, the first ? becomes #{parameters[0]} and
					// the second #{parameters[1]}.
					for (int i = 0; i < myBatisSql.getParameters().length; i++) {
						sql = sql.replaceFirst("\\?", "#{parameters[" + i + "]}");
					}
					Map<String, Object> m = new HashMap<String, Object>();
					m.put("sql", sql);
					m.put("parameters", myBatisSql.getParameters());
					// The count statement must return an Integer; it is unboxed into an int.
					rowCount = (Integer) this.getSqlSession().selectOne(defaultCountName, m);

				} else {
					// The dedicated count statement gets the same pvalues as the list statement,
					// so it must accept the same parameters.
					rowCount = (Integer) this.getSqlSession().selectOne(item.getSqlItemCount(), pvalues);
				}
				pager.setTotalRecords(rowCount);
			} else if (pageSize == 0) {
				// With no paging, 7 fetched rows give pageSize 7, total 7 and page 1.
				pager.setPageSize(resultList.size());
				pager.setTotalRecords(resultList.size());
				pager.setPageNo(1);
			}

		}

		return pager;
	}

	/**
	 * 获取分页集合
	 * 
	 * @param item
	 *            {@link DataItem sql对象}
	 * @param pageNum
	 *            第几页
	 * @param pageSize
	 *            一页大小
	 * @return 分页集合
	 */
	@Override
	public <T> DataResult<T> getData(DataItem item, int pageNum, int pageSize) {
		return getData(item, null, pageNum, pageSize);
	}

	@Override
	public boolean delete(DataItem item, Object pvalues) {
		return DataExecute.result(this.getSqlSession().delete(item.toString(), pvalues));
	}

	@Override
	public boolean delete(DataItem item) {
		return DataExecute.result(this.getSqlSession().delete(item.toString()));
	}

	@Override
	public boolean delete(DataItem item, List<Object> pvalues) {
		return DataExecute.result(this.getSqlSession().delete(item.toString(), pvalues));
	}

	@Override
	public <T> T find(DataItem item, Object data) {
		// selectOne fails when more than one row matches. T is not checked here, so a wrong
		// type only fails at the caller.
		return this.getSqlSession().selectOne(item.toString(), data);
	}

	@Override
	public <T> T find(DataItem item) {
		// Like the version above but with no parameter object; more than one matching row also
		// fails here.
		return this.getSqlSession().selectOne(item.toString());
	}

	@Override
	public boolean add(DataItem item, Map<String, Object> entity) {
		// True when at least one row was inserted; DataExecute.result is not consulted.
		return this.getSqlSession().insert(item.toString(), entity) > 0;
	}

	@Override
	public boolean delete(DataItem item, String pvalues) {
		return DataExecute.result(this.getSqlSession().delete(item.toString(), pvalues));
	}

	@Override
	public <T> List<T> getData(DataItem item, Object pvalues) {
		// No RowBounds and no count: the full list with no paging data.
		return this.getSqlSession().selectList(item.toString(), pvalues);

	}

	@Override
	public boolean update(DataItem item, Object obj) {
		return DataExecute.result(this.getSqlSession().update(item.toString(), obj));
	}

	@Override
	public <T> List<T> getDataList(DataItem item, Object pvalues) {
		return this.getSqlSession().selectList(item.toString(), pvalues);
	}

	@Override
	public <T> List<T> getDataList(DataItem item) {
		return this.getSqlSession().selectList(item.toString());
	}

	@Override
	public void clearCache(String cacheName) {
		// The name is looked up in the MyBatis Configuration's cache registry, so an unknown name
		// fails in the lookup rather than being ignored.
		this.getSqlSession().getConfiguration().getCache(cacheName).clear();

	}

	@Override
	public void clearAll() {
		// Clears only this session's local cache; second-level caches are cleared by clearCache
		// with a name.
		this.getSqlSession().clearCache();

	}

}
