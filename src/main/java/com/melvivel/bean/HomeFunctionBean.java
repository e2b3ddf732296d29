/*
 * A mutable value for one home grid entry: the service name and id, a visibility string and an int
 * icon resource id. Visibility is text, so comparisons must use equals on the string rather than
 * ==. An unset visibility reads null, and resId reads 0 until set.
 */
package com.melvivel.bean;

/**
 * A function of the home grid: service name and id, visibility ("0" hidden) and its icon.
 */
public class HomeFunctionBean {

    private String serverName;
    private String serverId;
    private String serverVisible;
    private int resId;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerVisible() {
        return serverVisible;
    }

    public void setServerVisible(String serverVisible) {
        this.serverVisible = serverVisible;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
