/*
 * Wraps one status block, SubDataBean, which holds a token, a token-refresh flag, confirm and
 * success flags, a numeric state and a result string; the outer object only stores and returns it.
 * SubDataBean is a non-static inner class, so new needs an enclosing InternalCommonModelBean
 * instance.
 */
package com.melvivel.bean;

public class InternalCommonModelBean {
    public class SubDataBean {

        private boolean tokenRefreshState;
        private String token;
        private boolean confirmState;
        private String resultStr;
        private int state;
        private boolean successState;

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


    /**
     * The identifier really is capitalised CommonModel. It stays null until setCommonModel runs,
     * so getCommonModel().isSuccessState() on a fresh bean throws NullPointerException.
     */
    private SubDataBean CommonModel;

    public SubDataBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(SubDataBean commonModel) {
        CommonModel = commonModel;
    }


}
