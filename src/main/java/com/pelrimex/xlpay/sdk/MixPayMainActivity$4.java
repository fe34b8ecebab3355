/*
 * Click listener whose onClick does nothing, so a view that has it attached takes taps without any
 * effect.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

class MixPayMainActivity$4
        implements View.OnClickListener {
    final MixPayMainActivity activity;

    MixPayMainActivity$4(MixPayMainActivity mixPayMainActivity) {
        this.activity = mixPayMainActivity;
    }

    @Override
    public void onClick(View view) {
    }
}
