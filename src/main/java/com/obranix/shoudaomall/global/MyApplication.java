/*
 * Application subclass kept as a static singleton: onCreate stores the instance that getInstance
 * returns and initializes the global ImageLoader with default settings. The member fields are
 * plain in-memory values, written by the login flow and read through getters. They are not
 * persisted, so they start empty, with cerResult at -1, in each new process.
 */
package com.obranix.shoudaomall.global;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Holds the logged-in member, filled by LoginUtil, and sets up the image loader.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private String userId;
    private String name;
    private String tel;
    private String headUrl;
    private String bankCard;
    /** -1 未认证, 0 未通过, 2 审核中, 其他 已认证 */
    private int cerResult = -1;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in onCreate, so getInstance returns null until then; PerferencesUtils takes its
        // SharedPreferences context from this instance.
        instance = this;
        // ImageLoader must be initialized before any displayImage call, such as the one in
        // ADBannerView.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public String getUserId(Context context) {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public int getCerResult() {
        return cerResult;
    }

    public void setCerResult(int cerResult) {
        this.cerResult = cerResult;
    }
}
