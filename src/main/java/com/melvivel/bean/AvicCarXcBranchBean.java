/*
 * Carries a response whose payload is three String values. The outer object holds one
 * BranchModelBean, which pairs the usual status flags and message with a ModelBean holding appId,
 * appkey and appsecurity. Getters return what setters stored, with no checks, and unset Strings
 * are null. Both nested types are non-static inner classes, so outside code creates them through
 * an enclosing instance.
 */
package com.melvivel.bean;

public class AvicCarXcBranchBean {

    /**
     * Null until setBranchModel runs, so reading the keys needs getBranchModel() and getModel()
     * both checked for null.
     */
    private BranchModelBean branchModel;

    public BranchModelBean getBranchModel() {
        return branchModel;
    }

    public void setBranchModel(BranchModelBean branchModel) {
        this.branchModel = branchModel;
    }

    /**
     * Status flags and message sit beside the payload, and nothing here stops a model from being
     * present when successState is false, or missing when it is true.
     */
    public class BranchModelBean {

        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
        private int state;
        private String resultStr;
        private ModelBean model;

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

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
        }

        public ModelBean getModel() {
            return model;
        }

        public void setModel(ModelBean model) {
            this.model = model;
        }
    }

    /**
     * The three Strings are stored exactly as given, with no trimming, format check or encoding.
     * The field names appkey and appsecurity use lowercase k and s, and their accessors follow
     * that spelling.
     */
    public class ModelBean {

        private String appId;
        private String appkey;
        private String appsecurity;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppkey() {
            return appkey;
        }

        public void setAppkey(String appkey) {
            this.appkey = appkey;
        }

        public String getAppsecurity() {
            return appsecurity;
        }

        public void setAppsecurity(String appsecurity) {
            this.appsecurity = appsecurity;
        }
    }
}
