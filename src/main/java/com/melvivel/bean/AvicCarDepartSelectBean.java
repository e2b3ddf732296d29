/*
 * Holds a list of entries with an id, a name and a short name, plus status flags and a result
 * string, as plain mutable data. The outer object keeps one holder in CommonModel, and the holder
 * keeps the entry list in model; the accessors only store and return values. The holder matches
 * the one in AvicCarDepartNameListBean field for field, but its list holds this file's
 * SubModelBean, which adds name_short, so the two types are not interchangeable.
 */
package com.melvivel.bean;

import java.util.List;

public class AvicCarDepartSelectBean {
    private SubCommonBean CommonModel;

    public SubCommonBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(SubCommonBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    public class SubCommonBean{
        private boolean confirmState;
        /**
         * Null until setModel is called. The list reference is stored as given, not copied.
         */
        private List<SubModelBean> model;
        private String resultStr;
        private int state;
        private boolean successState;
        private boolean tokenRefreshState;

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

        public void setModel(List<SubModelBean> model) {
            this.model = model;
        }
    }

    public class SubModelBean{
        private int id;
        private String name;
        /**
         * May be null even when name is set. The two are stored separately, and nothing here
         * derives one from the other.
         */
        private String name_short;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName_short() {
            return name_short;
        }

        public void setName_short(String name_short) {
            this.name_short = name_short;
        }
    }
}
