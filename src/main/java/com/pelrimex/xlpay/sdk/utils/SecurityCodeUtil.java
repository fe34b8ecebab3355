/*
 * Uses one shared instance that holds the random generator and the last code. createBitmap picks 4
 * characters from the set and draws each one in its own dark colour on a white 120x50 bitmap, then
 * adds 3 random dark lines. getCode returns the code that belongs to the latest bitmap.
 */
package com.pelrimex.xlpay.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码: each createBitmap makes a new 4-character code and draws it with noise lines;
 * getCode returns the code last drawn.
 */
public class SecurityCodeUtil {
	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
	private static final int WIDTH = 120, HEIGHT = 50, LENGTH = 4;
	private static SecurityCodeUtil instance;

	private final Random random = new Random();
	private String code = "";

	/**
	 * Being synchronized and lazy, this gives one instance per class loader, so a getCode call
	 * answers for the latest createBitmap made from any caller.
	 */
	public static synchronized SecurityCodeUtil getInstance() {
		if (instance == null) {
			instance = new SecurityCodeUtil();
		}
		return instance;
	}

	public Bitmap createBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = sb.toString();
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(HEIGHT * 0.6f);
		for (int i = 0; i < LENGTH; i++) {
			paint.setColor(darkColor());
			// Character i is drawn at x = 10 + i * 100 / 4, which gives 10, 35, 60 and 85. Its
			// baseline is 35 plus nextInt(10) - 5, so it lies between 30 and 39. The start and end
			// arguments draw only that one character of code.
			canvas.drawText(code, i, i + 1, 10 + i * (WIDTH - 20) / LENGTH,
					HEIGHT * 0.7f + random.nextInt(HEIGHT / 5) - HEIGHT / 10, paint);
		}
		for (int i = 0; i < 3; i++) {
			paint.setColor(darkColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
					random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	public String getCode() {
		return code;
	}

	private int darkColor() {
		// Each channel is kept below 150 so the text and lines stay dark against the white
		// background.
		return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
	}
}
