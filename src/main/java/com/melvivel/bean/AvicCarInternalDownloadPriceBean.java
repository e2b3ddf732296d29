/*
 * Holds a status envelope whose payload names two paths. The outer bean owns one
 * SubCommonModelBean with flags, a result string, a numeric state and a SubModelBean holding
 * pricePath and approvalPath. Both nested types are non-static inner classes created through an
 * enclosing AvicCarInternalDownloadPriceBean. The paths are stored as plain Strings, and nothing
 * here opens, checks or downloads them.
 */
package com.melvivel.bean;

public class AvicCarInternalDownloadPriceBean {

    /**
     * The field name is capitalised; access goes through getCommonModel and setCommonModel.
     */
    private SubCommonModelBean CommonModel;

    public SubCommonModelBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(SubCommonModelBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    public class SubCommonModelBean {

        private boolean tokenRefreshState;
        private boolean successState;
        private String resultStr;
        private boolean confirmState;
        private int state;
        /**
         * Null until set, so getModel().getPricePath() throws NullPointerException on an envelope
         * without a payload. Either path may also be null on its own.
         */
        private SubModelBean model;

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

        private String pricePath;
        private String approvalPath;

        public String getPricePath() {
            return pricePath;
        }

        public void setPricePath(String pricePath) {
            this.pricePath = pricePath;
        }

        public String getApprovalPath() {
            return approvalPath;
        }

        public void setApprovalPath(String approvalPath) {
            this.approvalPath = approvalPath;
        }
    }
}
