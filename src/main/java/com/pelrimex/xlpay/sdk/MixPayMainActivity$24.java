/*
 * Reacts to the debit checkbox, which this listener mirrors in paymentMix's swip flag. Checking it
 * sets that flag, clears the quick flag and the credit selection, and drops the account box when
 * the balance alone covers the order. Unchecking it hides the debit card row and resets its
 * selection. Both branches then rebuild the voucher, bonus and account amounts through the same
 * nested checks, run PaymentOrder.allocatePayment, show the result and, when the account box is
 * off, put the balance text on the debit row.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;
import android.annotation.SuppressLint;
import android.widget.CompoundButton;

import com.pelrimex.xlpay.sdk.entity.PaymentMix;
import com.pelrimex.xlpay.sdk.entity.QrEntity;
import com.pelrimex.xlpay.sdk.utils.DrawableUtil;
import com.pelrimex.xlpay.sdk.utils.PaymentOrder;
import com.pelrimex.xlpay.sdk.utils.StringUtils;

class MixPayMainActivity$24 implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Order total, compared with the balance in both branches.
	 */
	private final Double orderAmount;
	final MixPayMainActivity activity;

	MixPayMainActivity$24(final MixPayMainActivity activity,
			final Double orderAmount) {
		this.activity = activity;
		this.orderAmount = orderAmount;
	}

	@Override
	@SuppressLint("NewApi")
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		if (isChecked) {
			// Example: balance 100.00 with an order of 80.0 unchecks the account box and clears
			// its flag, so every account branch below is skipped; with 150.0 the account flag
			// keeps its state.
			if( StringUtils.toSafeDouble(this.activity.accountBalanceStr)>= this.orderAmount){
				this.activity.accountCheck.setChecked(false);
				this.activity.paymentMix.setAccChecked(false);
			}
			// creditCheck is unchecked before the swip flag is set, so a listener that resets that
			// flag during the uncheck runs first and the value set here stands.
			this.activity.creditCheck.setChecked(false);
			this.activity.selectedCreditIndex = -1;
			this.activity.paymentMix.setSwipChecked(true);
			QrEntity.getInstance().isCheckPsw();
			this.activity.passwordLayout.setVisibility(View.GONE);
			// The fourth argument is false here, as in the unchecked branch; the account listener
			// passes false third and the credit listener fifth.
			MixPayMainActivity.fillMissingCheckFlags(this.activity.paymentMix,
					Boolean.valueOf(true), Boolean.valueOf(true),
					Boolean.valueOf(true), Boolean.valueOf(false),
					Boolean.valueOf(true));
			this.activity.paymentMix.setQuickChecked(false);
			if(this.activity.paymentMix.getVchChecked()){
				this.activity.paymentMix.setVchMoney(String.valueOf(this.activity.voucherTotal));
				if(this.activity.paymentMix.getRedChecked()){
					this.activity.paymentMix.setRedMoney(String.valueOf(this.activity.bonusTotal));
					// With the account box on, an account amount is set and clearUncheckedMoney is
					// called only when the balance is below the order; at or above it, this path
					// makes no clearing call.
					if (this.activity.paymentMix.getAccChecked()) {
						if(Double.valueOf(this.activity.accountBalanceStr).doubleValue() < this.orderAmount){
							this.activity.paymentMix.setAccMoney(this.activity.accountBalanceStr);
							// As in every call in this listener, the first three arguments are
							// true exactly when the voucher, bonus or account branch was not
							// taken, and the last two are always true.
							MixPayMainActivity.clearUncheckedMoney(this.activity.paymentMix,false,false,false,true,true);
						}
					}
					else {
						MixPayMainActivity.clearUncheckedMoney(this.activity.paymentMix,false,false,true,true,true);
					}
				}
				else if (this.activity.paymentMix.getAccChecked()) {
					if(Double.valueOf(this.activity.accountBalanceStr).doubleValue() < this.orderAmount){
						this.activity.paymentMix.setAccMoney(this.activity.accountBalanceStr);
						MixPayMainActivity.clearUncheckedMoney(this.activity.paymentMix,false,true,false,true,true);
					}
				}
				else {
					MixPayMainActivity.clearUncheckedMoney(this.activity.paymentMix,false,true,true,true,true);
				}
			}
			else if(this.activity.paymentMix.getRedChecked()){
				this.activity.paymentMix.setRedMoney(String.valueOf(this.activity.bonusTotal));
				if (this.activity.paymentMix.getAccChecked()) {
					if(Double.valueOf(this.activity.accountBalanceStr).doubleValue() < this.orderAmount){
						this.activity.paymentMix.setAccMoney(this.activity.accountBalanceStr);
						MixPayMainActivity.clearUncheckedMoney(this.activity.paymentMix,true,false,false,true,true);
					}
				}
				else {
					MixPayMainActivity.clearUncheckedMoney(this.activity.paymentMix,true,false,true,true,true);
				}
			}
			else if (this.activity.paymentMix.getAccChecked()) {
				if(Double.valueOf(this.activity.accountBalanceStr).doubleValue() < this.orderAmount){
					this.activity.paymentMix.setAccMoney(this.activity.accountBalanceStr);
					MixPayMainActivity.clearUncheckedMoney(this.activity.paymentMix,true,true,false,true,true);
				}
			}
			else
				MixPayMainActivity.clearUncheckedMoney(this.activity.paymentMix,true,true,true,true,true);
			// allocatePayment works on the flags and amounts just set, and its result is what the
			// screen shows.
			PaymentMix payment = PaymentOrder
					.allocatePayment(this.activity.paymentMix);
			this.activity.showPaymentAmounts(payment);
			// With the account box off, the balance moves onto the debit row text, e.g. "100.00
			// 元".
			if (!this.activity.paymentMix.getAccChecked()) {
				this.activity.balanceLabel.setText("账户余额");
				this.activity.debitArrowText.setText(new StringBuilder(
						String.valueOf(this.activity.accountBalanceStr))
						.append(" 元").toString());
			}
		} else {
			// Reverses the debit selection: hides the box, its card tail and the quick-pay amount,
			// sets the selected index to -1 and restores the row's default background.
			this.activity.debitCheck.setVisibility(View.INVISIBLE);
			this.activity.debitTailText.setText("");
			this.activity.quickPayAmountText.setVisibility(View.INVISIBLE);
			this.activity.selectedDebitIndex = -1;
			this.activity.debitCardSection.setVisibility(View.GONE);
			this.activity.quickPayAmountText.setVisibility(View.INVISIBLE);
			this.activity.debitArrowText.setBackground(DrawableUtil
					.loadDefaultDrawable(this.activity.context, 2702));
			QrEntity.getInstance().isCheckPsw();
			this.activity.passwordLayout.setVisibility(View.GONE);
			// Swip and quick both end up false here, so the allocation below runs with neither
			// card flag on.
			this.activity.paymentMix.setSwipChecked(false);
			MixPayMainActivity.fillMissingCheckFlags(this.activity.paymentMix,
					Boolean.valueOf(true), Boolean.valueOf(true),
					Boolean.valueOf(true), Boolean.valueOf(false),
					Boolean.valueOf(true));
			this.activity.paymentMix.setQuickChecked(false);
			// The amount rebuild below repeats the checked branch's steps exactly.
			if(this.activity.paymentMix.getVchChecked()){
				this.activity.paymentMix.setVchMoney(String.valueOf(this.activity.voucherTotal));
				if(this.activity.paymentMix.getRedChecked()){
					this.activity.paymentMix.setRedMoney(String.valueOf(this.activity.bonusTotal));
					if (this.activity.paymentMix.getAccChecked()) {
						if(Double.valueOf(this.activity.accountBalanceStr).doubleValue() < this.orderAmount){
							this.activity.paymentMix.setAccMoney(this.activity.accountBalanceStr);
							MixPayMainActivity.clearUncheckedMoney(this.activity.paymentMix,false,false,false,true,true);
						}
					}
					else {
						MixPayMainActivity.clearUncheckedMoney(this.activity.paymentMix,false,false,true,true,true);
					}
				}
				else if (this.activity.paymentMix.getAccChecked()) {
					if(Double.valueOf(this.activity.accountBalanceStr).doubleValue() < this.orderAmount){
						this.activity.paymentMix.setAccMoney(this.activity.accountBalanceStr);
						MixPayMainActivity.clearUncheckedMoney(this.activity.paymentMix,false,true,false,true,true);
					}
				}
				else {
					MixPayMainActivity.clearUncheckedMoney(this.activity.paymentMix,false,true,true,true,true);
				}
			}
			else if(this.activity.paymentMix.getRedChecked()){
				this.activity.paymentMix.setRedMoney(String.valueOf(this.activity.bonusTotal));
				if (this.activity.paymentMix.getAccChecked()) {
					if(Double.valueOf(this.activity.accountBalanceStr).doubleValue() < this.orderAmount){
						this.activity.paymentMix.setAccMoney(this.activity.accountBalanceStr);
						MixPayMainActivity.clearUncheckedMoney(this.activity.paymentMix,true,false,false,true,true);
					}
				}
				else {
					MixPayMainActivity.clearUncheckedMoney(this.activity.paymentMix,true,false,true,true,true);
				}
			}
			else if (this.activity.paymentMix.getAccChecked()) {
				if(Double.valueOf(this.activity.accountBalanceStr).doubleValue() < this.orderAmount){
					this.activity.paymentMix.setAccMoney(this.activity.accountBalanceStr);
					MixPayMainActivity.clearUncheckedMoney(this.activity.paymentMix,true,true,false,true,true);
				}
			}
			else
				MixPayMainActivity.clearUncheckedMoney(this.activity.paymentMix,true,true,true,true,true);
			PaymentMix payment = PaymentOrder
					.allocatePayment(this.activity.paymentMix);
			this.activity.showPaymentAmounts(payment);
			if (!this.activity.paymentMix.getAccChecked()) {
				this.activity.balanceLabel.setText("账户余额");
				this.activity.debitArrowText.setText(new StringBuilder(
						String.valueOf(this.activity.accountBalanceStr))
						.append(" 元").toString());
			}
		}
	}
}
