/*
 * Holds one expense record as nested plain data. The outer bean owns a CommonModelBean of status
 * flags, an int state and a result string, and that bean's model is a ModelBean with the expense
 * fields. The ModelBean in turn lists attached files as SubFileBean entries. All three nested
 * types are non-static inner classes, so each needs an AvicCarConsumeDetailBean instance to be
 * created with new. Reading goes getCommonModel, then getModel, then getFileList, and any level
 * may be null because nothing sets defaults.
 */
package com.melvivel.bean;

import java.util.List;

/**
 * 费用实体
 */
public class AvicCarConsumeDetailBean {

    /**
     * The field name begins with a capital letter while its accessors are getCommonModel and
     * setCommonModel. A mapper that binds by field name therefore sees CommonModel, while one that
     * binds by bean property sees commonModel, and renaming either side changes which one matches.
     */
    private CommonModelBean CommonModel;

    public CommonModelBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(CommonModelBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    public class CommonModelBean {
        private ModelBean model;
        private boolean tokenRefreshState;
        private boolean confirmState;
        private String resultStr;
        /**
         * This is a primitive int, so a state that was never set reads as 0; the boolean flags
         * likewise read as false when unset.
         */
        private int state;
        private boolean successState;

        public ModelBean getModel() {
            return model;
        }

        public void setModel(ModelBean model) {
            this.model = model;
        }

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

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getResultStr() {
            return resultStr;
        }

        public void setResultStr(String resultStr) {
            this.resultStr = resultStr;
        }
    }

    public class ModelBean {
        /**
         * consumeDate, consumeDateStart, consumeDateEnd and createTime are Strings. Nothing here
         * checks that the start precedes the end or that consumeDate falls between them.
         */
        private String consumeDate;
        private String consumeCity;
        private String consumeDateStart;
        private String consumeDateEnd;
        private String createTime;
        /**
         * Most numeric fields here are primitive ints, so an unset payType, type, id, ticketNum,
         * canEdit or canDelete reads as 0 rather than null.
         */
        private int payType;
        private int type;
        private String desc;
        private int expenseId;
        private String expenseName;
        private int id;
        private int ticketNum;
        private int createId;
        /**
         * The amount is stored as a double, unlike the String amounts in the journey bean. Binary
         * floating point cannot hold most decimal fractions exactly, so 0.1 plus 0.2 gives
         * 0.30000000000000004, and totals should be rounded before display or comparison.
         */
        private double consumePrice;
        private String createName;
        private int canEdit;
        /**
         * The list of attachments is null until set. The getter returns the same list object that
         * was passed to the setter, so changes made through either reference are seen by both.
         */
        private List<SubFileBean> fileList;
        private String typeName;
        private int reimburseState;
        private int canDelete;

        /**
         * journeyId is declared apart from the other fields but behaves the same way: it is a
         * primitive int that reads 0 when unset.
         */
        private int journeyId;

        public String getConsumeDateEnd() {
            return consumeDateEnd;
        }

        public void setConsumeDateEnd(String consumeDateEnd) {
            this.consumeDateEnd = consumeDateEnd;
        }

        public String getConsumeCity() {
            return consumeCity;
        }

        public void setConsumeCity(String consumeCity) {
            this.consumeCity = consumeCity;
        }

        public String getConsumeDateStart() {
            return consumeDateStart;
        }

        public void setConsumeDateStart(String consumeDateStart) {
            this.consumeDateStart = consumeDateStart;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getCreateId() {
            return createId;
        }

        public void setCreateId(int createId) {
            this.createId = createId;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public List<SubFileBean> getFileList() {
            return fileList;
        }

        public void setFileList(List<SubFileBean> fileList) {
            this.fileList = fileList;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getTicketNum() {
            return ticketNum;
        }

        public void setTicketNum(int ticketNum) {
            this.ticketNum = ticketNum;
        }

        public int getCanDelete() {
            return canDelete;
        }

        public void setCanDelete(int canDelete) {
            this.canDelete = canDelete;
        }

        public int getReimburseState() {
            return reimburseState;
        }

        public void setReimburseState(int reimburseState) {
            this.reimburseState = reimburseState;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getExpenseName() {
            return expenseName;
        }

        public void setExpenseName(String expenseName) {
            this.expenseName = expenseName;
        }

        public String getConsumeDate() {
            return consumeDate;
        }

        public void setConsumeDate(String consumeDate) {
            this.consumeDate = consumeDate;
        }

        public int getJourneyId() {
            return journeyId;
        }

        public void setJourneyId(int journeyId) {
            this.journeyId = journeyId;
        }

        public double getConsumePrice() {
            return consumePrice;
        }

        public void setConsumePrice(double consumePrice) {
            this.consumePrice = consumePrice;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public int getCanEdit() {
            return canEdit;
        }

        public void setCanEdit(int canEdit) {
            this.canEdit = canEdit;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getExpenseId() {
            return expenseId;
        }

        public void setExpenseId(int expenseId) {
            this.expenseId = expenseId;
        }
    }

    /**
     * One attachment entry with its own id, a consumeId and a filepath string. Like the other
     * nested types, it is a non-static inner class bound to an outer instance.
     */
    public class SubFileBean {
        private int consumeId;
        private String filepath;
        private int id;

        public int getConsumeId() {
            return consumeId;
        }

        public void setConsumeId(int consumeId) {
            this.consumeId = consumeId;
        }

        public String getFilepath() {
            return filepath;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
