/*
 * Dialog button listener that returns the given intent as the activity's result with code
 * RESULT_FINISH, then dismisses the dialog and finishes the activity.
 */
package com.pelrimex.xlpay.sdk;

import android.content.DialogInterface;
import android.content.Intent;

class MixPayMainActivity$17 implements DialogInterface.OnClickListener {
    private final Intent resultIntent;

    final MixPayMainActivity activity;

    MixPayMainActivity$17(MixPayMainActivity activity,
            Intent intent) {
        this.activity = activity;
        this.resultIntent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // setResult comes before finish so that the caller receives this intent.
        activity.setResult(MixPayMainActivity.RESULT_FINISH, resultIntent);

        dialog.dismiss();
        activity.finish();
    }
}
