/*
 * Holds a response with the common status fields whose model is a single String rather than a
 * nested object. Callers read getCommonModel().getModel() to get that string, and the wrapper is
 * null until set. SubDataBean is a non-static inner class created through an enclosing
 * AvicCarTrainTokenBean.
 */
package com.melvivel.bean;

public class AvicCarTrainTokenBean {

    /**
     * Capitalised field name, as in AvicCarSkDetailBean and AvicCarSzBean.
     */
    private SubDataBean CommonModel;

    public SubDataBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(SubDataBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    public class SubDataBean {

        /**
         * model is a plain String here, unlike the object or list models in the other beans. Any
         * structure inside it stays unparsed until the caller handles it.
         */
        private String model;
        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
        /**
         * state reads 0 and the three flags read false when the payload omits them.
         */
        private int state;
        private String resultStr;

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
        }

        public boolean isConfirmState() {
            return confirmState;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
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
    }
}
