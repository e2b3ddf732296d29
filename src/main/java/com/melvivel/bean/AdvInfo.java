/*
 * Immutable pairing of a drawable resource id with a link; the constructor fixes both and there
 * are no setters.
 */
package com.melvivel.bean;

/**
 * A guide page: a local picture and the link it leads to (may be empty).
 */
public class AdvInfo {

    private int resId;
    private String url;

    public AdvInfo(int resId, String url) {
        this.resId = resId;
        this.url = url;
    }

    public int getResId() {
        return resId;
    }

    public String getUrl() {
        return url;
    }
}
