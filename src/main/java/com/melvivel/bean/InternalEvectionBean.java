/*
 * A mutable value for one chosen trip request: its int id, an int type, the person's name and the
 * evectionSeq text, each with a plain getter and setter. Nothing checks type, so values outside
 * the two documented ones are stored as given.
 */
package com.melvivel.bean;

/**
 * A trip request chosen on the H5 page (type 1 own unit, 2 other unit).
 */
public class InternalEvectionBean {

    private int id;
    private int type;
    private String personName;
    private String evectionSeq;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getEvectionSeq() {
        return evectionSeq;
    }

    public void setEvectionSeq(String evectionSeq) {
        this.evectionSeq = evectionSeq;
    }
}
