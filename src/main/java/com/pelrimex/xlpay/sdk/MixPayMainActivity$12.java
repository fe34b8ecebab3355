/*
 * Item-click handler for the credit card list that does the same work as the debit handler. It
 * stores the tapped card map in the static selectedCreditCard, copies its five fields into the
 * activity and shows the card's last four digits. It writes the same cardType, bankCode, cardTail,
 * cardNumber and agreementNo fields as the debit handler, so whichever list was tapped last
 * decides the card used afterwards.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;
import android.widget.AdapterView;

import com.pelrimex.xlpay.sdk.utils.DrawableUtil;

import java.util.Map;

class MixPayMainActivity$12 implements AdapterView.OnItemClickListener {
	final MixPayMainActivity activity;

	MixPayMainActivity$12(MixPayMainActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.selectedCreditIndex == position
				&& activity.selectedCreditIndex != position) {
			if (activity.selectedCreditIndex == -1) {
				activity.bankCardMsgMaster.checkBox.setChecked(true);
				activity.creditCardPanel = view;
				activity.selectedCreditIndex = position;
			} else {
				activity.bankCardMsgMaster.checkBox.setChecked(true);
				activity.bankCardMsgMaster.checkBox.setChecked(false);
				activity.creditCardPanel = view;
				activity.selectedCreditIndex = position;
			}
		}

		// Same map layout as the quick list. selectedCreditCard is static, and all five values must be
		// non-null or toString() throws.
		MixPayMainActivity.selectedCreditCard = (Map<String, Object>) activity.creditCardAdapter
				.getItem(position);
		activity.cardType = MixPayMainActivity.selectedCreditCard.get("CRDTYP").toString();
		activity.bankCode = MixPayMainActivity.selectedCreditCard.get("BNKNO").toString();
		activity.cardTail = MixPayMainActivity.selectedCreditCard.get("CRDNOLAST").toString();
		activity.cardNumber = MixPayMainActivity.selectedCreditCard.get("RELCRDNOLAST").toString();
		activity.agreementNo = MixPayMainActivity.selectedCreditCard.get("AGR_NO").toString();

		// As in the debit handler, a cardTail shorter than four characters makes substring throw.
		String tail = activity.cardTail.substring(
				activity.cardTail.length() - 4, activity.cardTail.length());

		activity.creditCheck.setChecked(true);

		// This checks the quick option of paymentMix, where the debit handler checks the swipe
		// option.
		activity.paymentMix.setQuickChecked(true);
		activity.quickPayAmountText.setVisibility(View.VISIBLE);
		activity.creditCheck.setVisibility(View.VISIBLE);

		activity.creditTailText.setText("尾号（" + tail + "）");

		activity.creditCardSection.setVisibility(View.GONE);
		activity.creditArrowText.setBackground(DrawableUtil.loadDefaultDrawable(
				activity.context, 2702));

	}
}
