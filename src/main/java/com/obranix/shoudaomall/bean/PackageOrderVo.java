/*
 * Plain holder of a trade record: store, amount, order id, another member's id, real name and tel,
 * trade date, status, pay type and trade type. Every field is filled through its setter. storeId,
 * otherMemberId, otherTel and payType have no getter.
 */
package com.obranix.shoudaomall.bean;

public class PackageOrderVo {
    private int tradeName;
    private int storeId;
    private String storeName;
    private double amount;
    /**
     * The order id is a String here, as in ParentsOrderVo.
     */
    private String orderId;
    private int otherMemberId;
    private String otherRealName;
    private String otherTel;
    /**
     * Kept as a String, unlike ParentsOrderVo, whose dates are longs.
     */
    private String tradeDate;
    /**
     * status and tradeType are plain ints, and this class checks no range on them.
     */
    private int status;
    private String payType;
    private int tradeType;

    public int getTradeName() {
        return tradeName;
    }

    public void setTradeName(int tradeName) {
        this.tradeName = tradeName;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOtherMemberId(int otherMemberId) {
        this.otherMemberId = otherMemberId;
    }

    public String getOtherRealName() {
        return otherRealName;
    }

    public void setOtherRealName(String otherRealName) {
        this.otherRealName = otherRealName;
    }

    public void setOtherTel(String otherTel) {
        this.otherTel = otherTel;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }
}
