/*
 * Holds a status envelope whose model is a SubModelBean carrying two strings, path and data. Read
 * them through getCommonModel().getModel(), checking each level for null. No accessor derives,
 * converts or validates anything, and unset flags stay false and state stays 0.
 */
package com.melvivel.bean;

public class AvicCarDzcsBean {
    private SubDataBean commonModel;

    public SubDataBean getCommonModel() {
        return commonModel;
    }

    public void setCommonModel(SubDataBean commonModel) {
        this.commonModel = commonModel;
    }

    public class SubDataBean {
        /**
         * tokenRefreshState : false
         * successState : false
         * confirmState : false
         * state : 0
         * resultStr :
         * model : {"path":"","data":""}
         */

        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
        private int state;
        private String resultStr;
        /**
         * A typed bean, unlike the Object or String model in the two download beans, so path and
         * data come back without casting.
         */
        private SubModelBean model;

        public SubModelBean getModel() {
            return model;
        }

        public void setModel(SubModelBean model) {
            this.model = model;
        }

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

    /**
     * path and data are independent strings. Nothing requires either to be set, so both may be
     * null.
     */
    public class SubModelBean {
        private String path;
        /**
         * Kept as text with no decoding here; any conversion of its content is up to the caller.
         */
        private String data;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

}
