/*
 * Holds a status envelope that carries a url plus a SubParamBean of string parameters, all as
 * plain fields with pass-through getters and setters. The outer field is lowercase commonModel,
 * unlike the capitalized field in the other beans, though the accessor names match. Values are
 * stored and returned as given, and references stay null until set. Both nested types are
 * non-static inner classes, so new needs an enclosing XcCommonModelBean instance.
 */
package com.melvivel.bean;

public class XcCommonModelBean {

    private SubDataBean commonModel;

    public SubDataBean getCommonModel() {
        return commonModel;
    }

    public void setCommonModel(SubDataBean commonModel) {
        this.commonModel = commonModel;
    }

    public class SubDataBean {

        private boolean confirmState;
        private SubParamBean param;
        private String resultStr;
        private int state;
        private boolean successState;
        /**
         * This token and the token inside SubParamBean are separate fields, so setting one leaves
         * the other unchanged.
         */
        private String token;
        private boolean tokenRefreshState;
        /**
         * The url is kept as an unparsed String, and nothing checks that it is well-formed.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public SubParamBean getParam() {
            return param;
        }

        public void setParam(SubParamBean param) {
            this.param = param;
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
     * All eight parameters are Strings, so id-like values such as appid and employeeid keep any
     * leading zeros or non-digit characters exactly as set.
     */
    public class SubParamBean {

        private String accessuserid;
        private String appid;
        private String callback;
        private String corppaytype;
        private String employeeid;
        private String endorsementID;
        private String initpage;
        private String token;

        public String getEndorsementID() {
            return endorsementID;
        }

        public void setEndorsementID(String endorsementID) {
            this.endorsementID = endorsementID;
        }

        public String getAccessuserid() {
            return accessuserid;
        }

        public void setAccessuserid(String accessuserid) {
            this.accessuserid = accessuserid;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getCallback() {
            return callback;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }

        public String getEmployeeid() {
            return employeeid;
        }

        public void setEmployeeid(String employeeid) {
            this.employeeid = employeeid;
        }

        public String getInitpage() {
            return initpage;
        }

        public void setInitpage(String initpage) {
            this.initpage = initpage;
        }

        public String getCorppaytype() {
            return corppaytype;
        }

        public void setCorppaytype(String corppaytype) {
            this.corppaytype = corppaytype;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
