/*
 * Click handler that flips balanceSelected and copies the new value into accountCheck, so the flag
 * and the checkbox agree after every tap.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

class MixPayMainActivity$13 implements View.OnClickListener {
	final MixPayMainActivity activity;

	MixPayMainActivity$13(MixPayMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.balanceSelected = !activity.balanceSelected;

		if (activity.balanceSelected) {
			activity.accountCheck.setChecked(true);

		} else {
			activity.accountCheck.setChecked(false);

		}
	}

}
