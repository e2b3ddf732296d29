/*
 * Holds a response for one detail record. CommonModel wraps the status fields shared with the
 * other response beans, plus a single SubModelBean carrying approval, creation, international
 * order, image and contact data. Times are kept as Strings and image addresses as a list, with no
 * parsing; every accessor reads or writes its field directly. Both nested types are non-static
 * inner classes and need an enclosing AvicCarInternalSpDetailBean to be created.
 */
package com.melvivel.bean;

import java.util.List;

public class AvicCarInternalSpDetailBean {

    private SubCommonModelBean CommonModel;

    public SubCommonModelBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(SubCommonModelBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    public class SubCommonModelBean {

        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
        private int state;
        private String resultStr;
        /**
         * A single object here, unlike the List held by AvicCarInternalStaffBean; it stays null
         * until set.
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

        public SubModelBean getModel() {
            return model;
        }

        public void setModel(SubModelBean model) {
            this.model = model;
        }
    }

    public class SubModelBean {

        /**
         * A boxed Integer that can be null, whereas the other numeric fields are primitive ints
         * defaulting to 0. Only this field can show "absent".
         */
        private Integer approval_state;
        private int approval_employee_id;
        private int id;
        private String name;
        /**
         * Both timestamps stay raw Strings with no format enforced. Any ordering or comparison of
         * them is left to the caller.
         */
        private String approval_time;
        private String create_time;
        private String remarks;
        private int international_state;
        private int international_orderlist_id;
        /**
         * Null until set. getImag_url returns the stored list itself, so a caller adding to it
         * changes this bean's contents.
         */
        private List<String> imag_url;
        /**
         * An int, so it reads 0 when the response never sets it.
         */
        private int internationalQuotationSchemeId;
        private String tel;

        public int getInternational_state() {
            return international_state;
        }

        public void setInternational_state(int international_state) {
            this.international_state = international_state;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getApproval_time() {
            return approval_time;
        }

        public void setApproval_time(String approval_time) {
            this.approval_time = approval_time;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public int getInternationalQuotationSchemeId() {
            return internationalQuotationSchemeId;
        }

        public void setInternationalQuotationSchemeId(int internationalQuotationSchemeId) {
            this.internationalQuotationSchemeId = internationalQuotationSchemeId;
        }

        public int getId() {
            return id;
        }

        public List<String> getImag_url() {
            return imag_url;
        }

        public void setImag_url(List<String> imag_url) {
            this.imag_url = imag_url;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Integer getApproval_state() {
            return approval_state;
        }

        public void setApproval_state(Integer approval_state) {
            this.approval_state = approval_state;
        }

        public int getInternational_orderlist_id() {
            return international_orderlist_id;
        }

        public void setInternational_orderlist_id(int international_orderlist_id) {
            this.international_orderlist_id = international_orderlist_id;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public int getApproval_employee_id() {
            return approval_employee_id;
        }

        public void setApproval_employee_id(int approval_employee_id) {
            this.approval_employee_id = approval_employee_id;
        }
    }
}
