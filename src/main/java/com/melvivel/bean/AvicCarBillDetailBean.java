/*
 * Holds a reply whose CommonModel is a BillDetailSubData. That object carries the usual status
 * fields and a SubData model describing one record by bill number, creation time, several prices,
 * a pay state, a category id and an id. Nothing is computed: each getter returns what its setter
 * stored, with 0 or 0.0 for numbers and null for references never set.
 */
package com.melvivel.bean;

/**
 * 用车详情bean
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class AvicCarBillDetailBean {
    public class BillDetailSubData {
        private boolean confirmState;
        /**
         * model is null until set, so getCommonModel().getModel() yields null unless both layers
         * have been filled.
         */
        private SubData model;
        private String resultStr;
        private int state;
        private boolean successState;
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

        public SubData getModel() {
            return model;
        }

        public void setModel(SubData model) {
            this.model = model;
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
    }

    /**
     * 消费项目详情
     */
    public class SubData {
        /**
         * c_billnum is a String, so a bill number keeps any leading zeros or letters it arrives
         * with. c_create_time is also a raw String and is never parsed here.
         */
        private String c_billnum;
        /**
         * The price fields are doubles, so arithmetic on them follows binary floating point: for
         * example, 0.1 + 0.2 yields 0.30000000000000004 rather than 0.3.
         */
        private double c_categoryprice;
        private String c_create_time;
        private double c_originalprice;
        /**
         * c_pay_state is a plain int with no constants or checks here; an unset value reads 0, the
         * same as a 0 sent by the server.
         */
        private int c_pay_state;
        private double c_paymentprice;
        private int category_id;
        /**
         * expenseprice and unexpenseprice are stored separately and are not kept in step with
         * c_paymentprice or with each other; setting one leaves the others as they were.
         */
        private double expenseprice;
        private int id;
        private double unexpenseprice;

        public String getC_billnum() {
            return c_billnum;
        }

        public void setC_billnum(String c_billnum) {
            this.c_billnum = c_billnum;
        }

        public double getC_categoryprice() {
            return c_categoryprice;
        }

        public void setC_categoryprice(double c_categoryprice) {
            this.c_categoryprice = c_categoryprice;
        }

        public String getC_create_time() {
            return c_create_time;
        }

        public void setC_create_time(String c_create_time) {
            this.c_create_time = c_create_time;
        }

        public double getC_originalprice() {
            return c_originalprice;
        }

        public void setC_originalprice(double c_originalprice) {
            this.c_originalprice = c_originalprice;
        }

        public int getC_pay_state() {
            return c_pay_state;
        }

        public void setC_pay_state(int c_pay_state) {
            this.c_pay_state = c_pay_state;
        }

        public double getC_paymentprice() {
            return c_paymentprice;
        }

        public void setC_paymentprice(double c_paymentprice) {
            this.c_paymentprice = c_paymentprice;
        }

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public double getExpenseprice() {
            return expenseprice;
        }

        public void setExpenseprice(double expenseprice) {
            this.expenseprice = expenseprice;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getUnexpenseprice() {
            return unexpenseprice;
        }

        public void setUnexpenseprice(double unexpenseprice) {
            this.unexpenseprice = unexpenseprice;
        }
    }

    // The field is CommonModel with a capital C while its accessors are getCommonModel and
    // setCommonModel. This mirrors AdGroupBean's layout, though there CommonModel holds a
    // different type.
    private BillDetailSubData CommonModel;

    public BillDetailSubData getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(BillDetailSubData commonModel) {
        CommonModel = commonModel;
    }
}
