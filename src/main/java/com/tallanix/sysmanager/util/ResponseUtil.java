/*
 * Serialises a ResultData to JSON with ObjectNullValueFilter and writes it as the UTF-8 response
 * body; toJson only calls out.
 */
package com.tallanix.sysmanager.util;

import com.alibaba.fastjson.JSON;
import com.tallanix.sysmanager.core.model.ResultData;
import com.tallanix.sysmanager.util.web.ObjectNullValueFilter;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

/**
 * 以 UTF-8 JSON 输出 ResultData
 */
public final class ResponseUtil {

	public static void out(HttpServletResponse response, ResultData result) throws IOException {
		// The content type is set before getWriter so that the writer uses UTF-8.
		response.setContentType("application/json;charset=UTF-8");
		response.getWriter().write(JSON.toJSONString(result, new ObjectNullValueFilter()));
		// Flushing commits the body now, not only when the response ends.
		response.getWriter().flush();
	}

	public static void toJson(HttpServletResponse response, ResultData result) throws IOException {
		out(response, result);
	}
}
