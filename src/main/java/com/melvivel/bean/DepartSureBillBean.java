/*
 * Holds one department bill as a mutable Serializable value: a String id, name and date text, and
 * a double price. Because every field is a String or a primitive, serializing a list of these
 * keeps all four values.
 */
package com.melvivel.bean;

import java.io.Serializable;

/**
 * A department bill chosen for confirmation; travels in a list extra.
 */
public class DepartSureBillBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private double price;
    private String date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
