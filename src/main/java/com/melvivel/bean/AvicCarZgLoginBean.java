/*
 * Carries a sign-in response. The outer object holds one CommonModelBean with status flags, a
 * message and a ModelBean, and the ModelBean holds the user and token fields. The first four
 * ModelBean fields have getters and setters. The six fields from serviceCode on have getters only,
 * so code outside the class cannot assign them through methods, and they keep null or 0 unless
 * filled by direct field access. Both nested types are non-static inner classes and need an
 * enclosing AvicCarZgLoginBean when created by hand.
 */
package com.melvivel.bean;

public class AvicCarZgLoginBean {

    private CommonModelBean CommonModel;

    public CommonModelBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(CommonModelBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    public class CommonModelBean {

        private String resultStr;
        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
        /**
         * Null until setModel runs. Callers read getCommonModel().getModel() and must check both
         * steps, because nothing here ties the model's presence to successState.
         */
        private ModelBean model;
        private int state;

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

    /**
     * appToken and the other Strings are stored exactly as given, with no trimming or format
     * check, and are null when never set.
     */
    public class ModelBean {

        private String appToken;
        private String categoryObtCode;
        private String userName;
        private String categoryName;

        public String getAppToken() {
            return appToken;
        }

        public void setAppToken(String appToken) {
            this.appToken = appToken;
        }

        public String getCategoryObtCode() {
            return categoryObtCode;
        }

        public void setCategoryObtCode(String categoryObtCode) {
            this.categoryObtCode = categoryObtCode;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        /**
         * Read by the sign-in screen: service code, license for the ID check and the private-trip
         * app keys; idCheckState 1 means the server asks for the ID-card check.
         */
        private String serviceCode;
        /**
         * Like the other getter-only fields, this has no setter, so code elsewhere cannot assign
         * it through a method. A newly built ModelBean returns null here unless the field was
         * filled directly.
         */
        private String license;
        private String appId;
        private String appKey;
        private String appSecurity;
        /**
         * An int with default 0, so an unset value reads as 0. The class defines no constants for
         * its values and does not check its range.
         */
        private int idCheckState;

        public String getServiceCode() {
            return serviceCode;
        }

        public String getLicense() {
            return license;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getAppSecurity() {
            return appSecurity;
        }

        public int getIdCheckState() {
            return idCheckState;
        }
    }
}
