/*
 * Holds a status envelope whose model carries three login-related strings. The outer bean owns one
 * CommonModelBean, which holds status flags, a result string, a numeric state and a ModelBean with
 * sign, account and authCode. Both nested types are non-static inner classes, so they need an
 * enclosing AvicCarHxLoginParamsBean to be created. Every accessor stores or returns its field
 * unchanged.
 */
package com.melvivel.bean;

public class AvicCarHxLoginParamsBean {

    private CommonModelBean commonModel;

    public CommonModelBean getCommonModel() {
        return commonModel;
    }

    public void setCommonModel(CommonModelBean commonModel) {
        this.commonModel = commonModel;
    }

    public class CommonModelBean {

        /**
         * The flags are primitive booleans, so an unset flag reads false and looks the same as one
         * set to false; state likewise defaults to 0.
         */
        private boolean tokenRefreshState;
        private boolean successState;
        private String resultStr;
        private boolean confirmState;
        private int state;
        /**
         * Null until setModel is called, so getModel().getAuthCode() on a freshly built envelope
         * throws NullPointerException.
         */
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

    public class ModelBean {

        private String sign;
        private String account;
        private String authCode;

        public String getAuthCode() {
            return authCode;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }
}
