/*
 * Plain data holder for a sold order. It extends ChildOrderVo with the sale's amount, the buyer's
 * real name and phone, the order id, the order and payment types, and the payment time, all filled
 * and read through accessors.
 */
package com.obranix.shoudaomall.bean;

/**
 * A sold order and its buyer.
 */
public class SellOrderVo extends ChildOrderVo {
    /**
     * Held as a double, unlike ShoppingCartVo's price, which is kept as text.
     */
    private double amount;
    /**
     * Real name of the buyer, the other party of the sale; otherTel below is that same buyer's
     * phone number.
     */
    private String otherRealName;
    private String orderId;
    private int orderType;
    private String otherTel;
    private long payDate;
    private int payType;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getOtherRealName() {
        return otherRealName;
    }

    public void setOtherRealName(String otherRealName) {
        this.otherRealName = otherRealName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOtherTel() {
        return otherTel;
    }

    public void setOtherTel(String otherTel) {
        this.otherTel = otherTel;
    }

    public long getPayDate() {
        return payDate;
    }

    public void setPayDate(long payDate) {
        this.payDate = payDate;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
