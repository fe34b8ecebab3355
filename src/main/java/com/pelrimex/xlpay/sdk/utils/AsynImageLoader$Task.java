package com.pelrimex.xlpay.sdk.utils;

import android.graphics.Bitmap;

class AsynImageLoader$Task {
	final AsynImageLoader owner;
	String key;
	Bitmap bitmap;
	AsynImageLoader$ImageCallback callback;

	AsynImageLoader$Task(AsynImageLoader loader) {
		owner = loader;
	}

	/**
	 * Identity is the key alone, which is what deduplicates queued requests.
	 */
	@Override
	public final boolean equals(Object o) {
		return ((AsynImageLoader$Task) o).key.equals(key);
	}
}
