/*
 * Holds a status envelope under CommonModel next to a top-level path string. The envelope's model
 * is typed Object, so whatever is stored there comes back uncast, and callers must check its
 * runtime type before using it.
 */
package com.melvivel.bean;

public class AvicCarDownLoadFileBean {
    /**
     * CommonModel : {"tokenRefreshState":false,"successState":false,"confirmState":false,"state":0,"resultStr":"","model":{}}
     * path :
     */


    private SubDataBean CommonModel;
    /**
     * Sits beside CommonModel, not inside the envelope's model, so read it with getPath() on the
     * outer bean.
     */
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public SubDataBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(SubDataBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    public class SubDataBean {
        /**
         * tokenRefreshState : false
         * successState : false
         * confirmState : false
         * state : 0
         * resultStr :
         * model : {}
         */

        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
        private int state;
        private String resultStr;
        /**
         * Object accepts any value, null included; the sample shows an empty object. getModel()
         * returns it unconverted, so a wrong cast fails only at the caller, with a
         * ClassCastException.
         */
        private Object model;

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

        public Object getModel() {
            return model;
        }

        public void setModel(Object model) {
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
