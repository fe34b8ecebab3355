/*
 * Receives the result of an InvokeHTTP call, hides the loading dialog if it is showing, and hands
 * the result as a Map to a worker thread that updates the activity.
 */
package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;

import java.util.Map;

class MixPayMainActivity$22 implements InvokeHTTP.InvokeCallback {
	final MixPayMainActivity activity;

	MixPayMainActivity$22(final MixPayMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result) {
		if (this.activity.loadingDialog.isShowing()) {
			this.activity.loadingDialog.hide();
		}
		Map map = (Map) result;
		new MixPayMainActivity$22$1(this, map).start();
	}
}
