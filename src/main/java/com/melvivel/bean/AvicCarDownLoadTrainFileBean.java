/*
 * Holds only a status envelope whose model is a single String rather than an object. The field is
 * spelled commonModel in lower case, unlike the capitalised CommonModel in
 * AvicCarDownLoadFileBean, although both expose getCommonModel().
 */
package com.melvivel.bean;

public class AvicCarDownLoadTrainFileBean {

    /**
     * commonModel : {"tokenRefreshState":false,"successState":false,"confirmState":false,"state":0,"resultStr":"","model":""}
     */

    private SubDataBean commonModel;

    public SubDataBean getCommonModel() {
        return commonModel;
    }

    public void setCommonModel(SubDataBean commonModel) {
        this.commonModel = commonModel;
    }

    /**
     * A separate type from AvicCarDownLoadFileBean.SubDataBean, even though both share a simple
     * name and the first five fields; only the type of model differs.
     */
    public class SubDataBean {
        /**
         * tokenRefreshState : false
         * successState : false
         * confirmState : false
         * state : 0
         * resultStr :
         * model :
         */

        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
        private int state;
        private String resultStr;
        /**
         * A String, so any content arrives as text and is stored without parsing or checking.
         */
        private String model;

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
        }

        public boolean isConfirmState() {
            return confirmState;
        }

        public void setConfirmState(boolean confirmState) {
            this.confirmState = confirmState;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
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
