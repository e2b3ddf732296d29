/*
 * Holds a response that lists reasons. Its SubCommonModelBean carries status flags, a numeric
 * state, a result string and a list of SubModelBean entries, each an id paired with reason text.
 * Fields are only stored and returned, and nothing here checks successState before model is read.
 */
package com.melvivel.bean;

import java.util.List;

public class AvicCarFarebasisReasonBean {
    private SubCommonModelBean CommonModel;

    public SubCommonModelBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(SubCommonModelBean commonModel) {
        CommonModel = commonModel;
    }

    /**
     * A non-static inner class, so it can only be built with an enclosing
     * AvicCarFarebasisReasonBean instance.
     */
    public class SubCommonModelBean{
        private boolean tokenRefreshState;

        private boolean successState;
        private boolean confirmState;
        /**
         * May be null when unset; getModel hands back this same list.
         */
        private List<SubModelBean> model;
        private int state;
        private String resultStr;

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

        public List<SubModelBean> getModel() {
            return model;
        }

        public void setModel(List<SubModelBean> model) {
            this.model = model;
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
    public class SubModelBean{
        /**
         * The id is an int, so a missing id reads 0 rather than null.
         */
        private String reason;
        private int id;

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
