/*
 * Mirrors a server reply as nested beans. The outer object holds one CommonModel, which carries
 * the status fields (token refresh, success, confirm, numeric state, result text) and a ModelBean
 * with a single url. No logic runs here: values go in through the setters and come out unchanged
 * through the getters.
 */
package com.melvivel.bean;

public class AdGroupBean {
    /**
     * SubCommonBean and ModelBean are non-static inner classes, so creating one in code needs an
     * enclosing AdGroupBean instance, as in outer.new SubCommonBean().
     */
    @SuppressWarnings("WeakerAccess")
    public class SubCommonBean{
        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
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


    @SuppressWarnings("WeakerAccess")
    public class ModelBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The field starts with a capital C while its accessors are getCommonModel and setCommonModel;
     * renaming the field does not rename the accessors, or the reverse.
     */
    private SubCommonBean CommonModel;

    public SubCommonBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(SubCommonBean commonModel) {
        CommonModel = commonModel;
    }


}
