package com.pelrimex.xlpay.sdk;

import android.widget.CompoundButton;

/**
 * Checking this box sets unionPaySelected and unchecks all three payment boxes, each of which then
 * runs its own unchecked branch.
 */
class MixPayMainActivity$26 implements CompoundButton.OnCheckedChangeListener {
	final MixPayMainActivity this$0;

	MixPayMainActivity$26(final MixPayMainActivity this$0) {
		this.this$0 = this$0;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		if (isChecked) {
			this.this$0.unionPaySelected = true;
			this.this$0.accountCheck.setChecked(false);
			this.this$0.debitCheck.setChecked(false);
			this.this$0.creditCheck.setChecked(false);
		} else {
			this.this$0.unionPaySelected = false;
		}
	}
}
