/*
 * Plain holder of a store entry with store_address, store_introduce, store_main, store_name,
 * store_tel, real_name and id. Only store_name and id can be read back.
 */
package com.obranix.shoudaomall.bean;

public class FriendsAddVo {
    private String store_address;
    private String store_introduce;
    private String store_main;
    /**
     * The only text field with a getter. FollowAdapter shows it as the row label.
     */
    private String store_name;
    private String store_tel;
    private String real_name;
    private int id;

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }

    public void setStore_introduce(String store_introduce) {
        this.store_introduce = store_introduce;
    }

    public void setStore_main(String store_main) {
        this.store_main = store_main;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setStore_tel(String store_tel) {
        this.store_tel = store_tel;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
