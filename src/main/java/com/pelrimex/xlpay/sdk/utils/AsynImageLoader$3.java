package com.pelrimex.xlpay.sdk.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

class AsynImageLoader$3 implements AsynImageLoader$ImageCallback {
	private final ImageView view;
    private final int placeholderRes;
	final AsynImageLoader loader;

	AsynImageLoader$3(AsynImageLoader loader, ImageView view,int res) {
		this.loader = loader;
		this.view=view;
        this.placeholderRes=res;
	}

	/**
	 * The view may have been rebound to another url before this arrives. Only a matching tag gets
	 * the bitmap; otherwise the placeholder is restored.
	 */
	@Override
	public final void onImageLoaded(String key, Bitmap bitmap) {
        String tag = view.getTag().toString();
        if (key.equals(tag)) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageResource(this.placeholderRes);
        }
	}

}
