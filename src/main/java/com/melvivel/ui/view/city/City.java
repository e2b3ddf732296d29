/*
 * Holds one row of the city picker; fields are set only by the constructors and read through
 * getters.
 */
package com.melvivel.ui.view.city;

/**
 * A city row of the city picker: its name and pinyin (the letter index is taken from the
 * pinyin), and for real cities the country, the city code and the id.
 */
public class City {

    private String name;
    private String pinyi;
    private String nameCountry;
    private String cityCode;
    private int id;

    /**
     * For rows that are not real cities: nameCountry and cityCode stay null and id stays 0, so
     * callers must check before using them.
     */
    public City(String name, String pinyi) {
        this.name = name;
        this.pinyi = pinyi;
    }

    public City(String name, String pinyi, String nameCountry, String cityCode, int id) {
        this.name = name;
        this.pinyi = pinyi;
        this.nameCountry = nameCountry;
        this.cityCode = cityCode;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getPinyi() {
        return pinyi;
    }

    public String getNameCountry() {
        return nameCountry;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getId() {
        return id;
    }
}
