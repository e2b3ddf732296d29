/*
 * Holds one expense record as nested plain objects: the outer object wraps a status envelope, the
 * envelope carries a model, and the model carries a list of ticket entries. Every getter and
 * setter stores or returns its field unchanged, with no validation or copying. Callers read down
 * the chain getCommonModel(), getModel(), getExpenseticketList() and must check each step for
 * null. The three nested types are non-static inner classes, so creating one with new requires an
 * existing RecordDetailBean instance as its enclosing object.
 */
package com.melvivel.bean;

import java.util.List;

public class RecordDetailBean {

    /**
     * The field is spelled with a capital C while its accessors follow the usual
     * getCommonModel/setCommonModel pattern. Code that looks the field up by name therefore sees a
     * different spelling from code that goes through the bean property.
     */
    private SubDataBean CommonModel;

    public SubDataBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(SubDataBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    public class SubDataBean {

        /**
         * Until they are set, the booleans read false and state reads 0. A freshly built envelope
         * therefore looks the same as one whose values were explicitly set to those defaults.
         */
        private boolean confirmState;
        private String resultStr;
        private int state;
        private boolean successState;
        /**
         * The record itself stays null until setModel is called, so check it before reading into
         * it.
         */
        private ModelBean model;
        private boolean tokenRefreshState;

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

        public ModelBean getModel() {
            return model;
        }

        public void setModel(ModelBean model) {
            this.model = model;
        }
    }

    /**
     * The fields of one expense record. mp_operator_id is a String while pc_operator_id is an int.
     * expense_type is a String here, but the list view in RecordListBean holds it as an int, so
     * moving a value between the two needs an explicit conversion.
     */
    public class ModelBean {

        private int category_id;
        /**
         * create_time and expensetime are kept as plain strings, and nothing here parses them or
         * checks their format.
         */
        private String create_time;
        private String evidenceno;
        private String expense_name;
        private String expense_type;
        private String expensetime;
        private int id;
        private int match_state;
        private String mp_operator_id;
        private String mp_operator_name;
        private int pc_operator_id;
        private List<SubListBean> expenseticketList;

        public String getMp_operator_name() {
            return mp_operator_name;
        }

        public void setMp_operator_name(String mp_operator_name) {
            this.mp_operator_name = mp_operator_name;
        }

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getEvidenceno() {
            return evidenceno;
        }

        public void setEvidenceno(String evidenceno) {
            this.evidenceno = evidenceno;
        }

        public String getExpense_name() {
            return expense_name;
        }

        public void setExpense_name(String expense_name) {
            this.expense_name = expense_name;
        }

        public String getExpense_type() {
            return expense_type;
        }

        public void setExpense_type(String expense_type) {
            this.expense_type = expense_type;
        }

        /**
         * Returns the very list passed to setExpenseticketList, not a copy, so changes made
         * through either reference show in both. Returns null if the list was never set.
         */
        public List<SubListBean> getExpenseticketList() {
            return expenseticketList;
        }

        public void setExpenseticketList(List<SubListBean> expenseticketList) {
            this.expenseticketList = expenseticketList;
        }

        public String getExpensetime() {
            return expensetime;
        }

        public void setExpensetime(String expensetime) {
            this.expensetime = expensetime;
        }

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

        public String getMp_operator_id() {
            return mp_operator_id;
        }

        public void setMp_operator_id(String mp_operator_id) {
            this.mp_operator_id = mp_operator_id;
        }

        public int getPc_operator_id() {
            return pc_operator_id;
        }

        public void setPc_operator_id(int pc_operator_id) {
            this.pc_operator_id = pc_operator_id;
        }
    }

    /**
     * One entry of expenseticketList with its own id, an expense_record_id and a match_state.
     * Nothing here checks that expense_record_id equals the id of the ModelBean that holds it.
     */
    public class SubListBean{
        private int expense_record_id;
        private String expense_ticket_no;
        private int id;
        private int match_state;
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
    }
}
