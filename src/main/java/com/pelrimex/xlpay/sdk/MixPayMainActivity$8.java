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
        // checkBoxChecked is set before either path, so later handling sees the current state.
        if (this.activity.checkBox.isChecked()) {
            this.activity.checkBoxChecked = true;
            this.activity.handler.sendEmptyMessage(11);
            return;
        }
        this.activity.checkBoxChecked = false;
        MixPayMainActivity.access$5800(this.activity);
    }
}
