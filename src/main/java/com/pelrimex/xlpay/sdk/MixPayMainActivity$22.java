package com.pelrimex.xlpay.sdk;

import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;

import java.util.Map;

class MixPayMainActivity$22 implements InvokeHTTP.InvokeCallback {
	final MixPayMainActivity this$0;

	MixPayMainActivity$22(final MixPayMainActivity this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void onResult(Object object1) {
		if (this.this$0.loadingDialog.isShowing()) {
			this.this$0.loadingDialog.hide();
		}
		Map map = (Map) object1;
		new MixPayMainActivity$22$1(this, map).start();
	}
}
