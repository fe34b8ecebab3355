/*
 * Reacts to the account-balance checkbox by updating the activity's paymentMix, recomputing the
 * split through PaymentOrder.allocatePayment and passing the result to showPaymentAmounts.
 * Checking it sets the balance as the account amount next to any voucher or bonus amounts and,
 * when the balance alone covers the order, unchecks the debit and credit boxes. Unchecking it
 * clears the account flag and shows the balance on the debit row instead.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;
import android.widget.CompoundButton;

import com.pelrimex.xlpay.sdk.entity.PaymentMix;
import com.pelrimex.xlpay.sdk.entity.QrEntity;
import com.pelrimex.xlpay.sdk.utils.PaymentOrder;

class MixPayMainActivity$23 implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Order total, compared with the balance to decide whether the card boxes are dropped.
	 */
	private final Double orderAmount;
	final MixPayMainActivity activity;

	MixPayMainActivity$23(final MixPayMainActivity activity,
			final Double orderAmount) {
		this.activity = activity;
		this.orderAmount = orderAmount;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		if (isChecked) {
			this.activity.balanceSelected = true;
			this.activity.unionPayCheck.setChecked(false);
			this.activity.balanceLabel.setText("账户余额支付");
			// Example: balance "100.00" against an order of 80.0 takes this branch and unchecks
			// both card boxes; against 150.0 the card boxes keep their state. Double.valueOf
			// throws if the balance string is not numeric.
			if (Double.valueOf(this.activity.accountBalanceStr).doubleValue() >= this.orderAmount
					.doubleValue()) {
				this.activity.debitCheck.setChecked(false);
				this.activity.creditCheck.setChecked(false);
				QrEntity.getInstance().isCheckPsw();
				this.activity.passwordLayout.setVisibility(View.GONE);
			}
			// The account flag is set only after the card boxes are unchecked, so any listener
			// those unchecks fire still reads the previous account flag from paymentMix.
			this.activity.paymentMix.setAccChecked(true);
			MixPayMainActivity.fillMissingCheckFlags(this.activity.paymentMix,
					Boolean.valueOf(true), Boolean.valueOf(true),
					Boolean.valueOf(false), Boolean.valueOf(true),
					Boolean.valueOf(true));
			// In each call below, the first argument is true when the voucher branch was not
			// taken, the second when the bonus branch was not taken, and the third stays false
			// because the account box is on.
			if(this.activity.paymentMix.getVchChecked()){
				this.activity.paymentMix.setVchMoney(String.valueOf(this.activity.voucherTotal));
				if(this.activity.paymentMix.getRedChecked()){
					this.activity.paymentMix.setRedMoney(String.valueOf(this.activity.bonusTotal));
					this.activity.paymentMix.setAccMoney(this.activity.accountBalanceStr);
					MixPayMainActivity.clearUncheckedMoney(this.activity.paymentMix,false,false,false,true,true);
				}
				else{
					this.activity.paymentMix.setAccMoney(this.activity.accountBalanceStr);
					MixPayMainActivity.clearUncheckedMoney(this.activity.paymentMix,false,true,false,true,true);
				}
			}
			else if(this.activity.paymentMix.getRedChecked()){
				this.activity.paymentMix.setRedMoney(String.valueOf(this.activity.bonusTotal));
				this.activity.paymentMix.setAccMoney(this.activity.accountBalanceStr);
				MixPayMainActivity.clearUncheckedMoney(this.activity.paymentMix,true,false,false,true,true);
			}
			else{
				this.activity.paymentMix.setAccMoney(this.activity.accountBalanceStr);
				MixPayMainActivity.clearUncheckedMoney(this.activity.paymentMix,true,true,false,true,true);
			}
			PaymentMix payment = PaymentOrder
					.allocatePayment(this.activity.paymentMix);
			this.activity.showPaymentAmounts(payment);
		} else {
			this.activity.balanceSelected = false;
			this.activity.paymentMix.setAccChecked(false);
			MixPayMainActivity.fillMissingCheckFlags(this.activity.paymentMix,
					Boolean.valueOf(true), Boolean.valueOf(true),
					Boolean.valueOf(false), Boolean.valueOf(true),
					Boolean.valueOf(true));
			if (this.activity.paymentMix.getVchChecked()) {
				this.activity.paymentMix.setVchMoney(String
						.valueOf(this.activity.voucherTotal));
			} else if (this.activity.paymentMix.getRedChecked()) {
				this.activity.paymentMix.setRedMoney(String
						.valueOf(this.activity.bonusTotal));
				MixPayMainActivity.clearUncheckedMoney(
						this.activity.paymentMix, true, false, false, false,
						false);
			} else {
				MixPayMainActivity.clearUncheckedMoney(
						this.activity.paymentMix, true, true, false, false, false);
			}
			// Runs after the branch above in every case, with the third argument now true since
			// the account box is off.
			MixPayMainActivity.clearUncheckedMoney(this.activity.paymentMix,
					false, false, true, true, true);
			PaymentMix payment = PaymentOrder.allocatePayment(this.activity.paymentMix);
			this.activity.showPaymentAmounts(payment);
			this.activity.balanceLabel.setText("账户余额");
			// For example, a balance of "100.00" shows as "100.00 元".
			this.activity.debitArrowText.setText(new StringBuilder(
					String.valueOf(this.activity.accountBalanceStr)).append(
					" 元").toString());
		}
	}
}
