package com.obranix.shoudaomall.bean;

/**
 * A follower: a member (id, name, tel) with a head image.
 */
public class FansVo extends ApplyVo {
    private String headImg;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
