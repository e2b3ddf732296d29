/*
 * Holds one city entry for a picker grouped by index letter, with its country, a short form, an
 * airport name, a pinyin spelling and the letter it is filed under. It is a plain mutable holder:
 * every getter returns the field as stored and every setter overwrites it, with no checks or
 * conversion. Because it is Serializable, instances can be put into a Bundle or Intent as a whole.
 */
package com.melvivel.bean;

import java.io.Serializable;

/**
 * A city row of the letter-indexed city picker.
 */
public class SortCityBean implements Serializable {

    /**
     * Fixed stream version; changing it makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String city;
    private String country;
    private String cityShortening;
    private String prn;
    private String airportName;
    private String cityPinyin;
    private String countryAbbreviation;
    /**
     * Index letter of the row; the setter stores whatever it is given, so callers must supply it,
     * including its case.
     */
    private String sortLetters;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCityShortening() {
        return cityShortening;
    }

    public void setCityShortening(String cityShortening) {
        this.cityShortening = cityShortening;
    }

    public String getPrn() {
        return prn;
    }

    public void setPrn(String prn) {
        this.prn = prn;
    }

    public String getAirportName() {
        return airportName;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public String getCityPinyin() {
        return cityPinyin;
    }

    public void setCityPinyin(String cityPinyin) {
        this.cityPinyin = cityPinyin;
    }

    public String getCountryAbbreviation() {
        return countryAbbreviation;
    }

    public void setCountryAbbreviation(String countryAbbreviation) {
        this.countryAbbreviation = countryAbbreviation;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
