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
        this.activity.cardType = "1";
        // The tap toggles the debit list. GONE (8) shows it, hides the credit list, resets the
        // panel and calls loadCardList with "1"; VISIBLE (0) hides it. cardType and the arrow
        // change every time.
        if (this.activity.debitCardSection.getVisibility() == View.GONE) {
            this.activity.debitCardSection.setVisibility(View.VISIBLE);
            this.activity.creditCardSection.setVisibility(View.GONE);
            this.activity.creditArrowText.setBackground(DrawableUtil.loadDefaultDrawable(this.activity.context, 2325));
            this.activity.debitCardAdapter.clear();
            this.activity.loadCardList("1");
        } else if (this.activity.debitCardSection.getVisibility() == View.VISIBLE) {
            this.activity.debitCardAdapter.clear();
            this.activity.debitCardSection.setVisibility(View.GONE);
        }
        this.activity.debitCardSection.getVisibility();
        this.activity.debitArrowText.setBackground(DrawableUtil.loadDefaultDrawable(this.activity.context, 2325));
    }
}
