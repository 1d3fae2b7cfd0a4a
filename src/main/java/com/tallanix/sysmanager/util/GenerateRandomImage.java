/*
 * Draws a random four-character code in dark colours over noise lines on an 80x26 PNG, writes the
 * image to the response and returns the code text. One SecureRandom, shared by the calls on an
 * instance, picks the noise, the colours and the characters.
 */
package com.tallanix.sysmanager.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 生成验证码图片
 */
public class GenerateRandomImage {
	/**
	 * 去掉了易混淆的 0、O、1、I
	 */
	private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
	private static final int WIDTH = 80;
	private static final int HEIGHT = 26;
	private static final int LENGTH = 4;
	private final Random random = new SecureRandom();

	/**
	 * 画出随机验证码，把 PNG 图片写入响应
	 * 
	 * @return 验证码
	 */
	public String getRandcode(HttpServletRequest request, HttpServletResponse response) {
		BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		// 干扰线
		for (int i = 0; i < 20; i++) {
			g.setColor(randomColor());
			g.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT));
		}
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 20));
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			// There are 32 characters to choose from, giving 32^4 = 1,048,576 possible codes.
			char c = CHARS.charAt(random.nextInt(CHARS.length()));
			code.append(c);
			g.setColor(randomColor());
			// The characters start at x 6, 24, 42 and 60 on baseline 20.
			g.drawString(String.valueOf(c), 6 + i * 18, 20);
		}
		g.dispose();
		response.setContentType("image/png");
		// The no-cache header and an Expires time of 0 keep a cached image from being shown again.
		response.setHeader("Cache-Control", "no-cache");
		response.setDateHeader("Expires", 0);
		try {
			ImageIO.write(image, "png", response.getOutputStream());
		} catch (IOException e) {
			// A write failure is rethrown unchecked, so no code is returned for an image that was
			// not sent.
			throw new UncheckedIOException(e);
		}
		return code.toString();
	}

	private Color randomColor() {
		// Each channel falls in 0 to 149, which keeps the colours dark against the white
		// background.
		return new Color(random.nextInt(150), random.nextInt(150), random.nextInt(150));
	}
}
