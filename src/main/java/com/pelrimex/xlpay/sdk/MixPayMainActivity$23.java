package com.pelrimex.xlpay.sdk;

import android.widget.CompoundButton;

import com.pelrimex.xlpay.sdk.entity.PaymentMix;
import com.pelrimex.xlpay.sdk.entity.QrEntity;
import com.pelrimex.xlpay.sdk.utils.PaymentOrder;

/**
 * Listener for the account-balance box. Each toggle rebuilds paymentMix and allocates the amounts
 * again.
 */
class MixPayMainActivity$23 implements CompoundButton.OnCheckedChangeListener {
	private final Double orderAmount;
	final MixPayMainActivity this$0;

	MixPayMainActivity$23(final MixPayMainActivity this$0,
			final Double orderAmount) {
		this.this$0 = this$0;
		this.orderAmount = orderAmount;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		if (isChecked) {
			this.this$0.balanceSelected = true;
			// setChecked runs the other box's own listener when its state changes.
			this.this$0.unionPayCheck.setChecked(false);
			this.this$0.balanceLabel.setText("账户余额支付");
			// When the balance alone covers the order, the quick and swip boxes are unchecked so
			// the account pays everything. accountBalanceStr must hold a number here, or
			// Double.valueOf throws.
			if (Double.valueOf(this.this$0.accountBalanceStr).doubleValue() >= this.orderAmount
					.doubleValue()) {
				this.this$0.debitCheck.setChecked(false);
				this.this$0.creditCheck.setChecked(false);
				QrEntity.getInstance().isCheckPsw();
				this.this$0.passwordLayout.setVisibility(8);
			}
			this.this$0.paymentMix.setAccChecked(true);
			MixPayMainActivity.fillMissingCheckFlags(this.this$0.paymentMix,
					Boolean.valueOf(true), Boolean.valueOf(true),
					Boolean.valueOf(false), Boolean.valueOf(true),
					Boolean.valueOf(true));
			if(this.this$0.paymentMix.getVchChecked()){
				this.this$0.paymentMix.setVchMoney(String.valueOf(this.this$0.voucherTotal));
				if(this.this$0.paymentMix.getRedChecked()){
					this.this$0.paymentMix.setRedMoney(String.valueOf(this.this$0.bonusTotal));
					this.this$0.paymentMix.setAccMoney(this.this$0.accountBalanceStr);
					// The first three flags are true exactly for the voucher, red-packet and
					// account amounts that are not in use. The last two are always true on this
					// path.
					MixPayMainActivity.clearUncheckedMoney(this.this$0.paymentMix,false,false,false,true,true);
				}
				else{
					this.this$0.paymentMix.setAccMoney(this.this$0.accountBalanceStr);
					MixPayMainActivity.clearUncheckedMoney(this.this$0.paymentMix,false,true,false,true,true);
				}
			}
			else if(this.this$0.paymentMix.getRedChecked()){
				this.this$0.paymentMix.setRedMoney(String.valueOf(this.this$0.bonusTotal));
				this.this$0.paymentMix.setAccMoney(this.this$0.accountBalanceStr);
				MixPayMainActivity.clearUncheckedMoney(this.this$0.paymentMix,true,false,false,true,true);
			}
			else{
				this.this$0.paymentMix.setAccMoney(this.this$0.accountBalanceStr);
				MixPayMainActivity.clearUncheckedMoney(this.this$0.paymentMix,true,true,false,true,true);
			}
			PaymentMix payment = PaymentOrder
					.allocatePayment(this.this$0.paymentMix);
			this.this$0.showPaymentAmounts(payment);
		} else {
			this.this$0.balanceSelected = false;
			this.this$0.paymentMix.setAccChecked(false);
			MixPayMainActivity.fillMissingCheckFlags(this.this$0.paymentMix,
					Boolean.valueOf(true), Boolean.valueOf(true),
					Boolean.valueOf(false), Boolean.valueOf(true),
					Boolean.valueOf(true));
			if (this.this$0.paymentMix.getVchChecked()) {
				this.this$0.paymentMix.setVchMoney(String
						.valueOf(this.this$0.voucherTotal));
			} else if (this.this$0.paymentMix.getRedChecked()) {
				this.this$0.paymentMix.setRedMoney(String
						.valueOf(this.this$0.bonusTotal));
				MixPayMainActivity.clearUncheckedMoney(
						this.this$0.paymentMix, true, false, false, false,
						false);
			} else {
				MixPayMainActivity.clearUncheckedMoney(
						this.this$0.paymentMix, true, true, false, false, false);
			}
			// Clears the account amount and the last two kinds, whichever branch ran above.
			MixPayMainActivity.clearUncheckedMoney(this.this$0.paymentMix,
					false, false, true, true, true);
			PaymentMix payment = PaymentOrder.allocatePayment(this.this$0.paymentMix);
			this.this$0.showPaymentAmounts(payment);
			this.this$0.balanceLabel.setText("账户余额");
			// Shows the balance with its unit, for example "12.50 元".
			this.this$0.debitArrowText.setText(new StringBuilder(
					String.valueOf(this.this$0.accountBalanceStr)).append(
					" 元").toString());
		}
	}
}
