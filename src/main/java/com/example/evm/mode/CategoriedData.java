/*
 * Response wrapper with a single ProTypeData payload, an error message and a status flag.
 */
package com.example.evm.mode;

public class CategoriedData {
    private ProTypeData data;
    private String error_message;
    private Boolean status;

    public String getError_message() {
        return error_message;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public ProTypeData getData() {
        return data;
    }

    /**
     * Boxed Boolean, so this returns null if never set; unboxing it in a condition then throws
     * NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setData(ProTypeData data) {
        this.data = data;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
