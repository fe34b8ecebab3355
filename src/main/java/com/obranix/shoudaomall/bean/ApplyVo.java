/*
 * Plain holder of a member's id, real name and tel, filled through setters. FansVo extends it with
 * a head image.
 */
package com.obranix.shoudaomall.bean;

/**
 * A member asking to follow: id, name and tel.
 */
public class ApplyVo {
    private int id;
    private String realName;
    private String tel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
