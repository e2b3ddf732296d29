/*
 * A flat result with a success flag, a message and the token string, all read-only; the token
 * reads null when nothing filled it.
 */
package com.melvivel.bean;

/**
 * Answer of the Ctrip ticket (token) request.
 */
public class AvicCarXCGetTokenBean {

    private boolean success;
    private String message;
    private String token;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }
}
