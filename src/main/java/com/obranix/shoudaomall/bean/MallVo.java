/*
 * Serializable, so a whole goods item can travel in a Bundle, and GoodsInfoActivity reads it back
 * with getSerializable. The image setter takes a string and keeps the split array.
 */
package com.obranix.shoudaomall.bean;

import java.io.Serializable;

/**
 * A store's goods. The server sends the images as one comma-separated string.
 */
public class MallVo implements Serializable {
    /**
     * Null until setImgUrl runs. GoodsInfoActivity checks for null and for an empty array before
     * it uses the first image.
     */
    private String[] imgUrl;
    private int id;
    private int cusId;
    private double price;
    private int storeId;
    private String content;
    private String title;
    private String store_name;

    public String[] getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        // Splits on every comma. "a.jpg,b.jpg" gives two entries, and "a.jpg,b.jpg," still gives
        // two because split drops trailing empty strings. A null argument throws
        // NullPointerException.
        this.imgUrl = imgUrl.split(",");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCusId() {
        return cusId;
    }

    public void setCusId(int cusId) {
        this.cusId = cusId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }
}
