/*
 * Holds one image URL, which the guide pager loads into its page.
 */
package com.obranix.shoudaomall.bean;

public class ADInfo {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
