/*
 * Holds one paged list of order rows as plain mutable data. The outer object owns a single page
 * holder, and that holder owns a list of row objects. Nothing here computes or checks a value:
 * each setter stores what it is given and each getter returns it unchanged, so a caller fills the
 * objects first and reads them afterwards. Both nested classes are inner (non-static) classes, so
 * every instance is tied to an outer instance, and code outside this class must create them as
 * outer.new SubPageBean() or outer.new SubListBean().
 */
package com.melvivel.bean;

import java.util.List;

public class AvicCarDepartBillOrderBean {
    /**
     * Null until setPage runs. getPage hands back this same reference, so a caller that changes
     * the returned page changes the one held here, and readers must check for null before going
     * deeper.
     */
    private SubPageBean page;

    public SubPageBean getPage() {
        return page;
    }

    public void setPage(SubPageBean page) {
        this.page = page;
    }

    /**
     * Carries one page of rows plus counters and status values that arrive alongside it. Every
     * field is independent, and no method ties the counters to the list.
     */
    public class SubPageBean{
        /**
         * Stays null until setList is called, so a for-each over getList() on a fresh instance
         * throws NullPointerException. The list is stored by reference, not copied, and
         * setList(null) is accepted.
         */
        private List<SubListBean> list;
        /**
         * pageNum and pageSize are plain ints that start at 0. Nothing here rejects zero or
         * negative values.
         */
        private int pageNum;
        private int pageSize;
        private boolean result;
        private String resultMsg;
        private int state;
        private boolean tokenRefreshState;
        /**
         * totalPage and totalRow are stored, never derived. With pageSize 10 and totalRow 25,
         * totalPage reads 3 only if a caller set it to 3, and stays 0 otherwise.
         */
        private int totalPage;
        private int totalRow;

        public List<SubListBean> getList() {
            return list;
        }

        public void setList(List<SubListBean> list) {
            this.list = list;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * Boolean accessors use the is prefix rather than get, following the JavaBeans naming
         * convention, which gives isResult and isTokenRefreshState.
         */
        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        /**
         * resultMsg may be null. It is held apart from result and state, so a caller cannot assume
         * a message exists when result is false.
         */
        public String getResultMsg() {
            return resultMsg;
        }

        public void setResultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getTotalRow() {
            return totalRow;
        }

        public void setTotalRow(int totalRow) {
            this.totalRow = totalRow;
        }
    }

    /**
     * Describes one row of the list. Fields mix camelCase and underscore names, and every field
     * has exactly one getter and one setter named from the field as spelled. Renaming a field
     * therefore means renaming its accessors and every caller.
     */
    public class SubListBean{
        private int alteration_state;
        private String bookingName;
        /**
         * Amounts such as this one, coupon, fullPrice, insurance, mileage, parprice, totalprice
         * and travelservicecost are double and start at 0.0, so an unset amount reads the same as
         * a real zero.
         */
        private double bouncecoursefee;
        private String ch_end;
        private String ch_start;
        private int companyId;
        private String companyName;
        /**
         * cost and discount are String while the other amounts are double. Summing or comparing
         * them needs a parse step first, and that step must handle null or non-numeric text.
         */
        private String cost;
        private double coupon;
        /**
         * Time values here and in expenseTime are plain strings. No format is checked or parsed,
         * so they hold whatever text was set.
         */
        private String departuretime;
        private int deptId;
        private String deptName;
        private String discount;
        private String evidenceNo;
        private String expenseTime;
        private String farebasis;
        private String flightno;
        private double fullPrice;
        /**
         * id, companyId, deptId and journey_id are int and default to 0, so a value of 0 does not
         * tell a missing id from a real one.
         */
        private int id;
        private double insurance;
        /**
         * State-like fields such as is_open_state, alteration_state, match_state, return_state and
         * ticketstate are plain ints. Nothing here limits them to any set of codes.
         */
        private int is_open_state;
        private int journey_id;
        private int match_before_pay;
        private int match_confirm;
        private int match_state;
        private double mileage;
        private int orderlist_admit;
        private double parprice;
        private String passengername;
        private String physic_farebasis;
        private String reservationMode;
        private int return_state;
        private String ticketNo;
        private int ticketstate;
        private double totalprice;
        private double travelservicecost;
        private String treeCostName;




        /**
         * The accessors below follow a different order from the field list above, so match each
         * one by name, not by position.
         */
        public String getTreeCostName() {
            return treeCostName;
        }

        public void setTreeCostName(String treeCostName) {
            this.treeCostName = treeCostName;
        }

        public int getMatch_before_pay() {
            return match_before_pay;
        }

