/*
 * Holds one paged list of rows made of ids, line counts, prices, time strings and state codes, as
 * plain mutable data. The outer object owns one page holder, and the holder owns the row list.
 * Setters store values as given and getters return them unchanged, with no validation or
 * computation. The page holder has the same fields as the one in AvicCarDepartBillOrderBean but is
 * a separate type, so a page from one bean cannot be assigned to the other. Both nested classes
 * are non-static, so each instance needs an enclosing outer instance.
 */
package com.melvivel.bean;

import java.util.List;

public class AvicCarDepartConnectBean {
    /**
     * Null until setPage runs, so readers must check it before calling getList on it.
     */
    private SubPageBean page;

    public SubPageBean getPage() {
        return page;
    }

    public void setPage(SubPageBean page) {
        this.page = page;
    }

    /**
     * Counters and status here are stored independently. totalRow is not tied to the list size, so
     * a list of 10 rows may report any totalRow.
     */
    public class SubPageBean{
        /**
         * Null on a fresh instance. It is stored by reference, so later changes to the caller's
         * list show up through getList.
         */
        private List<SubListBean> list;
        private int pageNum;
        private int pageSize;
        private boolean result;
        private String resultMsg;
        private int state;
        private boolean tokenRefreshState;
        private int totalPage;
        private int totalRow;

        public List<SubListBean> getList() {
            return list;
        }

        public void setList(List<SubListBean> list) {
            this.list = list;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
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

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getTotalRow() {
            return totalRow;
        }

        public void setTotalRow(int totalRow) {
            this.totalRow = totalRow;
        }
    }

    /**
     * One row. Each field gets exactly one getter and one setter, and the class defines no equals
     * or hashCode, so rows compare by identity.
     */
    public class SubListBean{
        private int billCategoryId;
        private int billState;
        private int confirmationEmployeeId;
        /**
         * confirmationLines and originalLines are separate ints. Nothing here compares or
         * subtracts them, so any difference must be worked out by the caller.
         */
        private int confirmationLines;
        private String confirmationTime;
        private int deptBillApprovalId;
        private int deptBillApprovalState;
        /**
         * Two prices kept as double that default to 0.0. Like the line counts, they are stored
         * side by side and never reconciled here.
         */
        private double deptConfirmationPrice;
        private int deptId;
        private double deptOriginalPrice;
        /**
         * Times here and in confirmationTime, refuteTime, updateTime and c_create_time are raw
         * strings with no format check.
         */
        private String distributionTime;
        private int exportnum;
        private int id;
        /**
         * ifDistribution is an int, not a boolean, so any int value can be stored; nothing here
         * limits it to 0 and 1.
         */
        private int ifDistribution;
        private int originalLines;
        private int refuteId;
        private String refuteTime;
        private int state;
        private String updateTime;

        /**
         * check starts false on each new instance and changes only through setCheck.
         */
        private boolean check;
        /**
         * The underscore name is kept as spelled, which gives the accessors getC_create_time and
         * setC_create_time; renaming the field renames both.
         */
        private String c_create_time;
        private String deptName;

        public String getC_create_time() {
            return c_create_time;
        }

        public void setC_create_time(String c_create_time) {
            this.c_create_time = c_create_time;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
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

        public double getDeptConfirmationPrice() {
            return deptConfirmationPrice;
        }

        public void setDeptConfirmationPrice(double deptConfirmationPrice) {
            this.deptConfirmationPrice = deptConfirmationPrice;
        }

        public int getDeptId() {
            return deptId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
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

        /**
         * This row's state is separate from the page holder's field of the same name, and each
         * class keeps its own value.
         */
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
