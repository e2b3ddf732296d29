/*
 * Holds a status envelope whose payload is a single int. The outer bean owns one SubCommonModel
 * with flags, a result string, a numeric state and an int model. The nested class is non-static,
 * so it is created through an enclosing AvicCarInternalCommonBean, and every accessor simply
 * stores or returns its field.
 */
package com.melvivel.bean;

public class AvicCarInternalCommonBean {
    private SubCommonModel CommonModel;

    public SubCommonModel getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(SubCommonModel CommonModel) {
        this.CommonModel = CommonModel;
    }

    public class SubCommonModel {

        private boolean confirmState;
        private String resultStr;
        private int state;
        private boolean successState;
        private boolean tokenRefreshState;
        /**
         * model is a primitive int, so an absent value reads 0 and cannot be told apart from an
         * explicit 0.
         */
        private int model;

        public int getModel() {
            return model;
        }

        public void setModel(int model) {
            this.model = model;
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
    }
}
