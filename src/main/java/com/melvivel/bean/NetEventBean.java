/*
 * Wraps one boolean, isNet, given to the constructor and readable through the public field or
 * isNet().
 */
package com.melvivel.bean;

/**
 * 网络状态改变的消息
 */
public class NetEventBean {
    /**
     * Public and not final, so the value can be changed after construction, and isNet() then
     * returns the new value.
     */
    public boolean isNet;

    public NetEventBean(boolean isNet) {
        this.isNet = isNet;
    }

    public boolean isNet() {
        return isNet;
    }
}
