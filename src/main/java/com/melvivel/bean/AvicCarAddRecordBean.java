/*
 * Carries a reply whose Expense part holds result text, a numeric state, a success flag and a
 * token refresh flag, with no model payload.
 */
package com.melvivel.bean;

/**
 * 新增出差报销接口BEAN
 */
@SuppressWarnings("WeakerAccess")
public class AvicCarAddRecordBean {
    public class SubExpense {
        private String resultStr;
        private int state;
        private boolean successState;
        private boolean tokenRefreshState;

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

        public boolean isSuccessState() {
            return successState;
        }

        public void setSuccessState(boolean successState) {
            this.successState = successState;
        }

        public String getResultStr() {
            return resultStr;
        }

        public void setResultStr(String resultStr) {
            this.resultStr = resultStr;
        }
    }

    /**
     * The field is named Expense with a capital E while its accessors are getExpense and
     * setExpense; renaming either side leaves the other unchanged.
     */
    private SubExpense Expense;

    public SubExpense getExpense() {
        return Expense;
    }

    public void setExpense(SubExpense expense) {
        Expense = expense;
    }
}
