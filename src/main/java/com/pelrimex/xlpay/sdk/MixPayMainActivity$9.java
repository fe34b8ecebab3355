package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.view.View;

import com.pelrimex.xlpay.sdk.utils.DrawableUtil;

class MixPayMainActivity$9
implements View.OnClickListener {
    final MixPayMainActivity activity;

    MixPayMainActivity$9(MixPayMainActivity mixPayMainActivity) {
        this.activity = mixPayMainActivity;
    }

    @Override
    @SuppressLint(value={"NewApi"})
    public void onClick(View view) {
        this.activity.cardType = 1;
        // The tap toggles the debit list. GONE (8) shows it, hides the credit list, resets the
        // panel and calls access$11400 with "1"; VISIBLE (0) hides it. cardType and the arrow
        // change every time.
        if (this.activity.debitCardLayout.getVisibility() == 8) {
            this.activity.debitCardLayout.setVisibility(0);
            this.activity.creditCardLayout.setVisibility(8);
            this.activity.toggleArrowView.setBackground(DrawableUtil.getDrawable(this.activity.context, 2325));
            this.activity.cardPanel.reset();
            MixPayMainActivity.access$11400(this.activity, "1");
        } else if (this.activity.debitCardLayout.getVisibility() == 0) {
            this.activity.cardPanel.reset();
            this.activity.debitCardLayout.setVisibility(8);
        }
        this.activity.debitCardLayout.getVisibility();
        this.activity.arrowView.setBackground(DrawableUtil.getDrawable(this.activity.context, 2325));
    }
}
