/*
 * Click handler that empties the password field of MixPayMainActivity and gives it focus again so
 * entry can restart.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

class MixPayMainActivity$3
implements View.OnClickListener {
    final MixPayMainActivity activity;

    MixPayMainActivity$3(MixPayMainActivity mixPayMainActivity) {
        this.activity = mixPayMainActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.pwdEditText.clear();
        this.activity.pwdEditText.requestFocus();
    }
}
