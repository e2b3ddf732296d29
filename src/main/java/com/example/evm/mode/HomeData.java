/*
 * Response wrapper for the home page: one HomeDatas payload, an error message and a status flag.
 */
package com.example.evm.mode;

public class HomeData {
    private HomeDatas data;
    private String error_message;
    private Boolean status;

    public String getError_message() {
        return error_message;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    /**
     * May be null when never set, because the flag is a boxed Boolean.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public HomeDatas getData() {
        return data;
    }

    public void setData(HomeDatas data) {
        this.data = data;
    }
}
