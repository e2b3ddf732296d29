/*
 * Holds a result whose CommonModelBean carries three status flags, a numeric state and a result
 * string around one SubModelBean of four strings: a URL, a ticket, a callback and a user name. All
 * access is direct field reads and writes with no validation. The URL and callback are kept as raw
 * text and are not parsed or checked here.
 */
package com.melvivel.bean;

public class AvicCarHomePageBean {

    private CommonModelBean commonModel;

    public CommonModelBean getCommonModel() {
        return commonModel;
    }

    public void setCommonModel(CommonModelBean commonModel) {
        this.commonModel = commonModel;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing AvicCarHomePageBean, as in
     * outer.new CommonModelBean().
     */
    public class CommonModelBean {

        private SubModelBean model;
        private boolean tokenRefreshState;
        private boolean confirmState;
        private String resultStr;
        /**
         * The primitive int and booleans default to 0 and false, so an unset state cannot be told
         * from a real 0.
         */
        private int state;
        private boolean successState;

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

        public SubModelBean getModel() {
            return model;
        }

        public void setModel(SubModelBean model) {
            this.model = model;
        }
    }

    public class SubModelBean {

        /**
         * Fields start null, so a caller combining url, ticket or callBack must handle any of them
         * being absent.
         */
        private String url;
        private String ticket;
        private String callBack;
        private String obtUserName;

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public String getCallBack() {
            return callBack;
        }

        public void setCallBack(String callBack) {
            this.callBack = callBack;
        }

        public String getObtUserName() {
            return obtUserName;
        }

        public void setObtUserName(String obtUserName) {
            this.obtUserName = obtUserName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
