/*
 * Drives the role and user endpoints through MockMvc over the real XML Spring contexts and parses
 * each answer with fastjson. Helpers send form parameters, create roles and users, and read the
 * records of a paged list. The tests check paging, the rules tying system modules to system roles,
 * create-update-delete cycles, save errors and the memcached user-name cache. @Transactional rolls
 * back each test's database writes, and unique names keep new rows from clashing with the seeded
 * ones.
 */
package com.tallanix.sysmanager.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tallanix.sysmanager.annotation.UserNameCache;
import com.tallanix.sysmanager.auth.model.SModule;
import com.tallanix.sysmanager.auth.model.SRoleModule;
import com.tallanix.sysmanager.cache.MemcachedService;
import com.tallanix.sysmanager.cache.UserCacheUtils;
import com.tallanix.sysmanager.cache.reflex.UserDataMapping;
import com.tallanix.sysmanager.core.mybatis.Dao;
import com.tallanix.sysmanager.core.mybatis.DataItem;
import com.tallanix.sysmanager.core.mybatis.DataResult;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.WebApplicationContext;

/**
 * 角色、用户地址，经真实的 XML 上下文、MariaDB 与 memcached；每个测试结束时回滚数据库
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:applicationContext.xml"),
		@ContextConfiguration("classpath:spring-mvc.xml") })
@Transactional
public class SysManageTest {

	@Autowired
	WebApplicationContext wac;
	MockMvc mvc;
	// Built from System.nanoTime for each test instance, so the names each test creates differ
	// from other tests' names and from the seeded rows.
	final String unique = "t" + System.nanoTime();

	@Before
	public void setUp() {
		// A fresh MockMvc is built for each test over the shared web context.
		mvc = MockMvcBuilders.webAppContextSetup(wac).build();
	}

	JSONObject call(MockHttpServletRequestBuilder request, String... params) throws Exception {
		// params are name and value pairs; an odd count makes params[i + 1] throw.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		// The body is parsed as a JSON object, so an endpoint that answers an array or non-JSON
		// fails here.
		return JSON.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString());
	}

	JSONObject get(String url, String... params) throws Exception {
		return call(MockMvcRequestBuilders.get(url), params);
	}

	JSONObject post(String url, String... params) throws Exception {
		return call(MockMvcRequestBuilders.post(url), params);
	}

	JSONArray records(String url, String... params) throws Exception {
		return get(url, params).getJSONObject("data").getJSONArray("records");
	}

	/** 新建普通角色，返回其 id */
	int newRole(String name, String modules) throws Exception {
		assertEquals(0, post("/sys/role/saveEdit.m", "name", name, "modules", modules).getIntValue("code"));
		// Finds the new role by searching its name and takes the first row, so the name must match
		// no other role.
		return records("/sys/role/getList.m", "pageSize", "10", "pageNum", "1", "searchText", name)
				.getJSONObject(0).getIntValue("id");
	}

	/** 新建普通用户，返回其 id */
	int newUser(String username, String roleStr) throws Exception {
		JSONObject res = post("/sys/suser/saveEdit.m", "name", "用户" + username, "username", username,
				"password", "pw123", "isSystem", "0", "roleStr", roleStr);
		// The whole answer is shown when the code is not 0.
		assertEquals(res.toJSONString(), 0, res.getIntValue("code"));
		return records("/sys/suser/getList.m", "pageSize", "10", "pageNum", "1", "searchText", username)
				.getJSONObject(0).getIntValue("id");
	}

	@Test
	public void roleListIsPagedWithTheTotalCounted() throws Exception {
		for (int i = 0; i < 3; i++) {
			// Each name holds an apostrophe, so a search text containing a quote must still be
			// matched as plain data.
			newRole(unique + "'" + i, "");
		}
		JSONObject page = get("/sys/role/getList.m", "pageSize", "2", "pageNum", "1", "searchText", unique + "'")
				.getJSONObject("data");
		// With pageSize 2, the three matches give two rows on page 1, while totalRecords still
		// counts 3.
		assertEquals(2, page.getJSONArray("records").size());
		assertEquals(3, page.getIntValue("totalRecords"));
		assertTrue(page.getBooleanValue("page"));
		// Page 2 holds the single remaining row, the role ending in '2; searching only unique
		// matches the same three roles.
		assertEquals(unique + "'2", records("/sys/role/getList.m", "pageSize", "2", "pageNum", "2", "searchText", unique)
				.getJSONObject(0).getString("name"));
	}

	@Test
	public void pageSizeZeroReadsAllAndAnEmptyPageResetsToTheFirst() throws Exception {
		Dao dao = wac.getBean(Dao.class);
		// A DataItem without paging reads all four seeded modules and reports a page size equal to
		// the count.
		DataResult<Object> all = dao.getData(new DataItem(SModule.class, "allModule"));
		assertEquals(4, all.getRecords().size());
		assertEquals(4, all.getPageSize());
		assertEquals(4, all.getTotalRecords());
		// Page 9 of size 10 lies past the 4 rows, so it has no records and the page number comes
		// back as 1.
		DataResult<Object> past = dao.getData(new DataItem(SModule.class, "allModule"), null, 9, 10);
		assertEquals(0, past.getRecords().size());
		assertEquals(1, past.getPageNo());
	}

	@Test
	public void roleDetailAndModules() throws Exception {
		JSONObject role = get("/sys/role/detail.m", "id", "1").getJSONObject("data");
		assertEquals("系统管理员", role.getString("name"));
		// Seeded role 1 holds three modules.
		assertEquals(3, role.getJSONArray("modules").size());
		JSONArray all = get("/sys/role/getAllModule.m").getJSONArray("data");
		// getAllModule lists only ordinary modules, starting with id 4.
		assertEquals(4, all.getJSONObject(0).getIntValue("id"));
		for (int i = 0; i < all.size(); i++) {
			assertEquals("0", all.getJSONObject(i).getString("isSystem"));
		}
	}

	@Test
	public void roleIsCreatedUpdatedAndDeleted() throws Exception {
		int id = newRole(unique, "4");
		JSONObject role = get("/sys/role/detail.m", "id", String.valueOf(id)).getJSONObject("data");
		assertEquals("0", role.getString("isSystem"));
		assertEquals(4, role.getJSONArray("modules").getJSONObject(0).getIntValue("id"));

		assertEquals(0, post("/sys/role/saveEdit.m", "id", String.valueOf(id), "name", unique + "x", "modules", "")
				.getIntValue("code"));
		role = get("/sys/role/detail.m", "id", String.valueOf(id)).getJSONObject("data");
		assertEquals(unique + "x", role.getString("name"));
		assertEquals(0, role.getJSONArray("modules").size());

		assertEquals(0, get("/sys/role/delete.m", "id", String.valueOf(id)).getIntValue("code"));
		assertEquals(0, records("/sys/role/getList.m", "pageSize", "10", "pageNum", "1", "searchText", unique).size());
	}

	@Test
	public void systemModulesStayWithSystemRoles() throws Exception {
		// Giving an ordinary role module 2 fails with code 100 and the save-failure message.
		JSONObject res = post("/sys/role/saveEdit.m", "name", unique, "modules", "2");
		assertEquals(100, res.getIntValue("code"));
		assertEquals("保存角色信息失败！", res.getString("message"));
		// Role 1 may not take ordinary module 4, and it cannot be deleted.
		assertEquals(100, post("/sys/role/saveEdit.m", "id", "1", "modules", "4").getIntValue("code"));
		assertEquals(100, get("/sys/role/delete.m", "id", "1").getIntValue("code"));
	}

	@Test
	public void systemRoleGainsOnlyItsMissingSystemModules() throws Exception {
		// Clears role 1's modules directly through the Dao; the change is rolled back after the
		// test.
		wac.getBean(Dao.class).delete(new DataItem(SRoleModule.class, "deleteByRoleId"), 1);
		assertEquals(0, post("/sys/role/saveEdit.m", "id", "1", "modules", "1,2").getIntValue("code"));
		// Saving 1,2 and then 2,3 leaves three modules, so a save adds the missing system modules
		// and keeps those already held.
		assertEquals(0, post("/sys/role/saveEdit.m", "id", "1", "modules", "2,3").getIntValue("code"));
		assertEquals(3, get("/sys/role/detail.m", "id", "1").getJSONObject("data").getJSONArray("modules").size());
	}

	@Test
	public void userListDetailAndRoles() throws Exception {
		assertEquals("admin", records("/sys/suser/getList.m", "pageSize", "10", "pageNum", "1", "searchText", "admin",
				"disabled", "0").getJSONObject(0).getString("username"));
		// Filtering by disabled "1" leaves out the enabled admin.
		assertEquals(0, records("/sys/suser/getList.m", "pageSize", "10", "pageNum", "1", "searchText", "admin",
				"disabled", "1").size());
		JSONObject admin = get("/sys/suser/detail.m", "id", "1").getJSONObject("data");
		assertEquals(1, admin.getJSONArray("roles").getJSONObject(0).getIntValue("id"));
		JSONArray roles = get("/sys/suser/allRoles.m").getJSONArray("data");
		assertEquals("系统管理员", roles.getJSONObject(0).getString("name"));
	}

	@Test
	public void userIsCreatedUpdatedDisabledAndDeleted() throws Exception {
		int role = newRole(unique, "4");
		// Asks for the new role plus system role 1.
		int id = newUser(unique, role + ",1");
		JSONArray roles = get("/sys/suser/detail.m", "id", String.valueOf(id)).getJSONObject("data").getJSONArray("roles");
		// 系统角色不给普通用户
		assertEquals(1, roles.size());
		assertEquals(role, roles.getJSONObject(0).getIntValue("id"));

		// An empty roleStr clears the user's roles, and no password is sent on update.
		assertEquals(0, post("/sys/suser/saveEdit.m", "id", String.valueOf(id), "username", unique, "name", "改名",
				"isSystem", "0", "roleStr", "").getIntValue("code"));
		JSONObject user = get("/sys/suser/detail.m", "id", String.valueOf(id)).getJSONObject("data");
		assertEquals("改名", user.getString("name"));
		assertEquals(0, user.getJSONArray("roles").size());

		// editStatus with disabled 1 moves the user into the disabled filter.
		assertEquals(0, get("/sys/suser/editStatus.m", "id", String.valueOf(id), "disabled", "1").getIntValue("code"));
		assertEquals(1, records("/sys/suser/getList.m", "pageSize", "10", "pageNum", "1", "searchText", unique,
				"disabled", "1").size());

		assertEquals(0, get("/sys/suser/delete.m", "id", String.valueOf(id)).getIntValue("code"));
		assertEquals(0, records("/sys/suser/getList.m", "pageSize", "10", "pageNum", "1", "searchText", unique).size());
	}

	@Test
	public void userSaveErrors() throws Exception {
		// Each failure comes back as a message: an empty password, an account that is already
		// taken, and deleting user 1, which answers code 100.
		JSONObject res = post("/sys/suser/saveEdit.m", "name", "x", "username", unique, "password", "");
		assertEquals("密码不能为空！", res.getString("message"));
		res = post("/sys/suser/saveEdit.m", "name", "x", "username", "admin", "password", "pw");
		assertEquals("登录账号冲突！", res.getString("message"));
		res = get("/sys/suser/delete.m", "id", "1");
		assertEquals(100, res.getIntValue("code"));
		assertEquals("删除失败", res.getString("message"));
	}

	@Test
	public void eachMemcachedServiceKeepsItsOwnClient() {
		MemcachedService users = new MemcachedService();
		// Creating a second service under another name must leave the first one's client in place,
		// or the put and get below would fail.
		new MemcachedService("unknown");
		users.put(unique, "v");
		assertEquals("v", users.get(unique));
		users.remove(unique);
	}

	public static class Record {
		/**
		 * UserDataMapping reads staffId and writes the cached name through setStaffName.
		 */
		@UserNameCache(name = "staffName")
		Integer staffId;
		String staffName;

		public void setStaffName(String staffName) {
			this.staffName = staffName;
		}
	}

	@Test
	public void savedUserNameIsMappedFromMemcached() throws Exception {
		int id = newUser(unique, "");
		// Saving a user puts its name into the user cache under its id.
		assertEquals("用户" + unique, UserCacheUtils.get().get(id).getName());
		Record record = new Record();
		record.staffId = id;
		// Fills staffName on each record of the list.
		UserDataMapping.execute(Collections.singletonList(record));
		assertEquals("用户" + unique, record.staffName);
	}
}
