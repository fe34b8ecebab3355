/*
 * Click handler that hides the debit card section and sets the debit arrow image. It puts BNKTYP
 * into the shared extras and opens DebitBankLogoActivity for result with REQUEST_BANK_BIND.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.view.View;

import com.pelrimex.xlpay.sdk.utils.AssetsPicUtil;

class MixPayMainActivity$6
implements View.OnClickListener {
    final MixPayMainActivity activity;

    MixPayMainActivity$6(MixPayMainActivity mixPayMainActivity) {
        this.activity = mixPayMainActivity;
    }

    @Override
    @SuppressLint(value={"NewApi"})
    public void onClick(View view) {
        this.activity.debitCardSection.setVisibility(View.GONE);
        // The arrow image is loaded from the asset file to_right2.png, while the credit handler
        // loads its drawable by number through DrawableUtil.
        this.activity.debitArrowText.setBackground(AssetsPicUtil.loadAssetDrawable(this.activity.context, "to_right2.png"));
        // BNKTYP "1" marks debit; the credit handler sends "0" with the same request code.
        this.activity.extras.putString("BNKTYP", "1");
        this.activity.navigateForResult(DebitBankLogoActivity.class, this.activity.extras, MixPayMainActivity.REQUEST_BANK_BIND);
    }
}
