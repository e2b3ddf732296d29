/*
 * Holds a city-list response in three layers. The outer object keeps one CommonModelBean. That
 * bean carries status flags, a result message and a list of SubModelBean entries. Each entry
 * describes one city by code, country, name, pinyin, first character and numeric id. Callers reach
 * a city through getCommonModel().getModel(), and each link in that chain stays null until its
 * setter has run.
 */
package com.melvivel.bean;

import java.util.List;

public class AvicCarSelectCityBean {

    /**
     * Stays null until setCommonModel runs, so callers must check it before walking down to the
     * city list.
     */
    private CommonModelBean CommonModel;

    public CommonModelBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(CommonModelBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    /**
     * A non-static inner class, so every instance is bound to an enclosing AvicCarSelectCityBean
     * and can only be created through one, e.g. outer.new CommonModelBean().
     */
    public class CommonModelBean {
        private boolean confirmState;
        private String resultStr;
        /**
         * When nothing sets them, state defaults to 0 and the booleans to false, so an unset
         * result answers false from isSuccessState.
         */
        private int state;
        private boolean successState;
        private boolean tokenRefreshState;
        private List<SubModelBean> model;

        public boolean isConfirmState() {
            return confirmState;
        }

        public void setConfirmState(boolean confirmState) {
            this.confirmState = confirmState;
        }

        public String getResultStr() {
            return resultStr;
        }

        public void setResultStr(String resultStr) {
            this.resultStr = resultStr;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public boolean isSuccessState() {
            return successState;
        }

        public void setSuccessState(boolean successState) {
            this.successState = successState;
        }

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
        }

        public List<SubModelBean> getModel() {
            return model;
        }

        /**
         * Stores the caller's list reference itself, so later changes to that list show through
         * getModel.
         */
        public void setModel(List<SubModelBean> model) {
            this.model = model;
        }
    }

    /**
     * Also an inner class bound to an outer instance; first_char is a String rather than a char,
     * so it can be null or longer than one character.
     */
    public class SubModelBean {
        private String city_code;
        private String city_country;
        private String city_name;
        private String city_pinyin;
        private String first_char;
        private int id;

        public String getCity_code() {
            return city_code;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public String getCity_country() {
            return city_country;
        }

        public void setCity_country(String city_country) {
            this.city_country = city_country;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getCity_pinyin() {
            return city_pinyin;
        }

        public void setCity_pinyin(String city_pinyin) {
            this.city_pinyin = city_pinyin;
        }

        public String getFirst_char() {
            return first_char;
        }

        public void setFirst_char(String first_char) {
            this.first_char = first_char;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

}
