/*
 * Holds one page of train journeys. PageBean carries the state, token refresh flag and page count
 * around a list of TrainTravelListBean rows, each with time, stations, price, passenger and
 * several status codes. Every field is private with only a getter, so values read as their
 * defaults until filled from outside. The status codes are bare ints whose meanings are not
 * defined here.
 */
package com.melvivel.bean;

import java.util.List;

/**
 * Paged list of train journeys.
 */
public class AvicCarTrainTravelListBean {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public class PageBean {
        private int state;
        private boolean tokenRefreshState;
        private int totalPage;
        private List<TrainTravelListBean> list;

        public int getState() {
            return state;
        }

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<TrainTravelListBean> getList() {
            return list;
        }
    }

    public class TrainTravelListBean {
        private int id;
        private String departureTime;
        /**
         * A double, so sums of many rows' prices can show binary rounding.
         */
        private double totalPrice;
        private String passengerName;
        private String departureStn;
        private String arrivingStn;
        private int journeyExceptionState;
        private int expenseState;
        /**
         * The only boxed field in the row, so it alone can be null; unboxing it into an int throws
         * on null, while the int fields fall back to 0.
         */
        private Integer reimburseId;
        private int tktState;
        private int userConfirmState;
        private int exceptionState;
        private String eTktNo;
        private String trainNo;
        private String companyNameShort;

        public int getId() {
            return id;
        }

        public String getDepartureTime() {
            return departureTime;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public String getPassengerName() {
            return passengerName;
        }

        public String getDepartureStn() {
            return departureStn;
        }

        public String getArrivingStn() {
            return arrivingStn;
        }

        public int getJourneyExceptionState() {
            return journeyExceptionState;
        }

        public int getExpenseState() {
            return expenseState;
        }

        public Integer getReimburseId() {
            return reimburseId;
        }

        public int getTktState() {
            return tktState;
        }

        public int getUserConfirmState() {
            return userConfirmState;
        }

        public int getExceptionState() {
            return exceptionState;
        }

        /**
         * The getter is named geteTktNo, following the field eTktNo with a lowercase e after get,
         * and callers must use that exact spelling.
         */
        public String geteTktNo() {
            return eTktNo;
        }

        public String getTrainNo() {
            return trainNo;
        }

        public String getCompanyNameShort() {
            return companyNameShort;
        }
    }
}
