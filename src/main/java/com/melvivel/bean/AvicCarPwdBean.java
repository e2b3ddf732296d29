/*
 * Holds a status envelope whose model carries two password strings. The outer object wraps one
 * CommonModelBean, which holds status flags, an int state, a result string and a ModelBean. Every
 * method returns or replaces one field, and both strings are kept as given.
 */
package com.melvivel.bean;

public class AvicCarPwdBean {


    /**
     * Null until setCommonModel runs. The getter returns the same object, so fields changed
     * through it are seen by every holder of that reference.
     */
    private CommonModelBean commonModel;

    public CommonModelBean getCommonModel() {
        return commonModel;
    }

    public void setCommonModel(CommonModelBean commonModel) {
        this.commonModel = commonModel;
    }

    public class CommonModelBean {

        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
        /**
         * Same status set as the prior-approval envelope, except state is int here, so an unset
         * value reads 0 instead of null.
         */
        private int state;
        private String resultStr;
        private ModelBean model;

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

        public ModelBean getModel() {
            return model;
        }

        public void setModel(ModelBean model) {
            this.model = model;
        }


    }

    /**
     * Stores pwd and newPwd as plain Strings. No code here compares them or checks their length.
     */
    public class ModelBean {

        private String newPwd;
        private String pwd;

        public String getNewPwd() {
            return newPwd;
        }

        public void setNewPwd(String newPwd) {
            this.newPwd = newPwd;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

    }
}
