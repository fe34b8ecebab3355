package com.pelrimex.xlpay.sdk.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

class AsynImageLoader$4 implements AsynImageLoader$ImageCallback {
	private final ImageView view;

	final AsynImageLoader loader;

	AsynImageLoader$4(AsynImageLoader loader, ImageView view) {
		this.loader = loader;
		this.view = view;
	}

	/**
	 * No tag check is made here, so whichever bitmap arrives last is shown.
	 */
	@Override
	public final void onImageLoaded(String key, Bitmap bitmap) {
		view.getTag();
		view.setImageBitmap(bitmap);
	}
}
