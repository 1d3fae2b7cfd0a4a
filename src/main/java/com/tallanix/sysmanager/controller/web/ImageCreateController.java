/*
 * Serves the captcha endpoint: a single handler passes the raw servlet request and response to
 * RandomValidateImage.setRandomNumber and returns nothing itself.
 */
package com.tallanix.sysmanager.controller.web;

import com.tallanix.sysmanager.util.RandomValidateImage;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class ImageCreateController {
	/**
	 * 获取验证码
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	@RequestMapping("/captcha.do")
	public void captcha(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Any exception from the helper propagates to Spring unchanged.
		RandomValidateImage.setRandomNumber(request, response);
	}
}
