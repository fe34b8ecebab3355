package com.pelrimex.xlpay.sdk.utils;

import android.graphics.Bitmap;

public interface AsynImageLoader$ImageCallback {
	/**
	 * Called on the handler's thread with the requested key and the fetched bitmap.
	 */
	void onImageLoaded(String key, Bitmap bitmap);
}
