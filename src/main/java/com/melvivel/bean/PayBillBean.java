/*
 * Holds a status envelope with no payload. SubData carries token-refresh, confirm and success
 * flags, a numeric state and a result string, and the outer object just stores and returns it.
 */
package com.melvivel.bean;

public class PayBillBean {

    /**
     * Null until setCommonModel runs. SubData is a non-static inner class, so new needs an
     * enclosing PayBillBean instance.
     */
    private SubData CommonModel;

    public SubData getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(SubData commonModel) {
        CommonModel = commonModel;
    }

    public class SubData {

        private boolean tokenRefreshState;
        private boolean confirmState;
        private String resultStr;
        private boolean successState;
        /**
         * An int that reads 0 when unset, so an envelope that was never filled cannot be told
         * apart from one with state 0.
         */
        private int state;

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

        public boolean isSuccessState() {
            return successState;
        }

        public void setSuccessState(boolean successState) {
            this.successState = successState;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
