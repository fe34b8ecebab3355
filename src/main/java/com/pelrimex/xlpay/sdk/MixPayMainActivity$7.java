/*
 * Click handler that hides the credit card section and sets the debit arrow image to a drawable
 * chosen by number through DrawableUtil. It writes BNKTYP into the shared extras and opens
 * CreditBankLogoActivity for result.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

import com.pelrimex.xlpay.sdk.utils.DrawableUtil;

class MixPayMainActivity$7
implements View.OnClickListener {
    final MixPayMainActivity activity;

    MixPayMainActivity$7(MixPayMainActivity mixPayMainActivity) {
        this.activity = mixPayMainActivity;
    }

    @Override
    public void onClick(View view) {
        // Mirrors the debit handler with BNKTYP "0" and the same REQUEST_BANK_BIND.
        this.activity.creditCardSection.setVisibility(View.GONE);
        this.activity.debitArrowText.setBackground(DrawableUtil.loadDefaultDrawable(this.activity.context, 2702));
        this.activity.extras.putString("BNKTYP", "0");
        this.activity.navigateForResult(CreditBankLogoActivity.class, this.activity.extras, MixPayMainActivity.REQUEST_BANK_BIND);
    }
}
