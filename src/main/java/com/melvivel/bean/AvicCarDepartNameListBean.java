/*
 * Holds a list of id and name pairs together with status flags and a result string, as plain
 * mutable data. The outer object keeps one holder in the field CommonModel, and that holder keeps
 * the list in model. Getters return exactly what setters stored, so each level reads as null until
 * set. Both nested classes are non-static and need an enclosing instance to be created.
 */
package com.melvivel.bean;

import java.util.List;

public class AvicCarDepartNameListBean {
    /**
     * The field name starts with a capital letter, but the accessors are still getCommonModel and
     * setCommonModel.
     */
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
         * Null until setModel runs, and stored by reference. An empty list and an unset list
         * therefore differ: one has size 0, the other is null.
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
    }
}
