/*
 * Click handler that calls finish on each non-null activity in the static
 * ActivityList.activityList, walking it by index from the start and skipping null entries.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

import com.pelrimex.xlpay.sdk.entity.ActivityList;

class MixPayMainActivity$5
implements View.OnClickListener {
    final MixPayMainActivity activity;

    MixPayMainActivity$5(MixPayMainActivity mixPayMainActivity) {
        this.activity = mixPayMainActivity;
    }

    @Override
    public void onClick(View view) {
        int i = 0;
        do {
            if (i >= ActivityList.activityList.size()) {
                return;
            }
            if (ActivityList.activityList.get(i) != null) {
                ActivityList.activityList.get(i).finish();
            }
            ++i;
        } while (true);
    }
}
