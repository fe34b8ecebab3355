/*
 * Runs each message on the handler's thread: what 0 attaches the credit adapter to its list, what
 * 1 attaches the debit adapter, and any other code is ignored.
 */
package com.pelrimex.xlpay.sdk;

import android.os.Handler;
import android.os.Message;

import com.pelrimex.xlpay.sdk.utils.ViewUtil;

class MixPayMainActivity$1 extends Handler {
	final MixPayMainActivity activity;

	MixPayMainActivity$1(MixPayMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 0:
			activity.creditCardList.setAdapter(activity.creditCardAdapter);
			// The height is worked out from the adapter's rows, so it has to come after
			// setAdapter.
			ViewUtil.setListViewHeightBasedOnChildren(activity.creditCardList);
			break;
		case 1:
			activity.debitCardList.setAdapter(activity.debitCardAdapter);
			ViewUtil.setListViewHeightBasedOnChildren(activity.debitCardList);
			break;
		}
	}
}
