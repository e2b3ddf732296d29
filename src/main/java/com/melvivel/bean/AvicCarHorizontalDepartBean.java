/*
 * Mutable holder for one department in a path: its id, name and parent id, all Strings, filled
 * through setters.
 */
package com.melvivel.bean;

/**
 * One step of the department path in the cost-centre tree (partentId is null at the root).
 */
public class AvicCarHorizontalDepartBean {

    private String departId;
    private String departName;
    /**
     * The field is spelled partentId throughout, so renaming it also changes the getter and setter
     * names that callers use.
     */
    private String partentId;

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getPartentId() {
        return partentId;
    }

    public void setPartentId(String partentId) {
        this.partentId = partentId;
    }
}
