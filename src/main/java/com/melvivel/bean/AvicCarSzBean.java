/*
 * Holds a response with the common status fields and a nested SubModel carrying an id, two URL
 * strings, a username and a password. Callers reach these through getCommonModel() and then
 * getModel(). Both return null when unset, and id reads 0. Both nested classes are non-static
 * inner classes, so instances are created through an enclosing AvicCarSzBean.
 */
package com.melvivel.bean;

public class AvicCarSzBean {

    /**
     * Capitalised field name, as in AvicCarSkDetailBean. The accessors are getCommonModel and
     * setCommonModel.
     */
    private SubSzBean CommonModel;

    public SubSzBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(SubSzBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    /**
     * state, resultStr and the three flags mirror the other wrappers. Booleans read false and
     * state reads 0 when never set.
     */
    public class SubSzBean {

        /**
         * model is declared first but its accessors come last. Declaration order has no effect on
         * behaviour.
         */
        private SubModel model;
        private boolean tokenRefreshState;
        private int state;
        private String resultStr;
        private boolean successState;
        private boolean confirmState;

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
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

        public SubModel getModel() {
            return model;
        }

        public void setModel(SubModel model) {
            this.model = model;
        }
    }

    /**
     * Holds plain values only. The getters return exactly what the setters stored, with no
     * trimming or checks.
     */
    public class SubModel {

        private int id;
        /**
         * categoryPayUrl and personPayUrl are independent strings, and nothing here chooses
         * between them.
         */
        private String categoryPayUrl;
        /**
         * password is a plain String, held and returned as set. The getter hands back the same
         * reference.
         */
        private String password;
        private String personPayUrl;
        private String username;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCategoryPayUrl() {
            return categoryPayUrl;
        }

        public void setCategoryPayUrl(String categoryPayUrl) {
            this.categoryPayUrl = categoryPayUrl;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPersonPayUrl() {
            return personPayUrl;
        }

        public void setPersonPayUrl(String personPayUrl) {
            this.personPayUrl = personPayUrl;
        }
    }
}
