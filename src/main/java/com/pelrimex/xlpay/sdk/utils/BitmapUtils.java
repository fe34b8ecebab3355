package com.pelrimex.xlpay.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelrimex.xlpay.sdk.app.Config;

import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {

	/**
	 * Downloads and decodes an image; a url without a scheme is taken relative to
	 * Config.mcaBaseUrl. Null when it cannot be fetched or decoded.
	 */
	public static Bitmap getBitmap(String url) {
		try {
			InputStream is = new URL(new URL(Config.mcaBaseUrl), url).openStream();
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			DebugUtil.errorLog("BitmapUtils", url + ": " + e);
			return null;
		}
	}
}
