/*
 * Starts the whole web app in an embedded Jetty on a free port and talks to it over HTTP through
 * clients that keep their own cookies, as separate browsers would. A client reads server-side
 * session attributes through Jetty's session handler to fetch the captcha text, so a login can
 * pass the code check. The tests cover login answers and errors, logout, role-based guards on
 * addresses that follow role edits at once, the error handler and not-found answers. Nothing is
 * rolled back here, so the tests that create users delete them in finally.
 */
package com.tallanix.sysmanager.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tallanix.sysmanager.core.handle.ErrorHandler;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.session.SessionHandler;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.web.context.HttpSessionSecurityContextRepository;

/**
 * 登录、注销、按角色保护、错误处理：在 Jetty 中按 web.xml 启动整个应用，经 MariaDB 与 memcached
 */
public class SecurityWebTest {

	static Server server;
	static SessionHandler sessions;
	static String base;
	final String unique = "t" + System.nanoTime();

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port; the real port is read back after start.
		server = new Server(0);
		WebAppContext app = new WebAppContext("src/main/webapp", "/");
		// Classes used by the webapp resolve from the test classpath first.
		app.setParentLoaderPriority(true);
		server.setHandler(app);
		server.start();
		// Kept so that Client.sessionAttribute can read sessions on the server.
		sessions = app.getSessionHandler();
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/** 一个浏览器：自己的 cookie，跟随重定向 */
	static class Client {
		final CookieManager cookies = new CookieManager();
		final HttpClient http = HttpClient.newBuilder().cookieHandler(cookies)
				.followRedirects(HttpClient.Redirect.NORMAL).build();
		int status;

