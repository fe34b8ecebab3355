/*
 * Extends the goods line, so an order carries its own goods fields plus a list of further lines, a
 * total amount, create and pay dates as longs, an order id and a pay status.
 */
package com.obranix.shoudaomall.bean;

import java.util.List;

/**
 * A bought order: its first goods and the other lines (childOrders).
 */
public class ParentsOrderVo extends ChildOrderVo {
    private List<ChildOrderVo> childOrders;
    private double amount;
    private long createDate;
    private String orderId;
    private long payDate;
    private int payStatus;

    /**
     * Returns the stored list itself, so changes made through it change this order.
     */
    public List<ChildOrderVo> getChildOrders() {
        return childOrders;
    }

    public void setChildOrders(List<ChildOrderVo> childOrders) {
        this.childOrders = childOrders;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayDate(long payDate) {
        this.payDate = payDate;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
}
