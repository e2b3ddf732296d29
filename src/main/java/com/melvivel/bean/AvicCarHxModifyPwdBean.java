/*
 * Holds a status-only reply envelope with no payload model. The outer bean owns one
 * CommonModelBean with token, success and confirm flags, a result string and a numeric state. The
 * nested class is non-static, so it is created through an enclosing AvicCarHxModifyPwdBean.
 */
package com.melvivel.bean;

public class AvicCarHxModifyPwdBean {

    private CommonModelBean commonModel;

    public CommonModelBean getCommonModel() {
        return commonModel;
    }

    public void setCommonModel(CommonModelBean commonModel) {
        this.commonModel = commonModel;
    }

    public class CommonModelBean {

        /**
         * Primitive fields default to false and 0, so a flag that was never set cannot be told
         * apart from one set to false.
         */
        private boolean tokenRefreshState;
        private boolean successState;
        private String resultStr;
        private boolean confirmState;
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
    }
}
