package com.pelrimex.xlpay.sdk.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Hands each finished Task to its own callback, on the looper of the thread that created the
 * loader.
 */
class AsynImageLoader$1 extends Handler {
	final AsynImageLoader loader;

	AsynImageLoader$1(AsynImageLoader loader) {
		super();
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		AsynImageLoader$Task result = (AsynImageLoader$Task) msg.obj;
		result.callback.onImageLoaded(result.key, result.bitmap);
	}
}
