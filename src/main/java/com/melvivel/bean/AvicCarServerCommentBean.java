/*
 * Holds a response whose payload describes one company. The outer object wraps one
 * SubServerCommentBean with status flags, a result message, a numeric state and a single
 * SubDataBean model. SubDataBean carries the company's id and name, five numbered question values
 * and an average value, all but the id as floats. Both nested types are inner classes, so each
 * instance belongs to an enclosing AvicCarServerCommentBean. Callers walk
 * getCommentResultModel().getModel(), and either step can return null.
 */
package com.melvivel.bean;

public class AvicCarServerCommentBean {

    /**
     * Null until setCommentResultModel runs; it is the only entry point into the status fields and
     * the company data.
     */
    private SubServerCommentBean CommentResultModel;

    public SubServerCommentBean getCommentResultModel() {
        return CommentResultModel;
    }

    public void setCommentResultModel(SubServerCommentBean CommentResultModel) {
        this.CommentResultModel = CommentResultModel;
    }

    /**
     * Unlike the city-list wrapper, model here is a single object rather than a list, so there is
     * no empty-list case, only null.
     */
    public class SubServerCommentBean {

        private boolean confirmState;
        private boolean successState;
        private String resultStr;
        /**
         * Unset values stay at Java defaults: state is 0, the three flags are false, and resultStr
         * and model are null.
         */
        private int state;
        private boolean tokenRefreshState;
        private SubDataBean model;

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

        public boolean isSuccessState() {
            return successState;
        }

        public void setSuccessState(boolean successState) {
            this.successState = successState;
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

        public SubDataBean getModel() {
            return model;
        }

        public void setModel(SubDataBean model) {
            this.model = model;
        }
    }


    /**
     * An inner class, so creating one needs an outer instance, e.g. outer.new SubDataBean().
     */
    public class SubDataBean {

        /**
         * Stored as float, so fractional values survive. A question that is never set reads as
         * 0.0f, which looks the same as a real zero.
         */
        private float company_question_four;
        private String company_name;
        private float company_question_three;
        private float company_question_two;
        private float company_question_one;
        /**
         * Held as its own field rather than computed from the five question values, so nothing in
         * this class keeps it consistent with them; e.g. setting question one to 5.0f leaves the
         * average unchanged.
         */
        private float company_average_score;
        /**
         * The only integer field in this type; it reads 0 when unset.
         */
        private int company_id;
        private float company_question_five;

        public float getCompany_question_four() {
            return company_question_four;
        }

        public void setCompany_question_four(float company_question_four) {
            this.company_question_four = company_question_four;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public float getCompany_question_three() {
            return company_question_three;
        }

        public void setCompany_question_three(float company_question_three) {
            this.company_question_three = company_question_three;
        }

        public float getCompany_question_two() {
            return company_question_two;
        }

        public void setCompany_question_two(float company_question_two) {
            this.company_question_two = company_question_two;
        }

        public float getCompany_question_one() {
            return company_question_one;
        }

        public void setCompany_question_one(float company_question_one) {
            this.company_question_one = company_question_one;
        }

        public float getCompany_average_score() {
            return company_average_score;
        }

        public void setCompany_average_score(float company_average_score) {
            this.company_average_score = company_average_score;
        }

        public int getCompany_id() {
            return company_id;
        }

        public void setCompany_id(int company_id) {
            this.company_id = company_id;
        }

        public float getCompany_question_five() {
            return company_question_five;
        }

        public void setCompany_question_five(float company_question_five) {
            this.company_question_five = company_question_five;
        }
    }
}
