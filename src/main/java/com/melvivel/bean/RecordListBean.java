/*
 * Holds one page of expense records: the outer object wraps a RecordPage, which carries paging
 * counters, a status result and a list of per-record summaries. Each accessor stores or returns
 * its field directly with no checks. Until set, int and boolean fields read 0 or false and
 * references read null. A caller reaches the rows through getExpenseRecordPage().getList() and
 * must check for null at each step. The nested types are non-static inner classes, so new needs an
 * enclosing RecordListBean instance.
 */
package com.melvivel.bean;

import java.util.List;

public class RecordListBean {

    /**
     * The field name is capitalized, like CommonModel in the other beans, but it is paired with
     * standard getExpenseRecordPage/setExpenseRecordPage accessors.
     */
    private RecordPage ExpenseRecordPage;
    public RecordPage getExpenseRecordPage() {
        return ExpenseRecordPage;
    }

    public void setExpenseRecordPage(RecordPage ExpenseRecordPage) {
        this.ExpenseRecordPage = ExpenseRecordPage;
    }

    /**
     * Paging counters and status for one response page, plus its rows.
     */
    public class RecordPage{

        /**
         * The page rows are returned as the same list instance that was set. The list may be null,
         * and edits made through it are shared with whoever set it.
         */
        private List<SubDataList> list;
        /**
         * pageNum, pageSize, totalPage and totalRow are independent ints. Nothing keeps totalPage
         * consistent with totalRow and pageSize, or keeps the list length within pageSize, so a
         * caller relying on those relations must check them itself.
         */
        private int pageNum;
        private int pageSize;
        /**
         * This page uses result and resultMsg where the detail and staff envelopes use
         * successState and resultStr, so code handling both kinds must call the matching accessor
         * names.
         */
        private boolean result;
        private String resultMsg;
        private int state;
        private boolean tokenRefreshState;
        private int totalPage;
        private int totalRow;

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
        }

        public String getResultMsg() {
            return resultMsg;
        }

        public void setResultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public List<SubDataList> getList() {
            return list;
        }

        public void setList(List<SubDataList> list) {
            this.list = list;
        }

        public int getTotalRow() {
            return totalRow;
        }

        public void setTotalRow(int totalRow) {
            this.totalRow = totalRow;
        }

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
    }

    /**
     * Summary of one record in the page list. Unlike ModelBean in RecordDetailBean, it has no
     * ticket list. Instead it carries a single ticketNo string, plus expensePrice and uuid, and it
     * holds expense_type as an int.
     */
    public class SubDataList {

        private int category_id;
        private String create_time;
        private String evidenceno;
        private String expense_name;
        private int expense_type;
        private String expensetime;
        private int id;
        private int match_state;
        private String mp_operator_id;
        private String mp_operator_name;
        private int pc_operator_id;
        /**
         * expensePrice is an int, so it can hold whole numbers only.
         */
        private int expensePrice;
        private String ticketNo;
        /**
         * uuid is a String with no format check, kept separately from the int id.
         */
        private String uuid;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
        public String getExpense_name() {
            return expense_name;
        }

        public void setExpense_name(String expense_name) {
            this.expense_name = expense_name;
        }

        public int getExpense_type() {
            return expense_type;
        }

        public void setExpense_type(int expense_type) {
            this.expense_type = expense_type;
        }

        public String getExpensetime() {
            return expensetime;
        }

        public void setExpensetime(String expensetime) {
            this.expensetime = expensetime;
        }

        public String getEvidenceno() {
            return evidenceno;
        }

        public void setEvidenceno(String evidenceno) {
            this.evidenceno = evidenceno;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getMp_operator_id() {
            return mp_operator_id;
        }

        public void setMp_operator_id(String mp_operator_id) {
            this.mp_operator_id = mp_operator_id;
        }

        public int getMatch_state() {
            return match_state;
        }

        public void setMatch_state(int match_state) {
            this.match_state = match_state;
        }

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public int getPc_operator_id() {
            return pc_operator_id;
        }

        public void setPc_operator_id(int pc_operator_id) {
            this.pc_operator_id = pc_operator_id;
        }

        public String getMp_operator_name() {
            return mp_operator_name;
        }

        public void setMp_operator_name(String mp_operator_name) {
            this.mp_operator_name = mp_operator_name;
        }

        public int getExpensePrice() {
            return expensePrice;
        }

        public void setExpensePrice(int expensePrice) {
            this.expensePrice = expensePrice;
        }

        public String getTicketNo() {
            return ticketNo;
        }

        public void setTicketNo(String ticketNo) {
            this.ticketNo = ticketNo;
        }
    }

    /**
     * Has the same four fields as RecordDetailBean.SubListBean, declared in a different order. The
     * two types are unrelated, so a value of one cannot be assigned to the other without copying
     * field by field.
     */
    public class SubTicketList{
        private int id;
        private int expense_record_id;
        private String expense_ticket_no;
        private int match_state;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMatch_state() {
            return match_state;
        }

        public void setMatch_state(int match_state) {
            this.match_state = match_state;
        }

        public int getExpense_record_id() {
            return expense_record_id;
        }

        public void setExpense_record_id(int expense_record_id) {
            this.expense_record_id = expense_record_id;
        }

        public String getExpense_ticket_no() {
            return expense_ticket_no;
        }

        public void setExpense_ticket_no(String expense_ticket_no) {
            this.expense_ticket_no = expense_ticket_no;
        }
    }
}
