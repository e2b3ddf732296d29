/*
 * Holds an expense list response. Its CommonModelBean has the same status fields as the sibling
 * beans plus a list of ModelBean records, each with flight, ticket, price and state fields and a
 * nested CategoryModelBean. Every class only stores values: totals, fees and state codes arrive
 * already set and are never summed, compared or decoded here. The inner classes are non-static, so
 * ModelBean and CategoryModelBean instances belong to an outer AvicCarExpendListBean instance.
 */
package com.melvivel.bean;

import java.util.List;

public class AvicCarExpendListBean {
    /**
     * This field is private, unlike the public field of the same name in AvicCarEvectionTypeBean,
     * so access goes through getCommonModel and setCommonModel.
     */
    private CommonModelBean CommonModel;

    public CommonModelBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(CommonModelBean commonModel) {
        CommonModel = commonModel;
    }

    public class CommonModelBean{
        /**
         * Uses the same six status fields as the other response beans but declares them in a
         * different order. Field order has no effect on the getters.
         */
        private boolean tokenRefreshState;
        /**
         * Null until set, and returned without copying, so changes made through getModel show up
         * in this bean.
         */
        private List<ModelBean> model;
        private boolean confirmState;
        private String resultStr;
        private int state;
        private boolean successState;

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
        }

        public List<ModelBean> getModel() {
            return model;
        }

        public void setModel(List<ModelBean> model) {
            this.model = model;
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
    }
    /**
     * One expense record. Money fields are doubles, so arithmetic on them carries binary rounding;
     * for example, 0.1 + 0.2 yields 0.30000000000000004. Round values before display or equality
     * checks.
     */
    public class ModelBean{
        private int id;

        private String companyName;
        private String deptName;

        private int return_state;//是否退票 (0、未退票；1、已退票)
        private int is_open_state;//0、申请发票；1、已申请发票；2、已邮寄发票
        /**
         * alteration_state and match_state have no code list here. Like the other int states they
         * read 0 when unset, and 0 is also the first listed code for return_state and
         * is_open_state, so an unset record looks like one in that first state.
         */
        private int alteration_state;
        private int match_state;

        /**
         * The getter and setter sit above the mileage field they use. Java resolves fields across
         * the whole class body, so this order compiles the same as declaring the field first.
         */
        public double getMileage() {
            return mileage;
        }

        public void setMileage(double mileage) {
            this.mileage = mileage;
        }

        private double mileage;

        private double bouncecoursefee;//改签费
        private String ch_end;
        private String ch_start;
        private int companyId;
        /**
         * Kept as a string, so any time format passes through without parsing.
         */
        private String departuretime;//起飞时间
        private int deptId;//部门id
        private String evidenceNo;//凭证号

        /**
         * Same ordering as for mileage: expenseTime is declared just below its accessors.
         */
        public String getExpenseTime() {
            return expenseTime;
        }

        public void setExpenseTime(String expenseTime) {
            this.expenseTime = expenseTime;
        }

        private String expenseTime;
        private String farebasis;//运价基础
        private String flightno;//航班号
        private double fullPrice;//全价
        private String passengername;
        /**
         * reservationMode is a String even though its codes are digits, so compare it as text, for
         * example "1".equals(mode), not as an int.
         */
        private String reservationMode;//预定方式 (0 默认 1 差标申请 2 差标外申请)
        private String ticketNo;//机票信息单号
        /**
         * ticketstate and alteration_state are separate fields, and nothing in this class keeps
         * them consistent with each other.
         */
        private int ticketstate;//0、未改签；1、已改签
        /**
         * totalprice is stored on its own and is not derived here from fullPrice, parprice,
         * travelservicecost or bouncecoursefee. Changing any of those does not update it.
         */
        private double totalprice;//  总额
        private double travelservicecost;// 服务费
        private String bookingName;
        private double parprice;//手续费
        private int match_before_pay;//0 确认 预定状态  1到达支付时间
        private int match_confirm;//0 申请中 1 已确认 2 驳回
        /**
         * Null until set, so code that reads c_pay_state through getBillCategoryModel must check
         * for null first.
         */
        private CategoryModelBean billCategoryModel;


        public CategoryModelBean getBillCategoryModel() {
            return billCategoryModel;
        }

