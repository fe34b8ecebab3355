/*
 * Plain holder of one goods line: id, image, name, price, quantity, store id and store name.
 * ParentsOrderVo extends it, so every order also carries these fields.
 */
package com.obranix.shoudaomall.bean;

/**
 * The goods of an order line; the fields that every order shares.
 */
public class ChildOrderVo {
    private int goodId;
    /**
     * The goods image is a single string here, unlike MallVo, which splits its images into an
     * array.
     */
    private String goodImg;
    private String goodName;
    private double goodPrice;
    private int number;
    private int storeId;
    private String storeName;

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public String getGoodImg() {
        return goodImg;
    }

    public void setGoodImg(String goodImg) {
        this.goodImg = goodImg;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public double getGoodPrice() {
        return goodPrice;
    }

    public void setGoodPrice(double goodPrice) {
        this.goodPrice = goodPrice;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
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
}
