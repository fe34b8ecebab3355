/*
 * Item-click handler for the debit card list. It stores the tapped card's map in the static
 * selectedDebitCard and copies its type, bank, tail, number and agreement fields into the
 * activity. It then shows "尾号（xxxx）", which means tail number followed by the last four digits,
 * ticks the debit check and the swipe option of paymentMix, and collapses the list. The cardNumber
 * written here is the value that MixPayMainActivity$18, $20 and $21 later mask for the result
 * screens.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;
import android.widget.AdapterView;

import com.pelrimex.xlpay.sdk.utils.DebugUtil;
import com.pelrimex.xlpay.sdk.utils.DrawableUtil;

import java.util.Map;

class MixPayMainActivity$11 implements AdapterView.OnItemClickListener {
    final MixPayMainActivity activity;

    MixPayMainActivity$11(MixPayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        if (activity.selectedDebitIndex == position
                && activity.selectedDebitIndex != position) {
            if (activity.selectedDebitIndex == -1) {
                activity.bankCardMsgMaster.checkBox.setChecked(true);
                activity.debitCardPanel = view;
                activity.selectedDebitIndex = position;
            } else {
                activity.bankCardMsgMaster.checkBox.setChecked(true);
                activity.bankCardMsgMaster.checkBox.setChecked(false);
                activity.debitCardPanel = view;
                activity.selectedDebitIndex = position;
            }
        }

        // selectedDebitCard is static, so the selected card outlives this activity instance. Every key
        // must map to a non-null value or toString() throws.
        MixPayMainActivity.selectedDebitCard = (Map<String, Object>) activity.debitCardAdapter
                .getItem(position);
        activity.cardType = MixPayMainActivity.selectedDebitCard.get("CRDTYP")
                .toString();
        activity.bankCode = MixPayMainActivity.selectedDebitCard.get("BNKNO")
                .toString();
        // The card-list callback stores the last four digits under CRDNOLAST and the full number
        // under RELCRDNOLAST, so cardTail holds four digits and cardNumber the full number.
        activity.cardTail = MixPayMainActivity.selectedDebitCard.get("CRDNOLAST")
                .toString();
        activity.cardNumber = MixPayMainActivity.selectedDebitCard.get("RELCRDNOLAST")
                .toString();
        activity.agreementNo = MixPayMainActivity.selectedDebitCard.get("AGR_NO")
                .toString();

        // Logs the agreement number copied from the tapped card.
        DebugUtil.errorLog("apk----mAgrNo----", activity.agreementNo);

        // The last four characters are taken. For a four-character cardTail such as "1234" the
        // range runs from 0 to 4, which is the whole string. A tail shorter than four characters
        // throws StringIndexOutOfBoundsException.
        String tail = activity.cardTail.substring(
                activity.cardTail.length() - 4, activity.cardTail.length());
        activity.debitTailText.setText("尾号（" + tail + "）");

        activity.debitCheck.setChecked(true);

        // Checks the swipe option of the mixed-payment view and shows the amount line and the
        // debit check. Hiding debitCardSection closes the list the card was picked from.
        activity.paymentMix.setSwipChecked(true);
        activity.quickPayAmountText.setVisibility(View.VISIBLE);
        activity.debitCheck.setVisibility(View.VISIBLE);
        activity.debitCardSection.setVisibility(View.GONE);
        activity.debitArrowText.setBackground(DrawableUtil.loadDefaultDrawable(
                activity.context, 2702));
    }
}
