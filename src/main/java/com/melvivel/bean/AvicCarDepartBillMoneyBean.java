/*
 * Wraps a single result: the outer class holds a SubCommonModelBean with status flags, a result
 * string and one SubModelBean of bill details. Like the other beans here, each class only stores
 * and returns values, with no validation or calculation. Both nested classes are non-static inner
 * classes, so each needs an enclosing AvicCarDepartBillMoneyBean instance to be created.
 */
package com.melvivel.bean;

public class AvicCarDepartBillMoneyBean {

    /**
     * The capitalised field name differs from the property name commonModel that the
     * getCommonModel and setCommonModel pair presents to bean introspection.
     */
    private SubCommonModelBean CommonModel;

    public SubCommonModelBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(SubCommonModelBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    /**
     * Has the same status fields as the SubDataBean in AvicCarCustomerCertificateBean plus a model
     * field; model is null until setModel is called, so reading through getModel() needs a null
     * check.
     */
    public class SubCommonModelBean {

        /**
         * confirmState, successState and tokenRefreshState are booleans that read false when
         * unset, so a missing value looks the same as an explicit false.
         */
        private boolean confirmState;
        private boolean successState;
        private boolean tokenRefreshState;
        private String resultStr;
        private int state;
        private SubModelBean model;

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

        public SubModelBean getModel() {
            return model;
        }

        public void setModel(SubModelBean model) {
            this.model = model;
        }


    }

    /**
     * Bill details for one record. state, payState, deptBillApprovalState and bill_state are
     * separate ints with no enforced relation, and each reads 0 when unset.
     */
    public class SubModelBean {

        private int state;
        private String distributionTime;
        private int confirmRow;
        /**
         * parprice and totalparprice are independent doubles: totalparprice is not recomputed from
         * parprice or any other amount, and confirmPrice, insurance, coupon, realbounce and
         * travelservicecost are likewise stored only as set.
         */
        private double parprice;
        private double confirmPrice;
        private double insurance;
        private double travelservicecost;
        private String deptName;
        private double totalparprice;
        private double realbounce;
        private int payState;
        private double coupon;
        private int deptBillApprovalState;
        /**
         * startTime, endTime and distributionTime are plain Strings; nothing parses them or checks
         * that startTime comes before endTime.
         */
        private String endTime;
        private String startTime;
        /**
         * bill_state keeps its underscore, which gives the accessors getBill_state and
         * setBill_state, unlike the camelCase names of the other fields.
         */
        private int bill_state;


        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getDistributionTime() {
            return distributionTime;
        }

        public void setDistributionTime(String distributionTime) {
            this.distributionTime = distributionTime;
        }

        public int getConfirmRow() {
            return confirmRow;
        }

        public void setConfirmRow(int confirmRow) {
            this.confirmRow = confirmRow;
        }

        public double getConfirmPrice() {
            return confirmPrice;
        }

        public void setConfirmPrice(double confirmPrice) {
            this.confirmPrice = confirmPrice;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public int getBill_state() {
            return bill_state;
        }

        public void setBill_state(int bill_state) {
            this.bill_state = bill_state;
        }

        public double getCoupon() {
            return coupon;
        }

        public void setCoupon(double coupon) {
            this.coupon = coupon;
        }

        public int getDeptBillApprovalState() {
            return deptBillApprovalState;
        }

        public void setDeptBillApprovalState(int deptBillApprovalState) {
            this.deptBillApprovalState = deptBillApprovalState;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public double getInsurance() {
            return insurance;
        }

        public void setInsurance(double insurance) {
            this.insurance = insurance;
        }

        public double getParprice() {
            return parprice;
        }

        public void setParprice(double parprice) {
            this.parprice = parprice;
        }

        public int getPayState() {
            return payState;
        }

        public void setPayState(int payState) {
            this.payState = payState;
        }

        public double getRealbounce() {
            return realbounce;
        }

        public void setRealbounce(double realbounce) {
            this.realbounce = realbounce;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public double getTotalparprice() {
            return totalparprice;
        }

        public void setTotalparprice(double totalparprice) {
            this.totalparprice = totalparprice;
        }

        public double getTravelservicecost() {
            return travelservicecost;
        }

        public void setTravelservicecost(double travelservicecost) {
            this.travelservicecost = travelservicecost;
        }
    }
}
