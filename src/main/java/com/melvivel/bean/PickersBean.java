/*
 * Both values are set only in the constructor and have no setters, so a changed label needs a new
 * instance.
 */
package com.melvivel.bean;

/**
 * An entry of PickerScrollView: the text it shows and the id it stands for.
 */
public class PickersBean {

    private String showContent;
    private String showId;

    public PickersBean(String showContent, String showId) {
        this.showContent = showContent;
        this.showId = showId;
    }

    public String getShowContent() {
        return showContent;
    }

    public String getShowId() {
        return showId;
    }
}
