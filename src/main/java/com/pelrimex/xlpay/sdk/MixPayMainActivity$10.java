/*
 * Click handler that opens or closes the credit-card section. Opening it closes the debit section
 * and starts a card-list load with "0".
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

import com.pelrimex.xlpay.sdk.utils.DrawableUtil;

class MixPayMainActivity$10 implements View.OnClickListener {
    final MixPayMainActivity activity;

    MixPayMainActivity$10(MixPayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Step 2 is the value that MixPayMainActivity$16 reads to show the credit list and the
        // add-card button.
        activity.checkStandStep = 2;
        if (activity.creditCardSection.getVisibility() == View.GONE) {
            activity.creditCardSection.setVisibility(View.VISIBLE);
            activity.debitCardSection.setVisibility(View.GONE);
            activity.debitArrowText.setBackground(DrawableUtil
                    .loadDefaultDrawable(activity.context, 2325));

            // Clearing before the reload stops cards from an earlier load from staying in the
            // adapter.
            activity.creditCardAdapter.clear();
            activity.loadCardList("0");
        } else if (activity.creditCardSection.getVisibility() == View.VISIBLE) {
            activity.creditCardAdapter.clear();
            activity.creditCardSection.setVisibility(View.GONE);
        }
        activity.creditCardSection.getVisibility();

        // This runs in both branches, so the credit arrow background is reset on every click.
        activity.creditArrowText
                .setBackground(DrawableUtil.loadDefaultDrawable(
                        activity.context, 2325));
    }
}
