/*
 * Click handler that flips unionPaySelected on each click and sets unionPayCheck to match. Two
 * clicks return both to their starting state.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

class MixPayMainActivity$14 implements View.OnClickListener {
    final MixPayMainActivity activity;

    MixPayMainActivity$14(MixPayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.unionPaySelected = !activity.unionPaySelected;
        if (activity.unionPaySelected) {
            activity.unionPayCheck.setChecked(true);
        } else {
            activity.unionPayCheck.setChecked(false);
        }
    }
}