		String send(String path, String... params) throws Exception {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < params.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(params[i]).append('=')
						.append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
			}
			HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path));
			// With parameters the request is a form POST, otherwise a GET; only the values are
			// URL-encoded, not the names.
			if (params.length > 0) {
				request.header("Content-Type", "application/x-www-form-urlencoded")
						.POST(HttpRequest.BodyPublishers.ofString(form.toString()));
			}
			HttpResponse<String> response = http.send(request.build(), HttpResponse.BodyHandlers.ofString());
			status = response.statusCode();
			return response.body();
		}

		JSONObject json(String path, String... params) throws Exception {
			return JSON.parseObject(send(path, params));
		}

		Object sessionAttribute(String name) {
			for (HttpCookie cookie : cookies.getCookieStore().getCookies()) {
				if (cookie.getName().equals("JSESSIONID")) {
					// Maps the cookie value to the session id and reads the attribute from the
					// live session; the method returns null if there is no JSESSIONID cookie yet.
					return sessions.getSession(sessions.getSessionIdManager().getId(cookie.getValue())).getAttribute(name);
				}
			}
			return null;
		}

		/** 取验证码，再以账号、密码和验证码登录；code 为 null 时用会话中的验证码 */
		String login(String account, String password, String code) throws Exception {
			// Fetching the captcha comes first, and the code is then read back from the session
			// attribute login_random.
			send("/captcha.do");
			return send("/login.m", "account", account, "password", password, "code",
					code != null ? code : (String) sessionAttribute("login_random"));
		}
	}

	static Client admin() throws Exception {
		Client admin = new Client();
		admin.login("admin", "admin123", null);
		return admin;
	}

	/** 系统管理员新建普通用户（roleStr 为其角色），返回用户 id */
	int newUser(Client admin, String roleStr) throws Exception {
		assertEquals(0, admin.json("/sys/suser/saveEdit.m", "name", unique, "username", unique, "password", "pw",
				"isSystem", "0", "roleStr", roleStr).getIntValue("code"));
		return admin.json("/sys/suser/getList.m", "pageSize", "1", "pageNum", "1", "searchText", unique)
				.getJSONObject("data").getJSONArray("records").getJSONObject(0).getIntValue("id");
	}

	@Test
	public void loginAnswersTheUsersMenu() throws Exception {
		Client admin = new Client();
		// A successful login answers a JSON array, the menu, and admin gets three entries.
		JSONArray menu = JSON.parseArray(admin.login("admin", "admin123", null));
		assertEquals(3, menu.size());
		assertEquals("系统管理", menu.getJSONObject(0).getString("name"));
		UserDetails user = (UserDetails) ((SecurityContext) admin
				.sessionAttribute(HttpSessionSecurityContextRepository.SPRING_SECURITY_CONTEXT_KEY))
				.getAuthentication().getPrincipal();
		// The session principal carries the system flag "1".
		assertEquals("1", user.isSystem());
	}

	@Test
	public void loginErrorsAnswerTheirMessages() throws Exception {
		Client client = new Client();
		// A wrong code and then a post with no code both give the captcha error; an unknown
		// account and a wrong password give their own messages.
		assertEquals("验证码错误", JSON.parseObject(client.login("admin", "admin123", "XXXX")).getString("message"));
		assertEquals("验证码错误", client.json("/login.m", "account", "admin", "password", "admin123").getString("message"));
		assertEquals("账号不存在", JSON.parseObject(client.login(unique, "admin123", null)).getString("message"));
		assertEquals("密码错误", JSON.parseObject(client.login("admin", "wrong", null)).getString("message"));

		Client admin = admin();
		int id = newUser(admin, "");
		try {
			// Disables the new user; logging in as that user then answers code 100 with the
			// disabled message.
			admin.json("/sys/suser/editStatus.m", "id", String.valueOf(id), "disabled", "1");
			JSONObject res = JSON.parseObject(client.login(unique, "pw", null));
			assertEquals(100, res.getIntValue("code"));
			assertEquals("账号已被禁用", res.getString("message"));
		} finally {
			// Runs even when an assertion fails, because nothing here is rolled back.
			admin.send("/sys/suser/delete.m?id=" + id);
		}
	}

	@Test
	public void logoutEndsTheLogin() throws Exception {
		Client admin = admin();
		assertEquals(0, admin.json("/sys/role/getList.m", "pageSize", "1", "pageNum", "1").getIntValue("code"));
		admin.send("/logout.m");
		// Redirects are followed, so logout ends with 200.
		assertEquals(200, admin.status);
		JSONObject res = admin.json("/sys/common/api/menu.m");
		// The first call after logout answers 411 asking to log in again, and the next call is
		// denied with 403.
		assertEquals(411, res.getIntValue("code"));
		assertEquals("请重新登录", res.getString("message"));
		res = admin.json("/sys/common/api/menu.m");
		assertEquals(403, admin.status);
		assertEquals("没有权限", res.getString("message"));
	}

	@Test
	public void addressesAreGuardedByRoleAndRoleChangesHoldAtOnce() throws Exception {
		Client anonymous = new Client();
		// Without a login, the guarded list answers 403.
		assertEquals("没有权限", anonymous.json("/sys/role/getList.m", "pageSize", "1", "pageNum", "1").getString("message"));
		assertEquals(403, anonymous.status);

		Client admin = admin();
		assertEquals(0, admin.json("/sys/suser/getList.m", "pageSize", "1", "pageNum", "1").getIntValue("code"));
		// 任何人都可访问的地址，登录后仍可访问
		admin.send("/captcha.do");
		assertEquals(200, admin.status);
		assertEquals(0, admin.json("/sys/role/saveEdit.m", "name", unique, "modules", "").getIntValue("code"));
		int role = admin.json("/sys/role/getList.m", "pageSize", "1", "pageNum", "1", "searchText", unique)
				.getJSONObject("data").getJSONArray("records").getJSONObject(0).getIntValue("id");
		int id = newUser(admin, String.valueOf(role));
		try {
			Client user = new Client();
			// A role with no modules gives an empty menu and leaves both addresses denied.
			assertEquals(0, JSON.parseArray(user.login(unique, "pw", null)).size());
			assertEquals("没有权限", user.json("/sys/suser/getList.m", "pageSize", "1", "pageNum", "1").getString("message"));
			assertEquals("没有权限", user.json("/home/index.m").getString("message"));

			// 角色得到普通模块（/home/.*）后规则立即生效：地址可以访问，只是不存在
			admin.json("/sys/role/saveEdit.m", "id", String.valueOf(role), "modules", "4");
			// The 404 shows the guard let the request through right after the role change, without
			// a new login.
			assertEquals("URL找不到", user.json("/home/index.m").getString("message"));
			assertEquals(404, user.status);

			// Deleting the role takes its access away at once.
			assertEquals(0, admin.json("/sys/role/delete.m", "id", String.valueOf(role)).getIntValue("code"));
			assertEquals("没有权限", user.json("/home/index.m").getString("message"));
		} finally {
			admin.send("/sys/suser/delete.m?id=" + id);
		}
	}

	@Test
	public void deniedRequestsReachingTheErrorHandlerAnswerAnError() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		// Sets the attributes of a container error dispatch; the AccessDeniedException's message
		// becomes the answer with code 100, even with status 500.
		request.setAttribute("javax.servlet.error.request_uri", "/sys/role/getList.m");
		request.setAttribute("javax.servlet.error.status_code", 500);
		request.setAttribute("javax.servlet.error.exception", new AccessDeniedException("对不起您没有权限"));
		MockHttpServletResponse response = new MockHttpServletResponse();
		new ErrorHandler().doGet(request, response);
		JSONObject res = JSON.parseObject(response.getContentAsString());
		assertEquals(100, res.getIntValue("code"));
		assertEquals("对不起您没有权限", res.getString("message"));
	}

	@Test
	public void unknownAddressesAnswerNotFound() throws Exception {
		Client admin = admin();
		// An unknown .m address answers JSON with 404, while an unknown .html address answers an
		// error page.
		JSONObject res = admin.json("/sys/role/nothing.m");
		assertEquals(404, admin.status);
		assertEquals(100, res.getIntValue("code"));
		assertEquals("URL找不到", res.getString("message"));
		assertTrue(admin.send("/sys/role/nothing.html").contains("出错了"));
		assertEquals(404, admin.status);
	}
}
