package com.obranix.shoudaomall.bean;

/**
 * A cart line (orderId is the line's id): goods with one image and a price as text.
 */
public class ShoppingCartVo extends ChildOrderVo {
    /** 是否选中 (the cart row's checkbox) */
    public boolean isSelect;
    private String imgUrl;
    private String orderId;
    private String price;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
