/*
 * Holds a status envelope around a paged list. The outer object carries status flags, a state code
 * and a result string, plus a SubModelBean holding paging counters and a list of SubListBean rows.
 * Every method only returns or replaces one field, so nothing is derived or validated. Paging
 * counters and most codes are boxed Integer here, so unset values read as null rather than 0, and
 * unboxing them into int throws NullPointerException.
 */
package com.melvivel.bean;

import java.util.List;

/**
 * Top-level envelope whose three booleans start false, while state, resultStr and model start
 * null.
 */
public class AvicCarPriorApprovalBean {


    private boolean tokenRefreshState;
    private boolean successState;
    private boolean confirmState;
    /**
     * Boxed, so a missing code reads null; compare with equals, or unbox only after a null check.
     */
    private Integer state;
    private String resultStr;
    /**
     * Holds the page itself. It is null until setModel runs, and in that case getModel().getList()
     * throws NullPointerException.
     */
    private SubModelBean model;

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

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getResultStr() {
        return resultStr;
    }

    public void setResultStr(String resultStr) {
        this.resultStr = resultStr;
    }

    public SubModelBean getModel() {
        return model;
    }

    public void setModel(SubModelBean model) {
        this.model = model;
    }

    /**
     * Repeats the envelope's status fields at page level. The two sets are stored separately, so
     * the outer state may be 1 while this one is null.
     */
    public class SubModelBean {

        private List<SubListBean> list;
        private Integer pageNum;
        private Integer pageSize;
        private boolean result;
        private String resultMsg;
        private Integer state;
        private boolean tokenRefreshState;
        /**
         * Unlike the int counters of the order list page, these are Integer, so an absent totalRow
         * reads null, not 0.
         */
        private Integer totalPage;
        private Integer totalRow;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public Integer getTotalRow() {
            return totalRow;
        }

        public void setTotalRow(Integer totalRow) {
            this.totalRow = totalRow;
        }

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
        }

        public Integer getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(Integer totalPage) {
            this.totalPage = totalPage;
        }

        public Integer getPageSize() {
            return pageSize;
        }

        public void setPageSize(Integer pageSize) {
            this.pageSize = pageSize;
        }

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public Integer getPageNum() {
            return pageNum;
        }

        public void setPageNum(Integer pageNum) {
            this.pageNum = pageNum;
        }

        public String getResultMsg() {
            return resultMsg;
        }

        public void setResultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
        }

        public List<SubListBean> getList() {
            return list;
        }

        public void setList(List<SubListBean> list) {
            this.list = list;
        }
    }

    /**
     * One row of the page list, stored as given. Times, cost and city text are Strings and none of
     * them is parsed.
     */
    public class SubListBean {

        /**
         * The three approval-state fields do not share a type: these two are Integer while the
         * third, declared below, is a String. Code reading all three needs two kinds of
         * comparison.
         */
        private Integer talleviaApprovalState;
        private Integer ctripApprovalState;

        public String getPersonName() {
            return personName;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        private String personName;

        public Integer getCtripApprovalState() {
            return ctripApprovalState;
        }

        public void setCtripApprovalState(Integer ctripApprovalState) {
            this.ctripApprovalState = ctripApprovalState;
        }

        private String allCity;
        /**
         * cost is text, so summing rows means parsing each value first, and a non-numeric string
         * would fail at that step, not here.
         */
        private String cost;

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getAllCity() {
            return allCity;
        }

        public void setAllCity(String allCity) {
            this.allCity = allCity;
        }

        public Integer getTalleviaApprovalState() {
            return talleviaApprovalState;
        }

        public void setTalleviaApprovalState(Integer talleviaApprovalState) {
            this.talleviaApprovalState = talleviaApprovalState;
        }

        /**
         * startTime and endTime are independent Strings. No setter checks their order, so an
         * endTime earlier than startTime is kept as is.
         */
        private String startTime;
        private Integer id;
        private String evectionSeq;
        private String endTime;
        private String evectionReason;
        private String tongchengApprovalState;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getEvectionSeq() {
            return evectionSeq;
        }

        public void setEvectionSeq(String evectionSeq) {
            this.evectionSeq = evectionSeq;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getTongchengApprovalState() {
            return tongchengApprovalState;
        }

        public void setTongchengApprovalState(String tongchengApprovalState) {
            this.tongchengApprovalState = tongchengApprovalState;
        }

        public String getEvectionReason() {
            return evectionReason;
        }

        public void setEvectionReason(String evectionReason) {
            this.evectionReason = evectionReason;
        }
    }
}
