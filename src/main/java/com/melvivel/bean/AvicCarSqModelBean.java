/*
 * Holds a response with the same status shape as the other CommonModel wrappers, plus a token
 * string, and a nested model of two URL strings. Callers use getCommonModel(), then getModel() for
 * url and shouQiAndroidReturnUrl, or getToken() directly on the wrapper. Each step returns null if
 * unset. Both nested classes are non-static inner classes, created through an enclosing instance.
 */
package com.melvivel.bean;

public class AvicCarSqModelBean {

    /**
     * Capitalised field name, the same as in AvicCarSkDetailBean. The getter and setter are named
     * getCommonModel and setCommonModel regardless.
     */
    private SubDataBean CommonModel;

    public SubDataBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(SubDataBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    public class SubDataBean {

        private ModelBean model;
        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
        private int state;
        private String resultStr;
        /**
         * The token sits beside the status fields rather than inside model, so it is read from
         * SubDataBean, not from ModelBean.
         */
        private String token;

        public ModelBean getModel() {
            return model;
        }

        public void setModel(ModelBean model) {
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

    /**
     * Holds two URL strings only. Nothing here checks their format, so an empty or null value
     * passes through unchanged.
     */
    public class ModelBean {

        private String url;
        private String shouQiAndroidReturnUrl;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getShouQiAndroidReturnUrl() {
            return shouQiAndroidReturnUrl;
        }

        public void setShouQiAndroidReturnUrl(String shouQiAndroidReturnUrl) {
            this.shouQiAndroidReturnUrl = shouQiAndroidReturnUrl;
        }
    }
}
