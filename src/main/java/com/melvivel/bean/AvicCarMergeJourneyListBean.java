/*
 * Holds one page of merged journeys as read-only data. The outer object wraps a CommonPageBean,
 * which carries the result message, state, token refresh flag and page count, and that page's list
 * holds SubMergeTravelBean rows. No code here assigns any field, so each reads as its default
 * (null, 0, false) until something outside fills the private fields. Both nested classes are inner
 * rather than static, so an instance can only exist with an enclosing AvicCarMergeJourneyListBean.
 */
package com.melvivel.bean;

import java.util.List;

/**
 * Paged list of merged (big) journeys.
 */
public class AvicCarMergeJourneyListBean {

    private CommonPageBean commonPage;

    public CommonPageBean getCommonPage() {
        return commonPage;
    }

    public class CommonPageBean {
        private String resultMsg;
        private int state;
        private boolean tokenRefreshState;
        private int totalPage;
        private List<SubMergeTravelBean> list;

        public String getResultMsg() {
            return resultMsg;
        }

        public int getState() {
            return state;
        }

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<SubMergeTravelBean> getList() {
            return list;
        }
    }

    public class SubMergeTravelBean {
        private int id;
        private String evectionNo;
        private String confirmationNum;
        private String createDate;
        private int mergeJourneyNum;
        private String personName;
        private String deptName;
        private double totalPrice;
        /**
         * A boxed Integer, unlike the int fields, so it can be null when no expense state was set;
         * unboxing it into an int throws.
         */
        private Integer expenseState;

        public int getId() {
            return id;
        }

        public String getEvectionNo() {
            return evectionNo;
        }

        public String getConfirmationNum() {
            return confirmationNum;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getMergeJourneyNum() {
            return mergeJourneyNum;
        }

        public String getPersonName() {
            return personName;
        }

        public String getDeptName() {
            return deptName;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public Integer getExpenseState() {
            return expenseState;
        }
    }
}
