package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.widget.CompoundButton;

import com.pelrimex.xlpay.sdk.entity.PaymentMix;
import com.pelrimex.xlpay.sdk.entity.QrEntity;
import com.pelrimex.xlpay.sdk.utils.DrawableUtil;
import com.pelrimex.xlpay.sdk.utils.PaymentOrder;
import com.pelrimex.xlpay.sdk.utils.StringUtils;

/**
 * On check this listener sets the swip flag in paymentMix. In both branches it clears the quick
 * flag, allocates again and refreshes the balance label.
 */
class MixPayMainActivity$24 implements CompoundButton.OnCheckedChangeListener {
	private final Double orderAmount;
	final MixPayMainActivity this$0;

	MixPayMainActivity$24(final MixPayMainActivity this$0,
			final Double orderAmount) {
		this.this$0 = this$0;
		this.orderAmount = orderAmount;
	}

	@Override
	@SuppressLint("NewApi")
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		if (isChecked) {
			// toSafeDouble is used here, but the later comparisons use Double.valueOf and need a
			// numeric balance.
			if( StringUtils.toSafeDouble(this.this$0.accountBalanceStr)>= this.orderAmount){
				// If the balance alone covers the order, account payment is dropped rather than
				// combined with this one. setChecked also runs the account box's own listener.
				this.this$0.accountCheck.setChecked(false);
				this.this$0.paymentMix.setAccChecked(false);
			}
			this.this$0.creditCheck.setChecked(false);
			this.this$0.selectedCreditIndex = -1;
			this.this$0.paymentMix.setSwipChecked(true);
			QrEntity.getInstance().isCheckPsw();
			this.this$0.passwordLayout.setVisibility(8);
			MixPayMainActivity.fillMissingCheckFlags(this.this$0.paymentMix,
					Boolean.valueOf(true), Boolean.valueOf(true),
					Boolean.valueOf(true), Boolean.valueOf(false),
					Boolean.valueOf(true));
			this.this$0.paymentMix.setQuickChecked(false);
			if(this.this$0.paymentMix.getVchChecked()){
				this.this$0.paymentMix.setVchMoney(String.valueOf(this.this$0.voucherTotal));
				if(this.this$0.paymentMix.getRedChecked()){
					this.this$0.paymentMix.setRedMoney(String.valueOf(this.this$0.bonusTotal));
					if (this.this$0.paymentMix.getAccChecked()) {
						// The account amount is set only when the balance is below the order.
						// Otherwise the amounts are left as they were and nothing is cleared.
						if(Double.valueOf(this.this$0.accountBalanceStr).doubleValue() < this.orderAmount){
							this.this$0.paymentMix.setAccMoney(this.this$0.accountBalanceStr);
							MixPayMainActivity.clearUncheckedMoney(this.this$0.paymentMix,false,false,false,true,true);
						}
					}
					else {
						// With the account unused, its amount is cleared along with the other
						// unused sources.
						MixPayMainActivity.clearUncheckedMoney(this.this$0.paymentMix,false,false,true,true,true);
					}
				}
				else if (this.this$0.paymentMix.getAccChecked()) {
					if(Double.valueOf(this.this$0.accountBalanceStr).doubleValue() < this.orderAmount){
						this.this$0.paymentMix.setAccMoney(this.this$0.accountBalanceStr);
						MixPayMainActivity.clearUncheckedMoney(this.this$0.paymentMix,false,true,false,true,true);
					}
				}
				else {
					MixPayMainActivity.clearUncheckedMoney(this.this$0.paymentMix,false,true,true,true,true);
				}
			}
			else if(this.this$0.paymentMix.getRedChecked()){
				this.this$0.paymentMix.setRedMoney(String.valueOf(this.this$0.bonusTotal));
				if (this.this$0.paymentMix.getAccChecked()) {
					if(Double.valueOf(this.this$0.accountBalanceStr).doubleValue() < this.orderAmount){
						this.this$0.paymentMix.setAccMoney(this.this$0.accountBalanceStr);
						MixPayMainActivity.clearUncheckedMoney(this.this$0.paymentMix,true,false,false,true,true);
					}
				}
				else {
					MixPayMainActivity.clearUncheckedMoney(this.this$0.paymentMix,true,false,true,true,true);
				}
			}
			else if (this.this$0.paymentMix.getAccChecked()) {
				if(Double.valueOf(this.this$0.accountBalanceStr).doubleValue() < this.orderAmount){
					this.this$0.paymentMix.setAccMoney(this.this$0.accountBalanceStr);
					MixPayMainActivity.clearUncheckedMoney(this.this$0.paymentMix,true,true,false,true,true);
				}
			}
			else
				MixPayMainActivity.clearUncheckedMoney(this.this$0.paymentMix,true,true,true,true,true);
			PaymentMix payment = PaymentOrder
					.allocatePayment(this.this$0.paymentMix);
			this.this$0.showPaymentAmounts(payment);
			// When the account is unused, the label goes back to the available balance, for
			// example "12.50 元".
			if (!this.this$0.paymentMix.getAccChecked()) {
				this.this$0.balanceLabel.setText("账户余额");
				this.this$0.debitArrowText.setText(new StringBuilder(
						String.valueOf(this.this$0.accountBalanceStr))
						.append(" 元").toString());
			}
		} else {
			// Unchecking resets the card-selection views. 4 hides a view but keeps its space,
			// while 8 removes it from layout (View.INVISIBLE and View.GONE).
			this.this$0.debitCheck.setVisibility(4);
			this.this$0.debitTailText.setText("");
			this.this$0.quickPayAmountText.setVisibility(4);
			this.this$0.selectedDebitIndex = -1;
			this.this$0.debitCardSection.setVisibility(8);
			this.this$0.quickPayAmountText.setVisibility(4);
			this.this$0.debitArrowText.setBackground(DrawableUtil
					.loadDefaultDrawable(this.this$0.context, 2702));
			QrEntity.getInstance().isCheckPsw();
			this.this$0.passwordLayout.setVisibility(8);
			this.this$0.paymentMix.setSwipChecked(false);
			MixPayMainActivity.fillMissingCheckFlags(this.this$0.paymentMix,
					Boolean.valueOf(true), Boolean.valueOf(true),
					Boolean.valueOf(true), Boolean.valueOf(false),
					Boolean.valueOf(true));
			// The allocation below repeats the checked branch. Here the account box is not
			// unchecked first, so a sufficient balance leaves the account amount untouched.
			this.this$0.paymentMix.setQuickChecked(false);
			if(this.this$0.paymentMix.getVchChecked()){
				this.this$0.paymentMix.setVchMoney(String.valueOf(this.this$0.voucherTotal));
				if(this.this$0.paymentMix.getRedChecked()){
					this.this$0.paymentMix.setRedMoney(String.valueOf(this.this$0.bonusTotal));
					if (this.this$0.paymentMix.getAccChecked()) {
						if(Double.valueOf(this.this$0.accountBalanceStr).doubleValue() < this.orderAmount){
							this.this$0.paymentMix.setAccMoney(this.this$0.accountBalanceStr);
							MixPayMainActivity.clearUncheckedMoney(this.this$0.paymentMix,false,false,false,true,true);
						}
					}
					else {
						MixPayMainActivity.clearUncheckedMoney(this.this$0.paymentMix,false,false,true,true,true);
					}
				}
				else if (this.this$0.paymentMix.getAccChecked()) {
					if(Double.valueOf(this.this$0.accountBalanceStr).doubleValue() < this.orderAmount){
						this.this$0.paymentMix.setAccMoney(this.this$0.accountBalanceStr);
						MixPayMainActivity.clearUncheckedMoney(this.this$0.paymentMix,false,true,false,true,true);
					}
				}
				else {
					MixPayMainActivity.clearUncheckedMoney(this.this$0.paymentMix,false,true,true,true,true);
				}
			}
			else if(this.this$0.paymentMix.getRedChecked()){
				this.this$0.paymentMix.setRedMoney(String.valueOf(this.this$0.bonusTotal));
				if (this.this$0.paymentMix.getAccChecked()) {
					if(Double.valueOf(this.this$0.accountBalanceStr).doubleValue() < this.orderAmount){
						this.this$0.paymentMix.setAccMoney(this.this$0.accountBalanceStr);
						MixPayMainActivity.clearUncheckedMoney(this.this$0.paymentMix,true,false,false,true,true);
					}
				}
				else {
					MixPayMainActivity.clearUncheckedMoney(this.this$0.paymentMix,true,false,true,true,true);
				}
			}
			else if (this.this$0.paymentMix.getAccChecked()) {
				if(Double.valueOf(this.this$0.accountBalanceStr).doubleValue() < this.orderAmount){
					this.this$0.paymentMix.setAccMoney(this.this$0.accountBalanceStr);
					MixPayMainActivity.clearUncheckedMoney(this.this$0.paymentMix,true,true,false,true,true);
				}
			}
			else
				MixPayMainActivity.clearUncheckedMoney(this.this$0.paymentMix,true,true,true,true,true);
			PaymentMix payment = PaymentOrder
					.allocatePayment(this.this$0.paymentMix);
			this.this$0.showPaymentAmounts(payment);
			if (!this.this$0.paymentMix.getAccChecked()) {
				this.this$0.balanceLabel.setText("账户余额");
				this.this$0.debitArrowText.setText(new StringBuilder(
						String.valueOf(this.this$0.accountBalanceStr))
						.append(" 元").toString());
			}
		}
	}
}
