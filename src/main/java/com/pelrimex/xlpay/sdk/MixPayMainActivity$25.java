package com.pelrimex.xlpay.sdk;

import android.widget.CompoundButton;

import com.pelrimex.xlpay.sdk.entity.PaymentMix;
import com.pelrimex.xlpay.sdk.entity.QrEntity;
import com.pelrimex.xlpay.sdk.utils.DebugUtil;
import com.pelrimex.xlpay.sdk.utils.DrawableUtil;
import com.pelrimex.xlpay.sdk.utils.PaymentOrder;

/**
 * On check this listener sets the quick flag in paymentMix and clears the swip flag. On uncheck it
 * clears both flags, allocates again and refreshes the labels.
 */
class MixPayMainActivity$25 implements CompoundButton.OnCheckedChangeListener {
	private final Double orderAmount;
	final MixPayMainActivity this$0;

	MixPayMainActivity$25(final MixPayMainActivity this$0,
			final Double orderAmount) {
		this.this$0 = this$0;
		this.orderAmount = orderAmount;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton,
			boolean isChecked) {
		if (isChecked) {
			// accountBalanceStr must hold a number here, or Double.valueOf throws. A balance that
			// covers the order drops account payment, which also runs the account box's own
			// listener.
			if (Double.valueOf(this.this$0.accountBalanceStr).doubleValue() >= this.orderAmount) {
				this.this$0.accountCheck.setChecked(false);
				this.this$0.paymentMix.setAccChecked(false);
			}
			this.this$0.debitCheck.setChecked(false);
			this.this$0.selectedDebitIndex = -1;
			this.this$0.paymentMix.setQuickChecked(true);
			MixPayMainActivity.fillMissingCheckFlags(this.this$0.paymentMix,
					Boolean.valueOf(true), Boolean.valueOf(true),
					Boolean.valueOf(true), Boolean.valueOf(true),
					Boolean.valueOf(false));
			this.this$0.paymentMix.setSwipChecked(false);
			DebugUtil.debugLog("QR-checkPsw",new StringBuilder(String.valueOf(QrEntity.getInstance().isCheckPsw())).toString());
			QrEntity.getInstance().isCheckPsw();
			this.this$0.passwordLayout.setVisibility(8);

			if(this.this$0.paymentMix.getVchChecked()){
				this.this$0.paymentMix.setVchMoney(String.valueOf(this.this$0.voucherTotal));
				if(this.this$0.paymentMix.getRedChecked()){
					this.this$0.paymentMix.setRedMoney(String.valueOf(this.this$0.bonusTotal));
					if (this.this$0.paymentMix.getAccChecked()) {
						// The account amount is set only when the balance is below the order.
						// Otherwise the amounts stay as they were and nothing is cleared.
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
			// QUICKPAY is read from paymentMix after the allocation call, not from the returned
			// payment.
			this.this$0.extras.putString("QUICKPAY",
					this.this$0.paymentMix.getQuickMoney());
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
			// Unchecking resets the card-selection views. 4 is View.INVISIBLE and 8 is View.GONE.
			this.this$0.creditCheck.setVisibility(4);
			this.this$0.creditTailText.setText("");
			this.this$0.quickPayAmountText.setVisibility(4);
			this.this$0.selectedCreditIndex = -1;
			this.this$0.creditCardSection.setVisibility(8);
			this.this$0.quickPayAmountText.setVisibility(4);
			this.this$0.creditArrowText
					.setBackground(DrawableUtil.loadDefaultDrawable(this.this$0.context, 2325));
			QrEntity.getInstance().isCheckPsw();
			this.this$0.passwordLayout.setVisibility(8);
			this.this$0.paymentMix.setSwipChecked(false);
			MixPayMainActivity.fillMissingCheckFlags(this.this$0.paymentMix,
					Boolean.valueOf(true), Boolean.valueOf(true),
					Boolean.valueOf(true), Boolean.valueOf(true),
					Boolean.valueOf(false));
			// From here both the swip and quick flags are false, so the allocation below can only
			// use the voucher, red-packet and account sources.
			this.this$0.paymentMix.setQuickChecked(false);
			if(this.this$0.paymentMix.getVchChecked()){
				this.this$0.paymentMix.setVchMoney(String.valueOf(this.this$0.voucherTotal));
				if(this.this$0.paymentMix.getRedChecked()){
					this.this$0.paymentMix.setRedMoney(String.valueOf(this.this$0.bonusTotal));
					if (this.this$0.paymentMix.getAccChecked()) {
						// As in the checked branch, a balance that covers the order leaves the
						// account amount untouched.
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
			if (this.this$0.paymentMix.getQuickChecked()) {
				this.this$0.creditAmountText.setText("0.00 元");
			}
		}
	}
}
