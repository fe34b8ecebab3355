package com.pelrimex.xlpay.sdk.utils;

import android.content.Context;

/**
 * dp 与 px 的换算
 */
public class DensityUtil {

	/**
	 * dp to px for the screen density, rounded to the nearest pixel.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Side of a row icon: 30dp, as the other row icons of the checkout page.
	 */
	public static int getIconSize(Context context) {
		return dip2px(context, 30);
	}
}
