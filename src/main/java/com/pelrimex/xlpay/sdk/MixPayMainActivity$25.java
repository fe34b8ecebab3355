/*
 * Reacts to the credit checkbox, which this listener mirrors in paymentMix's quick flag. Checking
 * it sets that flag, clears swip and the debit selection, and drops the account box when the
 * balance alone covers the order; the resulting quick amount is also stored in extras under
 * "QUICKPAY". Unchecking it hides the credit card row and resets its selection. Both branches
 * rebuild the voucher, bonus and account amounts with the same nested checks as the debit
 * listener, allocate through PaymentOrder and redraw.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;
import android.widget.CompoundButton;

import com.pelrimex.xlpay.sdk.entity.PaymentMix;
import com.pelrimex.xlpay.sdk.entity.QrEntity;
import com.pelrimex.xlpay.sdk.utils.DebugUtil;
import com.pelrimex.xlpay.sdk.utils.DrawableUtil;
import com.pelrimex.xlpay.sdk.utils.PaymentOrder;

class MixPayMainActivity$25 implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Order total, compared with the balance in both branches.
	 */
	private final Double orderAmount;
	final MixPayMainActivity activity;

	MixPayMainActivity$25(final MixPayMainActivity activity,
			final Double orderAmount) {
		this.activity = activity;
		this.orderAmount = orderAmount;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton,
			boolean isChecked) {
		if (isChecked) {
			// Example: balance 100.00 with an order of 80.0 unchecks the account box and clears
			// its flag, so every account branch below is skipped; with 150.0 the account keeps its
			// balance as its amount.
			if (Double.valueOf(this.activity.accountBalanceStr).doubleValue() >= this.orderAmount) {
				this.activity.accountCheck.setChecked(false);
				this.activity.paymentMix.setAccChecked(false);
			}
			// debitCheck is unchecked before the quick flag is set, so any listener fired by that
			// uncheck that resets quick or swip runs first and the values set here stand.
			this.activity.debitCheck.setChecked(false);
			this.activity.selectedDebitIndex = -1;
			this.activity.paymentMix.setQuickChecked(true);
			// Only the fifth argument is false here, in both branches; the debit listener passes
			// false fourth instead.
			MixPayMainActivity.fillMissingCheckFlags(this.activity.paymentMix,
					Boolean.valueOf(true), Boolean.valueOf(true),
					Boolean.valueOf(true), Boolean.valueOf(true),
					Boolean.valueOf(false));
			this.activity.paymentMix.setSwipChecked(false);
			// isCheckPsw is called once for the log and once more below; the password layout is
			// hidden whatever it returns.
			DebugUtil.debugLog("QR-checkPsw",new StringBuilder(String.valueOf(QrEntity.getInstance().isCheckPsw())).toString());
			QrEntity.getInstance().isCheckPsw();
			this.activity.passwordLayout.setVisibility(View.GONE);

			// In the clearUncheckedMoney calls below, the first three arguments are true exactly
			// when the voucher, bonus or account branch was not taken; the last two are always
			// true.
			if(this.activity.paymentMix.getVchChecked()){
				this.activity.paymentMix.setVchMoney(String.valueOf(this.activity.voucherTotal));
				if(this.activity.paymentMix.getRedChecked()){
					this.activity.paymentMix.setRedMoney(String.valueOf(this.activity.bonusTotal));
					// When the account is on but the balance is at or above the order, no account
					// amount is set and no clearing call runs.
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
			// Only the checked branch writes "QUICKPAY", reading paymentMix after allocation;
			// unchecking leaves the last stored value in extras.
			this.activity.extras.putString("QUICKPAY",
					this.activity.paymentMix.getQuickMoney());
			this.activity.showPaymentAmounts(payment);
			// With the account box off, the balance text goes onto the debit row, e.g. "100.00 元".
			if (!this.activity.paymentMix.getAccChecked()) {
				this.activity.balanceLabel.setText("账户余额");
				this.activity.debitArrowText.setText(new StringBuilder(
						String.valueOf(this.activity.accountBalanceStr))
						.append(" 元").toString());
			}
		} else {
			// Reverses the credit selection: hides the box, its card tail and the quick-pay
			// amount, sets the selected index to -1 and restores the credit row's default
			// background.
			this.activity.creditCheck.setVisibility(View.INVISIBLE);
			this.activity.creditTailText.setText("");
			this.activity.quickPayAmountText.setVisibility(View.INVISIBLE);
			this.activity.selectedCreditIndex = -1;
			this.activity.creditCardSection.setVisibility(View.GONE);
			this.activity.quickPayAmountText.setVisibility(View.INVISIBLE);
			this.activity.creditArrowText
					.setBackground(DrawableUtil.loadDefaultDrawable(this.activity.context, 2325));
			QrEntity.getInstance().isCheckPsw();
			this.activity.passwordLayout.setVisibility(View.GONE);
			// Swip and quick are both cleared here, so the allocation below runs with neither card
			// flag on.
			this.activity.paymentMix.setSwipChecked(false);
			MixPayMainActivity.fillMissingCheckFlags(this.activity.paymentMix,
					Boolean.valueOf(true), Boolean.valueOf(true),
					Boolean.valueOf(true), Boolean.valueOf(true),
					Boolean.valueOf(false));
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
			// Zeroes the credit amount text when paymentMix still reports the quick flag after
			// allocation.
			if (this.activity.paymentMix.getQuickChecked()) {
				this.activity.creditAmountText.setText("0.00 元");
			}
		}
	}
}
