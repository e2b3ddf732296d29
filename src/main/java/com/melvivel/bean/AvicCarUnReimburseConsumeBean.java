/*
 * Carries a reimbursement summary in two layers. The outer object holds one CommonModelBean, which
 * pairs status flags and a message with a single ModelBean of counts and totals in three groups.
 * Getters return what the setters stored, with no arithmetic or checks, and unset numbers read as
 * 0. Both nested types are non-static inner classes, so code outside builds them as outer.new
 * ModelBean().
 */
package com.melvivel.bean;

public class AvicCarUnReimburseConsumeBean {

    /**
     * Unlike the other fields, this name starts with a capital letter; the getter and setter still
     * use the usual getCommonModel form. The value is null until set.
     */
    private CommonModelBean CommonModel;

    public CommonModelBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(CommonModelBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    /**
     * Status envelope: tokenRefreshState, successState, confirmState, state and resultStr are
     * independent values, and nothing here derives one from another. The model field is null until
     * setModel runs.
     */
    public class CommonModelBean {

        private ModelBean model;
        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
        private int state;
        private String resultStr;

        public ModelBean getModel() {
            return model;
        }

        public void setModel(ModelBean model) {
            this.model = model;
        }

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

    /**
     * Each count sits beside a total, but no code ties them together: a count of 0 with a nonzero
     * total is stored as given. The totals are doubles, so sums built from them carry
     * floating-point rounding.
     */
    public class ModelBean {

        private int unReimburseCount;
        private double unReimburseTotalPrice;
        private double reimbursedTotalPrice;
        private int reimbursedCount;
        private int reimbursingCount;
        private double reimbursingTotalPrice;

        public int getUnReimburseCount() {
            return unReimburseCount;
        }

        public void setUnReimburseCount(int unReimburseCount) {
            this.unReimburseCount = unReimburseCount;
        }

        public double getUnReimburseTotalPrice() {
            return unReimburseTotalPrice;
        }

        public void setUnReimburseTotalPrice(double unReimburseTotalPrice) {
            this.unReimburseTotalPrice = unReimburseTotalPrice;
        }

        public double getReimbursedTotalPrice() {
            return reimbursedTotalPrice;
        }

        public void setReimbursedTotalPrice(double reimbursedTotalPrice) {
            this.reimbursedTotalPrice = reimbursedTotalPrice;
        }

        public int getReimbursedCount() {
            return reimbursedCount;
        }

        public void setReimbursedCount(int reimbursedCount) {
            this.reimbursedCount = reimbursedCount;
        }

        public int getReimbursingCount() {
            return reimbursingCount;
        }

        public void setReimbursingCount(int reimbursingCount) {
            this.reimbursingCount = reimbursingCount;
        }

        public double getReimbursingTotalPrice() {
            return reimbursingTotalPrice;
        }

        public void setReimbursingTotalPrice(double reimbursingTotalPrice) {
            this.reimbursingTotalPrice = reimbursingTotalPrice;
        }
    }
}
