/*
 * Holds a response whose CommonModel carries status flags, an integer state, a result string and
 * one nested record with an id, a bank card string, a bank name, a default option and a name.
 * Callers go through getCommonModel() and then getModel(). Either step returns null when the value
 * was never set, so check each one before chaining. Both nested classes are non-static inner
 * classes, so each instance is tied to an enclosing AvicCarSkDetailBean and is built as outer.new
 * CommonModelBean() rather than with new alone.
 */
package com.melvivel.bean;

public class AvicCarSkDetailBean {

    /**
     * The field name starts with a capital C, while AvicCarTrainOrderDeatailBean uses commonModel.
     * The accessor names are the same in both, so only code that binds by field name sees the
     * difference.
     */
    private CommonModelBean CommonModel;

    public CommonModelBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(CommonModelBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    /**
     * Status wrapper around the nested record. The booleans default to false and state defaults to
     * 0, so an unset flag cannot be told apart from an explicit false.
     */
    public class CommonModelBean {

        /**
         * A single object, not a list. It stays null when nothing was set.
         */
        private SubModelBean model;
        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
        private int state;
        private String resultStr;

        public SubModelBean getModel() {
            return model;
        }

        public void setModel(SubModelBean model) {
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


    public class SubModelBean {

        /**
         * id is a primitive int and reads 0 when unset, so 0 cannot be told apart from a real id
         * of 0.
         */
        private int id;
        private String bank_card;
        private String bank_name;
        /**
         * default_option is a plain int with no range check. An absent value reads as 0.
         */
        private int default_option;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBank_card() {
            return bank_card;
        }

        public void setBank_card(String bank_card) {
            this.bank_card = bank_card;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public int getDefault_option() {
            return default_option;
        }

        public void setDefault_option(int default_option) {
            this.default_option = default_option;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
