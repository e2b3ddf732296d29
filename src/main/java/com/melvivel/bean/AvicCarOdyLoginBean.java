/*
 * Holds a login response. commonModel wraps the same status fields as the other response beans in
 * this package, but its model is a plain String rather than a nested object. Every method is a
 * direct accessor, and SubCommonBean is a non-static inner class.
 */
package com.melvivel.bean;

public class AvicCarOdyLoginBean {

    /**
     * Spelled commonModel here while the sibling beans use CommonModel. The accessors are named
     * getCommonModel and setCommonModel in all of them.
     */
    private SubCommonBean commonModel;

    public SubCommonBean getCommonModel() {
        return commonModel;
    }

    public void setCommonModel(SubCommonBean commonModel) {
        this.commonModel = commonModel;
    }

    public class SubCommonBean {

        /**
         * A String, so whatever the response carries here stays unparsed text for callers to
         * interpret.
         */
        private String model;
        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
        private int state;
        private String resultStr;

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

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }
    }
}
