/*
 * Holds the url that ImageCycleView gives its listener to load each page, along with a content
 * text.
 */
package com.obranix.shoudaomall.view.cycleviewpager;

/**
 * One image of an ImageCycleView.
 */
public class ADInfo {
    private String url;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
