/*
 * Pairs a path String with a nested status object of the inner SubDataBean type, both exposed
 * through plain getters and setters with no checks. SubDataBean is a non-static inner class, so
 * creating one directly needs an existing AvicCarCustomerCertificateBean, as in outer.new
 * SubDataBean().
 */
package com.melvivel.bean;

public class AvicCarCustomerCertificateBean {

    private String path;
    /**
     * The field name starts with a capital letter while the accessors are getCommonModel and
     * setCommonModel, so bean introspection sees a property named commonModel but field-based
     * access sees CommonModel.
     */
    private SubDataBean CommonModel;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public SubDataBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(SubDataBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    public class SubDataBean {

        private String resultStr;
        private int state;
        private boolean successState;
        private boolean confirmState;
        private boolean tokenRefreshState;

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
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
}
