/*
 * Holds a list response. The outer bean wraps a CompanyModelBean envelope whose model is a list of
 * SubDataBean entries, each with names, phone numbers, an ordering value, an average score and a
 * count. Callers reach the entries via getCompanyModel().getModel(). The list, like every field,
 * stays null until set, and getters return the stored references rather than copies.
 */
package com.melvivel.bean;

import java.util.List;

public class AvicCarEvaListBean {
    /**
     * Named CompanyModel instead of CommonModel, with getCompanyModel()/setCompanyModel(), so code
     * written against the other beans' getCommonModel() does not apply here.
     */
    private CompanyModelBean CompanyModel;

    public CompanyModelBean getCompanyModel() {
        return CompanyModel;
    }

    public void setCompanyModel(CompanyModelBean CompanyModel) {
        this.CompanyModel = CompanyModel;
    }

    public class CompanyModelBean {

        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
        private String resultStr;
        private int state;
        /**
         * Unlike the other envelopes, model here is a list. An empty list iterates zero times,
         * while an unset (null) list throws NullPointerException on iteration.
         */
        private List<SubDataBean> model;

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

        public List<SubDataBean> getModel() {
            return model;
        }

        public void setModel(List<SubDataBean> model) {
            this.model = model;
        }
    }

    public class SubDataBean {
        /**
         * id is a String here, while fields named id in the other beans are int, so leading zeros
         * or non-digits are kept.
         */
        private String id;
        private String name;
        private String name_short;
        private String hot_tel;
        /**
         * A String. If entries are sorted by it as text, "10" comes before "9", so convert it to a
         * number first when numeric order is wanted.
         */
        private String order_by_num;
        /**
         * A float, not a double, so the score keeps about seven significant digits. count is a
         * separate int that nothing here links to the score.
         */
        private float company_average_score;
        private int count;
        private String customerManagerPhone;

        public String getCustomerManagerPhone() {
            return customerManagerPhone;
        }

        public void setCustomerManagerPhone(String customerManagerPhone) {
            this.customerManagerPhone = customerManagerPhone;
        }

        public String getHot_tel() {
            return hot_tel;
        }

        public void setHot_tel(String hot_tel) {
            this.hot_tel = hot_tel;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public float getCompany_average_score() {
            return company_average_score;
        }

        public void setCompany_average_score(float company_average_score) {
            this.company_average_score = company_average_score;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName_short() {
            return name_short;
        }

        public void setName_short(String name_short) {
            this.name_short = name_short;
        }

        public String getOrder_by_num() {
            return order_by_num;
        }

        public void setOrder_by_num(String order_by_num) {
            this.order_by_num = order_by_num;
        }
    }

}
