/*
 * Plain holder for a payment split across five channels: for each channel it keeps an amount as a
 * string and a Boolean selection flag, alongside the order total. Amounts are stored as given,
 * with no parsing and no check that they add up to the order total, so any sum or format rule
 * belongs to the caller. The flags use the Boolean wrapper, so a flag that was never set reads as
 * null rather than false, and callers should test it with Boolean.TRUE.equals.
 */
package com.pelrimex.xlpay.sdk.entity;

public class PaymentMix {
	private String orderTotalMoney; //单据金额
	private String accMoney; 		//余额
	private String redMoney; 		//红包
	private String vchMoney; 		//代金券
	private String quickMoney; 		//快捷
	private String swipMoney; 		//刷卡
	/**
	 * Each flag pairs with the amount field of the same prefix, such as accChecked with accMoney;
	 * nothing here ties a true flag to a non-empty amount.
	 */
	private Boolean accChecked;
	private Boolean redChecked;
	private Boolean vchChecked;
	private Boolean quickChecked;
	private Boolean swipChecked;
	public Boolean getAccChecked() {
		return accChecked;
	}
	public String getAccMoney() {
		return accMoney;
	}
	public String getOrderTotalMoney() {
		return orderTotalMoney;
	}
	public Boolean getQuickChecked() {
		return quickChecked;
	}
	public String getQuickMoney() {
		return quickMoney;
	}
	public Boolean getRedChecked() {
		return redChecked;
	}
	public String getRedMoney() {
		return redMoney;
	}
	public Boolean getSwipChecked() {
		return swipChecked;
	}
	public String getSwipMoney() {
		return swipMoney;
	}
	public Boolean getVchChecked() {
		return vchChecked;
	}
	public String getVchMoney() {
		return vchMoney;
	}
	public void setAccChecked(Boolean accChecked) {
		this.accChecked = accChecked;
	}
	public void setAccMoney(String accMoney) {
		this.accMoney = accMoney;
	}
	public void setOrderTotalMoney(String orderTotalMoney) {
		this.orderTotalMoney = orderTotalMoney;
	}
	public void setQuickChecked(Boolean quickChecked) {
		this.quickChecked = quickChecked;
	}
	public void setQuickMoney(String quickMoney) {
		this.quickMoney = quickMoney;
	}
	public void setRedChecked(Boolean redChecked) {
		this.redChecked = redChecked;
	}
	public void setRedMoney(String redMoney) {
		this.redMoney = redMoney;
	}
	public void setSwipChecked(Boolean swipChecked) {
		this.swipChecked = swipChecked;
	}
	public void setSwipMoney(String swipMoney) {
		this.swipMoney = swipMoney;
	}
	public void setVchChecked(Boolean vchChecked) {
		this.vchChecked = vchChecked;
	}
	public void setVchMoney(String vchMoney) {
		this.vchMoney = vchMoney;
	}
}