        public void setBillCategoryModel(CategoryModelBean billCategoryModel) {
            this.billCategoryModel = billCategoryModel;
        }

        public String getBookingName() {
            return bookingName;
        }

        public void setBookingName(String bookingName) {
            this.bookingName = bookingName;
        }

        public double getBouncecoursefee() {
            return bouncecoursefee;
        }

        public void setBouncecoursefee(double bouncecoursefee) {
            this.bouncecoursefee = bouncecoursefee;
        }

        public String getCh_end() {
            return ch_end;
        }

        public void setCh_end(String ch_end) {
            this.ch_end = ch_end;
        }

        public String getCh_start() {
            return ch_start;
        }

        public void setCh_start(String ch_start) {
            this.ch_start = ch_start;
        }


        public int getAlteration_state() {
            return alteration_state;
        }

        public void setAlteration_state(int alteration_state) {
            this.alteration_state = alteration_state;
        }

        public int getReturn_state() {
            return return_state;
        }

        public void setReturn_state(int return_state) {
            this.return_state = return_state;
        }

        public int getIs_open_state() {
            return is_open_state;
        }

        public void setIs_open_state(int is_open_state) {
            this.is_open_state = is_open_state;
        }

        public int getMatch_state() {
            return match_state;
        }

        public void setMatch_state(int match_state) {
            this.match_state = match_state;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getDeparturetime() {
            return departuretime;
        }

        public void setDeparturetime(String departuretime) {
            this.departuretime = departuretime;
        }

        public int getDeptId() {
            return deptId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getEvidenceNo() {
            return evidenceNo;
        }

        public void setEvidenceNo(String evidenceNo) {
            this.evidenceNo = evidenceNo;
        }

        public String getFarebasis() {
            return farebasis;
        }

        public void setFarebasis(String farebasis) {
            this.farebasis = farebasis;
        }

        public String getFlightno() {
            return flightno;
        }

        public void setFlightno(String flightno) {
            this.flightno = flightno;
        }

        public double getFullPrice() {
            return fullPrice;
        }

        public void setFullPrice(double fullPrice) {
            this.fullPrice = fullPrice;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMatch_before_pay() {
            return match_before_pay;
        }

        public void setMatch_before_pay(int match_before_pay) {
            this.match_before_pay = match_before_pay;
        }

        public int getMatch_confirm() {
            return match_confirm;
        }

        public void setMatch_confirm(int match_confirm) {
            this.match_confirm = match_confirm;
        }



        public double getParprice() {
            return parprice;
        }

        public void setParprice(double parprice) {
            this.parprice = parprice;
        }

        public String getPassengername() {
            return passengername;
        }

        public void setPassengername(String passengername) {
            this.passengername = passengername;
        }

        public String getReservationMode() {
            return reservationMode;
        }

        public void setReservationMode(String reservationMode) {
            this.reservationMode = reservationMode;
        }

        public String getTicketNo() {
            return ticketNo;
        }

        public void setTicketNo(String ticketNo) {
            this.ticketNo = ticketNo;
        }

        public int getTicketstate() {
            return ticketstate;
        }

        public void setTicketstate(int ticketstate) {
            this.ticketstate = ticketstate;
        }

        public double getTotalprice() {
            return totalprice;
        }

        public void setTotalprice(double totalprice) {
            this.totalprice = totalprice;
        }

        public double getTravelservicecost() {
            return travelservicecost;
        }

        public void setTravelservicecost(double travelservicecost) {
            this.travelservicecost = travelservicecost;
        }
    }
    /**
     * Holds payment info for one record, with c_create_time kept as a String. In the code list for
     * c_pay_state below, 0 and 1 fall into one group and 2 into the other. A check that splits the
     * two groups should therefore test against 2, not against 0.
     */
    public class CategoryModelBean{
        private int c_pay_state;//0,1 未出款  2 已出款
        private String c_create_time;

        public String getC_create_time() {
            return c_create_time;
        }

        public void setC_create_time(String c_create_time) {
            this.c_create_time = c_create_time;
        }

        public int getC_pay_state() {
            return c_pay_state;
        }

        public void setC_pay_state(int c_pay_state) {
            this.c_pay_state = c_pay_state;
        }
    }
}
