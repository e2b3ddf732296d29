/*
 * Describes one page of results: the outer class holds a single SubPageBean, which carries paging
 * counters, status fields and a list of SubListBean rows. Both nested types are non-static inner
 * classes, so each instance needs an enclosing AvicCarDepartBillBean to be created. None of the
 * classes computes anything; each value, page totals included, is stored exactly as set.
 * AvicCarDepartBillCenterBean uses the same page shape with a different row type.
 */
package com.melvivel.bean;

import java.util.List;

public class AvicCarDepartBillBean {

    /**
     * page is null until setPage is called, so a caller chaining getPage().getList() must handle
     * both the page and its list being absent.
     */
    private SubPageBean page;

    public SubPageBean getPage() {
        return page;
    }

    public void setPage(SubPageBean page) {
        this.page = page;
    }

    /**
     * Its counters are independent ints: totalPage is not derived from totalRow and pageSize, so
     * totalRow 45 with pageSize 20 leaves totalPage at whatever was set, or 0 if nothing was.
     */
    public class SubPageBean {

        private int totalPage;
        private int pageNum;
        /**
         * result, state and tokenRefreshState are three separate status values with no enforced
         * relation; a false result can sit next to any state number.
         */
        private boolean result;
        private String resultMsg;
        private int state;
        private int totalRow;
        private int pageSize;
        private boolean tokenRefreshState;
        private List<SubListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getResultMsg() {
            return resultMsg;
        }

        public void setResultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getTotalRow() {
            return totalRow;
        }

        public void setTotalRow(int totalRow) {
            this.totalRow = totalRow;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it show up in
         * this bean; it is null until setList is called.
         */
        public List<SubListBean> getList() {
            return list;
        }

        /**
         * Keeps the caller's list reference as is, so a later change to that list by the caller
         * also changes what getList returns.
         */
        public void setList(List<SubListBean> list) {
            this.list = list;
        }


    }

    /**
     * One row of the page. Its status-like ints (state, billState, deptBillApprovalState,
     * c_pay_state, ifDistribution) are separate fields with no checks, and each reads 0 when
     * unset.
     */
    public class SubListBean {

        /**
         * Underscored field names such as c_create_time and approval_task_id carry into the
         * accessor names getC_create_time and getApproval_task_id; renaming a field without its
         * accessors makes the field name and the bean property name differ.
         */
        private String c_create_time;
        private int billCategoryId;
        private int billState;
        private String deptName;
        private int id;
        private int state;
        private String distributionTime;
        private int ifDistribution;
        private int deptBillApprovalId;
        /**
         * originalLines, confirmRow and confirmationLines are separate counts, and none of them is
         * derived from the others here.
         */
        private int originalLines;
        private int confirmRow;
        private int confirmationLines;
        private int confirmationEmployeeId;
        private int deptId;
        /**
         * confirmPrice, deptOriginalPrice and deptConfirmationPrice are doubles set independently,
         * so any total or difference is left to the caller, and double arithmetic on them can show
         * binary rounding: for example 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double confirmPrice;
        private int exportnum;
        private int c_pay_state;
        /**
         * The time values in this row (c_create_time, distributionTime, updateTime, refuteTime,
         * confirmationTime) are Strings that are never parsed, so their format is whatever the
         * producer supplied.
         */
        private String updateTime;
        private int deptBillApprovalState;
        private double deptOriginalPrice;
        private double deptConfirmationPrice;
        private int refuteId;
        private String refuteTime;
        private String confirmationTime;
        private int approval_task_id;

        public String getC_create_time() {
            return c_create_time;
        }

        public void setC_create_time(String c_create_time) {
            this.c_create_time = c_create_time;
        }

        public int getApproval_task_id() {
            return approval_task_id;
        }

        public void setApproval_task_id(int approval_task_id) {
            this.approval_task_id = approval_task_id;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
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

        public int getC_pay_state() {
            return c_pay_state;
        }

        public void setC_pay_state(int c_pay_state) {
            this.c_pay_state = c_pay_state;
        }

        public int getBillCategoryId() {
            return billCategoryId;
        }

        public void setBillCategoryId(int billCategoryId) {
            this.billCategoryId = billCategoryId;
        }

        public int getBillState() {
            return billState;
        }

        public void setBillState(int billState) {
            this.billState = billState;
        }


        public int getConfirmationEmployeeId() {
            return confirmationEmployeeId;
        }

        public void setConfirmationEmployeeId(int confirmationEmployeeId) {
            this.confirmationEmployeeId = confirmationEmployeeId;
        }

        public int getConfirmationLines() {
            return confirmationLines;
        }

        public void setConfirmationLines(int confirmationLines) {
            this.confirmationLines = confirmationLines;
        }

        public String getConfirmationTime() {
            return confirmationTime;
        }

        public void setConfirmationTime(String confirmationTime) {
            this.confirmationTime = confirmationTime;
        }

        public int getDeptBillApprovalId() {
            return deptBillApprovalId;
        }

        public void setDeptBillApprovalId(int deptBillApprovalId) {
            this.deptBillApprovalId = deptBillApprovalId;
        }

        public int getDeptBillApprovalState() {
            return deptBillApprovalState;
        }

        public void setDeptBillApprovalState(int deptBillApprovalState) {
            this.deptBillApprovalState = deptBillApprovalState;
        }

        public int getDeptId() {
            return deptId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public double getDeptConfirmationPrice() {
            return deptConfirmationPrice;
        }

        public void setDeptConfirmationPrice(double deptConfirmationPrice) {
            this.deptConfirmationPrice = deptConfirmationPrice;
        }

        public double getDeptOriginalPrice() {
            return deptOriginalPrice;
        }

        public void setDeptOriginalPrice(double deptOriginalPrice) {
            this.deptOriginalPrice = deptOriginalPrice;
        }

        public String getDistributionTime() {
            return distributionTime;
        }

        public void setDistributionTime(String distributionTime) {
            this.distributionTime = distributionTime;
        }

        public int getExportnum() {
            return exportnum;
        }

        public void setExportnum(int exportnum) {
            this.exportnum = exportnum;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIfDistribution() {
            return ifDistribution;
        }

        public void setIfDistribution(int ifDistribution) {
            this.ifDistribution = ifDistribution;
        }

        public int getOriginalLines() {
            return originalLines;
        }

        public void setOriginalLines(int originalLines) {
            this.originalLines = originalLines;
        }

        public int getRefuteId() {
            return refuteId;
        }

        public void setRefuteId(int refuteId) {
            this.refuteId = refuteId;
        }

        public String getRefuteTime() {
            return refuteTime;
        }

        public void setRefuteTime(String refuteTime) {
            this.refuteTime = refuteTime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }


    }
}
