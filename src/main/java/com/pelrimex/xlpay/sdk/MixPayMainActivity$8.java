package com.pelrimex.xlpay.sdk;

import android.view.View;

class MixPayMainActivity$8
implements View.OnClickListener {
    final MixPayMainActivity activity;

    MixPayMainActivity$8(MixPayMainActivity mixPayMainActivity) {
        this.activity = mixPayMainActivity;
    }

    @Override
    public void onClick(View view) {
        // unionPaySelected is set before either path, so later handling sees the current state.
        if (this.activity.unionPayCheck.isChecked()) {
            this.activity.unionPaySelected = true;
            this.activity.callbackHandler.sendEmptyMessage(11);
            return;
        }
        this.activity.unionPaySelected = false;
    }
}
