/*
 * Data holder for paged consumption records. page holds status and totalPage, and each record
 * mixes server fields with two local selection marks. Unlike most beans here, records have setters
 * for most fields, so a record can be edited or built before it is passed on. ticketNum,
 * reimburseState and canDelete are the exceptions and stay as parsed.
 */
package com.melvivel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Paged list of consumption records (wsConsume). The records travel in the "recordList"/"listBean" extras, so the outer class is Serializable too.
 */
public class AvicCarConsumeRecordListBean implements Serializable {

    /**
     * A fixed value, so adding or removing fields does not change the version that Java
     * serialization checks.
     */
    private static final long serialVersionUID = 1L;
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public class PageBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private int state;
        private boolean tokenRefreshState;
        private int totalPage;
        /**
         * This stays null unless it is filled from the response; a null list and an empty one both
         * mean no records.
         */
        private List<ConsumeRecordListBean> list;

        public int getState() {
            return state;
        }

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<ConsumeRecordListBean> getList() {
            return list;
        }
    }

    /**
     * One consumption record. flag/flagType are the list's own selection marks, not server fields.
     */
    public class ConsumeRecordListBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * This is a plain boolean, so it is false on every parsed record until setFlag is called.
         */
        private boolean flag;
        /**
         * This is null until setFlagType is called.
         */
        private String flagType;
        private int id;
        /**
         * type is the numeric code and typeName its label; changing one through its setter does
         * not update the other.
         */
        private int type;
        private String typeName;
        /**
         * The date is kept as text, and no parsing or ordering is done in this bean.
         */
        private String consumeDate;
        /**
         * A double, so money values carry binary rounding: adding 0.1 and 0.2 directly gives
         * 0.30000000000000004.
         */
        private double consumePrice;
        private String expenseName;
        private String desc;
        /**
         * payType is a plain int code that reads 0 when absent.
         */
        private int payType;
        /**
         * The snake_case fields keep their exact names, and the getters and setters repeat the
         * underscores.
         */
        private int journey_expense_state;
        /**
         * This is boxed, so null is kept apart from 0; auto-unboxing a null throws
         * NullPointerException.
         */
        private Integer reimburse_evection_id;
        private String reimburse_evection_person_name;
        private int journeyChangeState;
        private int expense_exception_state;
        /**
         * startPlace and endPlace are plain text and stay null unless set or parsed.
         */
        private String startPlace;
        private String endPlace;
        private int ticketNum;
        private int reimburseState;
        /**
         * canDelete is an int code, not a boolean, so callers compare it to a number.
         */
        private int canDelete;
        /**
         * journeyId and expenseId are ints, so a record not linked to one reads 0.
         */
        private int journeyId;
        private int expenseId;

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public String getFlagType() {
            return flagType;
        }

        public void setFlagType(String flagType) {
            this.flagType = flagType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getConsumeDate() {
            return consumeDate;
        }

        public void setConsumeDate(String consumeDate) {
            this.consumeDate = consumeDate;
        }

        public double getConsumePrice() {
            return consumePrice;
        }

        public void setConsumePrice(double consumePrice) {
            this.consumePrice = consumePrice;
        }

        public String getExpenseName() {
            return expenseName;
        }

        public void setExpenseName(String expenseName) {
            this.expenseName = expenseName;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public int getJourney_expense_state() {
            return journey_expense_state;
        }

        public void setJourney_expense_state(int journey_expense_state) {
            this.journey_expense_state = journey_expense_state;
        }

        public Integer getReimburse_evection_id() {
            return reimburse_evection_id;
        }

        public void setReimburse_evection_id(Integer reimburse_evection_id) {
            this.reimburse_evection_id = reimburse_evection_id;
        }

        public String getReimburse_evection_person_name() {
            return reimburse_evection_person_name;
        }

        public void setReimburse_evection_person_name(String reimburse_evection_person_name) {
            this.reimburse_evection_person_name = reimburse_evection_person_name;
        }

        public int getJourneyChangeState() {
            return journeyChangeState;
        }

        public void setJourneyChangeState(int journeyChangeState) {
            this.journeyChangeState = journeyChangeState;
        }

        public int getExpense_exception_state() {
            return expense_exception_state;
        }

        public void setExpense_exception_state(int expense_exception_state) {
            this.expense_exception_state = expense_exception_state;
        }

        public String getStartPlace() {
            return startPlace;
        }

        public void setStartPlace(String startPlace) {
            this.startPlace = startPlace;
        }

        public String getEndPlace() {
            return endPlace;
        }

        public void setEndPlace(String endPlace) {
            this.endPlace = endPlace;
        }

        public int getTicketNum() {
            return ticketNum;
        }

        public int getReimburseState() {
            return reimburseState;
        }

        public int getCanDelete() {
            return canDelete;
        }

        public int getJourneyId() {
            return journeyId;
        }

        public void setJourneyId(int journeyId) {
            this.journeyId = journeyId;
        }

        public int getExpenseId() {
            return expenseId;
        }

        public void setExpenseId(int expenseId) {
            this.expenseId = expenseId;
        }
    }
}
