/*
 * Response wrapper for a list of OrdersDemo entries, an error message and a status flag.
 */
package com.example.evm.mode;

import java.util.List;

public class OrderDatas {
    private List<OrdersDemo> data;
    private String error_message;
    private Boolean status;

    public String getError_message() {
        return error_message;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public List<OrdersDemo> getData() {
        return data;
    }

    /**
     * Null when never set, as the flag is a boxed Boolean, so guard it before using it as a
     * condition.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setData(List<OrdersDemo> data) {
        this.data = data;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
