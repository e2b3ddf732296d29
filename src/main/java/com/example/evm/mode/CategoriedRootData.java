/*
 * Response wrapper holding a list of Categoried_roots entries, an error message and a status flag.
 */
package com.example.evm.mode;

import java.util.List;

public class CategoriedRootData {
    private List<Categoried_roots> data;
    private String error_message;
    private Boolean status;


    public String getError_message() {
        return error_message;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public List<Categoried_roots> getData() {
        return data;
    }

    /**
     * Returns null when never set, since the field is a boxed Boolean, so check it before
     * unboxing.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setData(List<Categoried_roots> data) {
        this.data = data;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
