/*
 * A mutable Serializable pair of String id and name for one person. Equality is the default object
 * identity, so two entries with the same id are not equal.
 */
package com.melvivel.bean;

import java.io.Serializable;

/**
 * An approver or copied person (id and name).
 */
public class NameEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String name;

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
}
