package com.pelrimex.xlpay.sdk;

import android.widget.CompoundButton;

/**
 * Checking this box sets unionPaySelected and unchecks all three payment boxes, each of which then
 * runs its own unchecked branch.
 */
class MixPayMainActivity$26 implements CompoundButton.OnCheckedChangeListener {
	final MixPayMainActivity activity;

	MixPayMainActivity$26(final MixPayMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		if (isChecked) {
			this.activity.unionPaySelected = true;
			this.activity.accountCheck.setChecked(false);
			this.activity.debitCheck.setChecked(false);
			this.activity.creditCheck.setChecked(false);
		} else {
			this.activity.unionPaySelected = false;
		}
	}
}