        public void setMatch_before_pay(int match_before_pay) {
            this.match_before_pay = match_before_pay;
        }

        public double getInsurance() {
            return insurance;
        }

        public void setInsurance(double insurance) {
            this.insurance = insurance;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getDeparturetime() {
            return departuretime;
        }

        public void setDeparturetime(String departuretime) {
            this.departuretime = departuretime;
        }

        public String getPassengername() {
            return passengername;
        }

        public void setPassengername(String passengername) {
            this.passengername = passengername;
        }

        public int getMatch_state() {
            return match_state;
        }

        public void setMatch_state(int match_state) {
            this.match_state = match_state;
        }

        public String getCh_end() {
            return ch_end;
        }

        public void setCh_end(String ch_end) {
            this.ch_end = ch_end;
        }

        /**
         * Returns the row's id as set. This class defines no equals or hashCode, so two rows with
         * the same id are still different objects in sets and maps.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getBouncecoursefee() {
            return bouncecoursefee;
        }

        public void setBouncecoursefee(double bouncecoursefee) {
            this.bouncecoursefee = bouncecoursefee;
        }

        public int getMatch_confirm() {
            return match_confirm;
        }

        public void setMatch_confirm(int match_confirm) {
            this.match_confirm = match_confirm;
        }

        public String getPhysic_farebasis() {
            return physic_farebasis;
        }

        public void setPhysic_farebasis(String physic_farebasis) {
            this.physic_farebasis = physic_farebasis;
        }

        public double getTravelservicecost() {
            return travelservicecost;
        }

        public void setTravelservicecost(double travelservicecost) {
            this.travelservicecost = travelservicecost;
        }

        public String getEvidenceNo() {
            return evidenceNo;
        }

        public void setEvidenceNo(String evidenceNo) {
            this.evidenceNo = evidenceNo;
        }

        public double getCoupon() {
            return coupon;
        }

        public void setCoupon(double coupon) {
            this.coupon = coupon;
        }

        public int getOrderlist_admit() {
            return orderlist_admit;
        }

        public void setOrderlist_admit(int orderlist_admit) {
            this.orderlist_admit = orderlist_admit;
        }

        public double getMileage() {
            return mileage;
        }

        public void setMileage(double mileage) {
            this.mileage = mileage;
        }

        /**
         * Returned as stored. No method here adds up the other amounts, so totalprice need not
         * equal any sum of them.
         */
        public double getTotalprice() {
            return totalprice;
        }

        public void setTotalprice(double totalprice) {
            this.totalprice = totalprice;
        }

        public int getTicketstate() {
            return ticketstate;
        }

        public void setTicketstate(int ticketstate) {
            this.ticketstate = ticketstate;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getFarebasis() {
            return farebasis;
        }

        public void setFarebasis(String farebasis) {
            this.farebasis = farebasis;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getCh_start() {
            return ch_start;
        }

        public void setCh_start(String ch_start) {
            this.ch_start = ch_start;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public int getJourney_id() {
            return journey_id;
        }

        public void setJourney_id(int journey_id) {
            this.journey_id = journey_id;
        }

        public String getTicketNo() {
            return ticketNo;
        }

        public void setTicketNo(String ticketNo) {
            this.ticketNo = ticketNo;
        }

        public String getReservationMode() {
            return reservationMode;
        }

        public void setReservationMode(String reservationMode) {
            this.reservationMode = reservationMode;
        }

        public int getIs_open_state() {
            return is_open_state;
        }

        public void setIs_open_state(int is_open_state) {
            this.is_open_state = is_open_state;
        }

        public String getBookingName() {
            return bookingName;
        }

        public void setBookingName(String bookingName) {
            this.bookingName = bookingName;
        }

        public int getAlteration_state() {
            return alteration_state;
        }

        public void setAlteration_state(int alteration_state) {
            this.alteration_state = alteration_state;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public int getReturn_state() {
            return return_state;
        }

        public void setReturn_state(int return_state) {
            this.return_state = return_state;
        }

        public double getParprice() {
            return parprice;
        }

        public void setParprice(double parprice) {
            this.parprice = parprice;
        }

        public double getFullPrice() {
            return fullPrice;
        }

        public void setFullPrice(double fullPrice) {
            this.fullPrice = fullPrice;
        }

        public String getFlightno() {
            return flightno;
        }

        public void setFlightno(String flightno) {
            this.flightno = flightno;
        }

        public int getDeptId() {
            return deptId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        /**
         * expenseTime comes back exactly as it was given, null included.
         */
        public String getExpenseTime() {
            return expenseTime;
        }

        public void setExpenseTime(String expenseTime) {
            this.expenseTime = expenseTime;
        }
    }


}
