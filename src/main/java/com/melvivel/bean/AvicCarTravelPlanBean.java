/*
 * Describes a single travel leg as a mutable, Serializable value with a plain getter and setter
 * per field: the traffic tool and trafficWf value, start and end places with their city codes, and
 * start and end dates. Nothing here checks that the end date follows the start date or that the
 * codes match the places; setters store whatever they are given.
 */
package com.melvivel.bean;

import java.io.Serializable;

/**
 * One leg of a trip request's travel plan.
 */
public class AvicCarTravelPlanBean implements Serializable {

    /**
     * A fixed serial version, so serialized instances still read back after compatible field
     * changes; changing it makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String trafficTool;
    private String trafficWf;
    private String startPlace;
    private String endPlace;
    private String startDate;
    private String endDate;
    private String startCityCode;
    private String endCityCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTrafficTool() {
        return trafficTool;
    }

    public void setTrafficTool(String trafficTool) {
        this.trafficTool = trafficTool;
    }

    public String getTrafficWf() {
        return trafficWf;
    }

    public void setTrafficWf(String trafficWf) {
        this.trafficWf = trafficWf;
    }

    public String getStartPlace() {
        return startPlace;
    }

    public void setStartPlace(String startPlace) {
        this.startPlace = startPlace;
    }

    public String getEndPlace() {
        return endPlace;
    }

    public void setEndPlace(String endPlace) {
        this.endPlace = endPlace;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public String getEndCityCode() {
        return endCityCode;
    }

    public void setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
    }
}
