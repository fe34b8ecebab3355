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
		if (activity.selectedSwipIndex == position
				&& activity.selectedSwipIndex != position) {
			if (activity.selectedSwipIndex == -1) {
				activity.bankCardMsgMaster.checkBox.setChecked(true);
				activity.normalCardPanel = view;
				activity.selectedSwipIndex = position;
			} else {
				activity.bankCardMsgMaster.checkBox.setChecked(true);
				activity.bankCardMsgMaster.checkBox.setChecked(false);
				activity.normalCardPanel = view;
				activity.selectedSwipIndex = position;
			}
		}

		// Same map layout as the quick list. paramCache is static, and all five values must be
		// non-null or toString() throws.
		MixPayMainActivity.paramCache = (Map<String, Object>) activity.normalCardAdapter
				.getItem(position);
		activity.cardType = MixPayMainActivity.paramCache.get("CRDTYP").toString();
		activity.bankCode = MixPayMainActivity.paramCache.get("BNKNO").toString();
		activity.bankName = MixPayMainActivity.paramCache.get("CRDNOLAST").toString();
		activity.cardNumber = MixPayMainActivity.paramCache.get("RELCRDNOLAST").toString();
		activity.agreementNo = MixPayMainActivity.paramCache.get("AGR_NO").toString();

		// Needs at least four characters; the card-list callback only stores four-character values
		// under CRDNOLAST.
		String tail = activity.bankName.substring(
				activity.bankName.length() - 4, activity.bankName.length());

		activity.swipCheck.setChecked(true);

		activity.paymentMix.setQuickChecked(true);
		activity.totalAmountText.setVisibility(View.VISIBLE);
		activity.swipCheck.setVisibility(View.VISIBLE);

		activity.bankTailSwipText.setText("尾号（" + tail + "）");

		// Hiding the quick-pay layout closes the card panel once a card has been picked.
		activity.quickPayLayout.setVisibility(View.GONE);
		activity.cardNoText.setBackground(DrawableUtil.loadDefaultDrawable(
				activity.context, 2702));

	}
}
