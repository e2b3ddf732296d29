/*
 * Holds a paged list result as plain data: the outer object wraps one page object, which carries a
 * list of row objects plus paging counters and status fields. Nothing is computed anywhere. Each
 * method either returns one field or replaces it, so values go in through the setters and come out
 * through the getters unchanged. Both nested classes are non-static inner classes, so every page
 * or row instance is bound to an enclosing instance of the outer class. Primitive fields read as
 * 0, 0.0 or false until set, while String, list and page references read as null.
 */
package com.melvivel.bean;

import java.util.List;

/**
 * Top-level holder whose only state is the page reference, so a fresh instance has nothing to read
 * until setPage runs.
 */
public class AvicCarOrderListBean {

    /**
     * Null by default, so a caller walking getPage().getList() has to check for null at both steps
     * before iterating rows.
     */
    private OrderListSubData page;


    public OrderListSubData getPage() {
        return page;
    }

    /**
     * Stores the reference as given, with no copy, so later changes made through the caller's
     * handle show up here as well.
     */
    public void setPage(OrderListSubData page) {
        this.page = page;
    }

    /**
     * As a non-static inner class, an instance built in code needs an outer object first, as in
     * holder.new OrderListSubData(), and there is no static factory.
     */
    public class OrderListSubData {

        /**
         * Null until setList runs, and setList keeps the caller's list object itself, so adding or
         * removing rows through either reference changes what getList returns.
         */
        private List<ListSubData> list;
        /**
         * The four paging counters are plain int, so an unset value reads as 0 and cannot be told
         * apart from a real 0. No check ties them together: totalPage 3 with pageSize 10 allows at
         * most 30 rows, yet totalRow 95 is accepted alongside them.
         */
        private int pageNum;
        private int pageSize;
        /**
         * Status fields sit beside the paging data: result and tokenRefreshState default to false
         * and resultMsg to null, and none of them is tied to state by any code here.
         */
        private boolean result;
        private String resultMsg;
        private int state;
        private boolean tokenRefreshState;
        private int totalPage;
        private int totalRow;

        /**
         * Boolean properties use the is prefix of the JavaBeans naming pattern, so this pair
         * describes the property tokenRefreshState.
         */
        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
        }

        public List<ListSubData> getList() {
            return list;
        }

        public void setList(List<ListSubData> list) {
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

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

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
     * One row of the page list. Like the page class it is a non-static inner class, and it only
     * stores values, so no field is validated or derived from another.
     */
    public class ListSubData {

        private String passengername;
        private int ticketstate;
        private int deptId;
        private String deptName;
        private int companyId;
        /**
         * Underscore names such as ch_start are used as they stand in field, getter and setter, as
         * in getCh_start.
         */
        private String ch_start;
        private String ch_end;
        private String bookingName;
        /**
         * Amounts are held as double, so decimal values are binary approximations, and summing or
         * printing rows needs explicit rounding: 0.1 + 0.2 yields 0.30000000000000004.
         */
        private double totalprice;
        private String departuretime;
        private int id;
        private String companyName;
        private String flightno;


        private String expenseTime;
        private String farebasis;
        private String evidenceNo;
        private double fullPrice;
        private String ticketNo;
        private String physic_farebasis;
        private String reservationMode;
        /**
         * The only boolean on a row. It is false until setSelectFlag is called, and nothing in
         * this class reads or changes it.
         */
        private boolean selectFlag;
        /**
         * Integer codes are stored unchecked, so any int, negatives included, is accepted, and an
         * unset code reads as 0.
         */
        private int match_confirm;

        private int return_state;
        private int alteration_state;
        private int is_open_state;

        /**
         * Reads a field declared a few lines below. Java resolves fields across the whole class
         * body, so where a declaration sits among the methods has no effect.
         */
        public double getMileage() {
            return mileage;
        }

        public void setMileage(double mileage) {
            this.mileage = mileage;
        }

        private double mileage;

        public String getPhysic_farebasis() {
            return physic_farebasis;
        }

        public void setPhysic_farebasis(String physic_farebasis) {
            this.physic_farebasis = physic_farebasis;
        }

        public int getIs_open_state() {
            return is_open_state;
        }

        public void setIs_open_state(int is_open_state) {
            this.is_open_state = is_open_state;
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

        /**
         * Declared between accessor pairs, like mileage. It holds 0.0 until setBouncecoursefee
         * runs.
         */
        private double bouncecoursefee;

        public double getBouncecoursefee() {
            return bouncecoursefee;
        }

        public void setBouncecoursefee(double bouncecoursefee) {
            this.bouncecoursefee = bouncecoursefee;
        }

        private int match_state;

        public int getMatch_state() {
            return match_state;
        }

        public void setMatch_state(int match_state) {
            this.match_state = match_state;
        }

        /**
         * Stored independently of totalprice. Setting parprice or travelservicecost does not
         * recompute it, so parprice 500 and travelservicecost 20 can sit next to a totalprice of 0
         * until that setter is called too.
         */
        private double parprice;
        private double travelservicecost;

        public double getParprice() {
            return parprice;
        }

        public void setParprice(double parprice) {
            this.parprice = parprice;
        }

        public double getTravelservicecost() {
            return travelservicecost;
        }

        public void setTravelservicecost(double travelservicecost) {
            this.travelservicecost = travelservicecost;
        }

        public int getTicketstate() {
            return ticketstate;
        }

        public void setTicketstate(int ticketstate) {
            this.ticketstate = ticketstate;
        }

        /**
         * Another int code with a 0 default, kept beside match_confirm and match_state with no
         * link between the three.
         */
        private int match_before_pay;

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


        public boolean isSelectFlag() {
            return selectFlag;
        }

        public void setSelectFlag(boolean selectFlag) {
            this.selectFlag = selectFlag;
        }

        public String getBookingName() {
            return bookingName;
        }

        public void setBookingName(String bookingName) {
            this.bookingName = bookingName;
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

        public String getExpenseTime() {
            return expenseTime;
        }

        public void setExpenseTime(String expenseTime) {
            this.expenseTime = expenseTime;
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

        public double getTotalprice() {
            return totalprice;
        }

        public void setTotalprice(double totalprice) {
            this.totalprice = totalprice;
        }

    }
}
