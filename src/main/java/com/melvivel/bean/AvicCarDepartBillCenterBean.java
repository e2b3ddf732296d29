/*
 * Wraps one page of cost rows: the outer class holds a SubCenterPageBean whose paging counters and
 * status fields mirror the page type in AvicCarDepartBillBean, but whose list holds
 * SubCenterModelBean entries. All three classes only store and return values; nothing here totals
 * the rows or derives the page counts. The nested classes are non-static, so each needs an
 * enclosing AvicCarDepartBillCenterBean to be created.
 */
package com.melvivel.bean;

import java.io.Serializable;
import java.util.List;

public class AvicCarDepartBillCenterBean {

    private SubCenterPageBean page;

    public SubCenterPageBean getPage() {
        return page;
    }

    public void setPage(SubCenterPageBean page) {
        this.page = page;
    }

    public class SubCenterPageBean {

        /**
         * totalPage, pageNum, totalRow and pageSize are stored as given; nothing checks pageNum
         * against totalPage or relates either to totalRow and pageSize.
         */
        private int totalPage;
        private int pageNum;
        private boolean result;
        private String resultMsg;
        private int state;
        private int totalRow;
        private int pageSize;
        private boolean tokenRefreshState;
        /**
         * The list is kept and returned by reference with no copy and stays null until set; the
         * page counters are not recomputed when the list changes.
         */
        private List<SubCenterModelBean> list;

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

        public List<SubCenterModelBean> getList() {
            return list;
        }

        public void setList(List<SubCenterModelBean> list) {
            this.list = list;
        }


    }

    /**
     * Each row carries a cost name and its amounts. costTotalPrice is stored on its own, not
     * summed from parprice, realbounce, insurance, coupon or travelservicecost, so changing one of
     * those leaves the total as it was. Each amount is a double that reads 0.0 when unset.
     */
    public class SubCenterModelBean implements Serializable{

        private String costName;
        private double costTotalPrice;
        /**
         * Because the amounts are doubles, sums of them can carry binary rounding; for example,
         * adding 0.1 ten times gives 0.9999999999999999 rather than 1.0.
         */
        private double parprice;
        private double realbounce;
        private double insurance;
        private double coupon;
        private double travelservicecost;

        public String getCostName() {
            return costName;
        }

        public void setCostName(String costName) {
            this.costName = costName;
        }

        public double getCostTotalPrice() {
            return costTotalPrice;
        }

        public void setCostTotalPrice(double costTotalPrice) {
            this.costTotalPrice = costTotalPrice;
        }

        public double getParprice() {
            return parprice;
        }

        public void setParprice(double parprice) {
            this.parprice = parprice;
        }

        public double getRealbounce() {
            return realbounce;
        }

        public void setRealbounce(double realbounce) {
            this.realbounce = realbounce;
        }

        public double getInsurance() {
            return insurance;
        }

        public void setInsurance(double insurance) {
            this.insurance = insurance;
        }

        public double getCoupon() {
            return coupon;
        }

        public void setCoupon(double coupon) {
            this.coupon = coupon;
        }

        public double getTravelservicecost() {
            return travelservicecost;
        }

        public void setTravelservicecost(double travelservicecost) {
            this.travelservicecost = travelservicecost;
        }
    }
}
