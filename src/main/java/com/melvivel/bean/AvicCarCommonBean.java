/*
 * Holds a generic status wrapper: the outer bean owns one SubDataBean, which carries three boolean
 * flags, an int state, a result string, a token string and a model kept as raw text. SubDataBean
 * is a non-static inner class, so it is created through an existing AvicCarCommonBean instance.
 */
package com.melvivel.bean;

public class AvicCarCommonBean {

    private SubDataBean commonModel;

    public SubDataBean getCommonModel() {
        return commonModel;
    }

    public void setCommonModel(SubDataBean commonModel) {
        this.commonModel = commonModel;
    }

    public class SubDataBean {
        /**
         * The model is a plain String here rather than an object, so any structured content inside
         * it must be parsed by the caller.
         */
        private String model;
        private boolean tokenRefreshState;
        private String token;
        private boolean confirmState;
        private String resultStr;
        /**
         * This is a primitive int, so a state that was never set reads as 0 and cannot be told
         * apart from a real 0.
         */
        private int state;
        private boolean successState;

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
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
}
