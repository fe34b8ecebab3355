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

        if (activity.selectedQuickIndex == position
                && activity.selectedQuickIndex != position) {
            if (activity.selectedQuickIndex == -1) {
                activity.bankCardMsgMaster.checkBox.setChecked(true);
                activity.quickCardPanel = view;
                activity.selectedQuickIndex = position;
            } else {
                activity.bankCardMsgMaster.checkBox.setChecked(true);
                activity.bankCardMsgMaster.checkBox.setChecked(false);
                activity.quickCardPanel = view;
                activity.selectedQuickIndex = position;
            }
        }

        // headerCache is static, so the selected card outlives this activity instance. Every key
        // must map to a non-null value or toString() throws.
        MixPayMainActivity.headerCache = (Map<String, Object>) activity.quickCardAdapter
                .getItem(position);
        activity.cardType = MixPayMainActivity.headerCache.get("CRDTYP")
                .toString();
        activity.bankCode = MixPayMainActivity.headerCache.get("BNKNO")
                .toString();
        // The card-list callback stores the last four digits under CRDNOLAST and the full number
        // under RELCRDNOLAST, so bankName holds four digits and cardNumber the full number.
        activity.bankName = MixPayMainActivity.headerCache.get("CRDNOLAST")
                .toString();
        activity.cardNumber = MixPayMainActivity.headerCache.get("RELCRDNOLAST")
                .toString();
        activity.agreementNo = MixPayMainActivity.headerCache.get("AGR_NO")
                .toString();

        DebugUtil.errorLog("apk----mAgrNo----", activity.agreementNo);

        // With a four-character value this substring is the whole string; fewer than four
        // characters throws.
        String tail0 = activity.bankName.substring(
                activity.bankName.length() - 4, activity.bankName.length());
        activity.bankTailQuickText.setText("尾号（" + tail0 + "）");

        activity.quickCheck.setChecked(true);

        activity.paymentMix.setSwipChecked(true);
        activity.totalAmountText.setVisibility(View.VISIBLE);
        activity.quickCheck.setVisibility(View.VISIBLE);
        activity.cardListLayout.setVisibility(View.GONE);
        activity.userNameText.setBackground(DrawableUtil.loadDefaultDrawable(
                activity.context, 2702));
    }
}
