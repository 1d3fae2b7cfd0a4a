/*
 * Unit tests that fix the expected results of several helpers: number-list parsing, writing
 * amounts and dates in Chinese, full-width and half-width conversion, URL trimming, request
 * parameters, the captcha generator and its session checks, and a fastjson filter that fills null
 * fields. Each test builds its own inputs and Spring mock request, so no test depends on another's
 * state. The captcha tests share only the session attribute "login_random", which the generator
 * writes and both validators read.
 */
package com.tallanix.sysmanager.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.tallanix.sysmanager.util.web.ObjectNullValueFilter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class UtilTest {

	@Test
	public void listIntKeepsOnlyNumbers() {
		// The default separator is a comma. Empty pieces, "a", and a piece with a leading space
		// inside the list such as " 2" are all dropped, which leaves 1 and 3.
		assertEquals(Arrays.asList(1, 3), StringTools.listInt("1, 2,,3,a"));
		// Spaces at the two ends of the whole input do not stop 4 and 5 from being read.
		assertEquals(Arrays.asList(4, 5), StringTools.listInt(" 4;5 ", ";"));
		assertEquals(Collections.emptyList(), StringTools.listInt(null));
	}

	@Test
	public void amountInCapitals() {
		// The zero tens digit is written as a single 零, and 整 ends an amount that has no jiao or
		// fen.
		assertEquals("壹佰零伍元整", Tools.NumToRMBStr(105));
		// Ten starts with 拾 and has no leading 壹, while 100010 writes its inner ten as 壹拾.
		assertEquals("拾元整", Tools.NumToRMBStr(10));
		assertEquals("壹亿元整", Tools.NumToRMBStr(100000000));
		assertEquals("拾万零壹拾元整", Tools.NumToRMBStr(100010));
		// A negative amount gets the 负 prefix, and a half yuan ends in 伍角 without 整.
		assertEquals("负壹仟贰佰叁拾肆元伍角", Tools.NumToRMBStr(-1234.5));
		assertEquals("零元伍分", Tools.NumToRMBStr(0.05));
		// A value that is too large returns this message string instead of throwing.
		assertEquals("数值位数过大!", Tools.NumToRMBStr(1E15));
		assertEquals("输入含非数字字符!", Tools.PositiveIntegerToHanStr("1a"));
	}

	@Test
	public void dates() throws Exception {
		// A date with no time parses to midnight.
		assertEquals("2026-03-05 00:00:00", Tools.DateToStr(Tools.strToDate("2026-03-05")));
		assertEquals("2026-03-05 10:20:00", Tools.DateToStr(Tools.strToDate("2026/03/05 10:20")));
		// Text that cannot be parsed gives null rather than an exception.
		assertNull(Tools.strToDate("not a date"));
		// The 31 days of January plus the 28 days of February 2026 make 59.
		assertEquals(59, Tools.getDays("2026-01-01", "2026-03-01"));
		assertEquals(29, Tools.getLastDayOfMonth(2024, 2));
		// Month 12 gives its own length and does not wrap into the next year.
		assertEquals(31, Tools.getLastDayOfMonth(2023, 12));
		// Year digits are read one by one, while 12 and 25 are written as the numbers 十二 and 二十五.
		assertEquals("二零二六年十二月二十五日", Tools.getChDate("2026-12-25"));
		// 2026-03-10 falls on a Tuesday, and day 10 is written 十 with no leading 一.
		assertEquals("二零二六年三月十日 星期二", Tools.getFullChDate(Tools.strToDate("2026-03-10")));
		assertEquals("二零二六年十二月二十日 星期日", Tools.getFullChDate(Tools.strToDate("2026-12-20")));
	}

	@Test
	public void fullAndHalfWidth() {
		assertEquals("ａ　１！", Tools.ToSBC("a 1!"));
		// Tab and newline are left unchanged.
		assertEquals("ａ\tｂ\n", Tools.ToSBC("a\tb\n"));
		assertEquals("a 1!", Tools.ToDBC("ａ　１！"));
		assertTrue(Tools.isSBC("ａ"));
		assertFalse(Tools.isSBC("a"));
	}

	@Test
	public void getUrlDropsTheQuery() {
		assertEquals("/sys/role/getList.m", Tools.getUrl("/sys/role/getList.m?pageNum=1"));
		// A '?' in the first position leaves the string whole.
		assertEquals("?x=1", Tools.getUrl("?x=1"));
	}

	@Test
	public void repeatedParameterValuesAreJoined() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("a", "1", "2");
		// The two values are joined with no separator.
		assertEquals("12", RequestUtil.getParamValueString(request, "a"));
		assertNull(RequestUtil.getParamValueString(request, "b"));
		assertNull(RequestUtil.getParamValue(request, null));
	}

	@Test
	public void captchaImageIsWrittenAndItsCodeCheckedOnce() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		MockHttpServletResponse response = new MockHttpServletResponse();
		// Writes the image into the response body and stores its code in the session.
		RandomValidateImage.setRandomNumber(request, response);
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(response.getContentAsByteArray()));
		assertEquals(80, image.getWidth());
		String code = (String) request.getSession().getAttribute("login_random");
		assertTrue(code.matches("[A-Z0-9]{4}"));

		// This check is case-sensitive and leaves the code in the session, so the next call with
		// the exact code still passes.
		assertFalse(RandomValidateImage.validatePersistentResponse(request, code.toLowerCase()));
		assertTrue(RandomValidateImage.validatePersistentResponse(request, code));
		// This check passes once and then clears the code, so repeating it fails.
		assertTrue(RandomValidateImage.validateResponse(request, code));
		assertFalse(RandomValidateImage.validateResponse(request, code));
	}

	@Test
	public void emptyCodeIsRejected() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.getSession().setAttribute("login_random", "");
		assertFalse(RandomValidateImage.validateResponse(request, ""));
		assertFalse(RandomValidateImage.validatePersistentResponse(request, null));
	}

	/**
	 * Base holds a field one level above Bean, so the filter's handling of a superclass can be
	 * checked.
	 */
	public static class Base {
		private String parentText;
		public String getParentText() { return parentText; }
	}

	public static class Bean extends Base {
		private String text;
		private Integer count;
		private Long total;
		private java.util.Date day;
		/**
		 * A null Object field is not filled and stays out of the JSON.
		 */
		private Object other;
		private StringBuilder builder = new StringBuilder("b");
		public String getText() { return text; }
		public Integer getCount() { return count; }
		public Long getTotal() { return total; }
		public java.util.Date getDay() { return day; }
		public Object getOther() { return other; }
		public StringBuilder getBuilder() { return builder; }
	}

	/**
	 * Child declares no fields, so Base sits two levels above it.
	 */
	public static class Child extends Bean {
	}

	@Test
	public void nullValuesBecomeEmptyOrZero() {
		// Null String becomes "", and null Integer, Long and Date become 0. The expected keys are
		// in alphabetical order.
		assertEquals("{\"builder\":\"b\",\"count\":0,\"day\":0,\"parentText\":\"\",\"text\":\"\",\"total\":0}",
				JSON.toJSONString(new Bean(), new ObjectNullValueFilter()));
		// 只查找直接父类的字段
		assertEquals("{\"builder\":\"b\",\"count\":0,\"day\":0,\"text\":\"\",\"total\":0}",
				JSON.toJSONString(new Child(), new ObjectNullValueFilter()));
	}
}
