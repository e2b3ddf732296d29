/*
 * Holds a status envelope whose model is a SubModelBean with a title and a url. The envelope has
 * the same field names as the one in StaffCommonBean, but its model has a different type and the
 * two are distinct inner classes, so one cannot stand in for the other. All accessors store or
 * return values as given, and references stay null until set. The nested types are non-static
 * inner classes, so new needs an enclosing ZhuanQuCommonBean instance.
 */
package com.melvivel.bean;

public class ZhuanQuCommonBean {

    private SubDataBean CommonModel;

    public SubDataBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(SubDataBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    public class SubDataBean {

        private boolean confirmState;
        private String resultStr;
        private int state;
        private boolean successState;
        private String token;
        private boolean tokenRefreshState;
        private SubModelBean model;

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

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
        }

        public SubModelBean getModel() {
            return model;
        }

        public void setModel(SubModelBean model) {
            this.model = model;
        }
    }

    /**
     * title and url are plain Strings with no checks, and either reads null if it was never set.
     */
    public class SubModelBean {

        private String title;
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
