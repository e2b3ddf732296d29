/*
 * Holds a result whose CommonModelBean carries status flags, a state and a result string around
 * one ModelSubBean. That ModelSubBean holds two int states and three lists of StaffProBean
 * entries, each entry being an id and a name. The three lists share one element type and nothing
 * here deduplicates, orders or cross-checks them, so the same person may appear in more than one.
 * Setters store whatever reference they receive and getters return it, so a caller that changes a
 * returned list changes the list held here.
 */
package com.melvivel.bean;

import java.util.List;

public class AvicCarHistorySelectBean {


    /**
     * Named with a capital C while the accessors use getCommonModel/setCommonModel, so a
     * field-name-based mapping and an accessor-based one see different property names.
     */
    private CommonModelBean CommonModel;

    public CommonModelBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(CommonModelBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    public class CommonModelBean {

        private ModelSubBean model;
        private boolean tokenRefreshState;
        private boolean confirmState;
        private String resultStr;
        private int state;
        private boolean successState;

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

        public ModelSubBean getModel() {
            return model;
        }

        public void setModel(ModelSubBean model) {
            this.model = model;
        }
    }

    public class ModelSubBean {

        /**
         * Both states are primitive ints, so an absent value reads as 0 and cannot be told apart
         * from a real 0.
         */
        private int approvalRuleState;
        private int additionalState;
        /**
         * The lists stay null until set, and an empty list and a missing one are distinct, so
         * callers iterating them must check for null first.
         */
        private List<StaffProBean> wfPersonModelList;
        private List<StaffProBean> cashierPersonModelList;
        private List<StaffProBean> ccPersonModelList;

        public int getAdditionalState() {
            return additionalState;
        }

        public void setAdditionalState(int additionalState) {
            this.additionalState = additionalState;
        }

        public int getApprovalRuleState() {
            return approvalRuleState;
        }

        public void setApprovalRuleState(int approvalRuleState) {
            this.approvalRuleState = approvalRuleState;
        }

        public List<StaffProBean> getWfPersonModelList() {
            return wfPersonModelList;
        }

        public void setWfPersonModelList(List<StaffProBean> wfPersonModelList) {
            this.wfPersonModelList = wfPersonModelList;
        }

        public List<StaffProBean> getCashierPersonModelList() {
            return cashierPersonModelList;
        }

        public void setCashierPersonModelList(List<StaffProBean> cashierPersonModelList) {
            this.cashierPersonModelList = cashierPersonModelList;
        }

        public List<StaffProBean> getCcPersonModelList() {
            return ccPersonModelList;
        }

        public void setCcPersonModelList(List<StaffProBean> ccPersonModelList) {
            this.ccPersonModelList = ccPersonModelList;
        }
    }

    /**
     * Non-static inner class, so instances require an enclosing AvicCarHistorySelectBean, as in
     * outer.new StaffProBean(); id defaults to 0 and name to null.
     */
    public class StaffProBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
