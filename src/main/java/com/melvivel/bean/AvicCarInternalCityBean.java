/*
 * Holds a status envelope whose payload is a list of city entries. The outer bean owns one
 * SubCommonModelBean carrying flags, a result string, a numeric state and a list of SubModelBean
 * records with airport, country and city naming fields. Both nested types are non-static inner
 * classes, so they are built through an enclosing AvicCarInternalCityBean. Accessors only store
 * and return fields; no lookup, sorting or filtering is done here.
 */
package com.melvivel.bean;

import java.util.List;

public class AvicCarInternalCityBean {

    /**
     * The field name starts with a capital letter while its accessors are getCommonModel and
     * setCommonModel. Code that reaches the field by name rather than through the accessors must
     * use the name as spelled.
     */
    private SubCommonModelBean CommonModel;

    public SubCommonModelBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(SubCommonModelBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    public class SubCommonModelBean {

        private boolean confirmState;
        private String resultStr;
        private int state;
        private boolean successState;
        private boolean tokenRefreshState;
        /**
         * Null until set rather than empty. setModel keeps the caller's list reference, so an
         * empty city result and an unset one differ only as an empty list versus null.
         */
        private List<SubModelBean> model;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getResultStr() {
            return resultStr;
        }

        public void setResultStr(String resultStr) {
            this.resultStr = resultStr;
        }

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
        }

        public boolean isSuccessState() {
            return successState;
        }

        public void setSuccessState(boolean successState) {
            this.successState = successState;
        }

        public boolean isConfirmState() {
            return confirmState;
        }

        public void setConfirmState(boolean confirmState) {
            this.confirmState = confirmState;
        }

        public List<SubModelBean> getModel() {
            return model;
        }

        public void setModel(List<SubModelBean> model) {
            this.model = model;
        }

    }

    public class SubModelBean {

        private String airportName;
        private String country;
        private String countryAbbreviation;
        private String city;
        private String cityPinyin;
        /**
         * id is a primitive int, unlike the String fields beside it, so a missing id reads 0 while
         * a missing name reads null.
         */
        private int id;
        private String cityShortening;
        private String prn;

        public String getAirportName() {
            return airportName;
        }

        public void setAirportName(String airportName) {
            this.airportName = airportName;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCountryAbbreviation() {
            return countryAbbreviation;
        }

        public void setCountryAbbreviation(String countryAbbreviation) {
            this.countryAbbreviation = countryAbbreviation;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCityPinyin() {
            return cityPinyin;
        }

        public void setCityPinyin(String cityPinyin) {
            this.cityPinyin = cityPinyin;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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
    }
}
