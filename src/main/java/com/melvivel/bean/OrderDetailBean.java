/*
 * Carries one order's details inside a response envelope. The outer object holds a CommonModelBean
 * with result flags, a numeric state and a message, and that envelope's model holds one
 * SubModelBean with flight, price, company, department and matching fields. Every method is a
 * plain getter or setter: no totals, discounts or states are derived or checked. Both nested types
 * are non-static inner classes, so new needs an enclosing OrderDetailBean instance.
 */
package com.melvivel.bean;

public class OrderDetailBean {

    /**
     * Public as well as wrapped by a getter and setter. Direct assignment and setCommonModel reach
     * the same field, which is null until one of them runs.
     */
    public CommonModelBean CommonModel;

    public CommonModelBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(CommonModelBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    public class CommonModelBean {

        private SubModelBean model;
        private String resultStr;
        /**
         * Public while its sibling fields are private; assigning it directly and calling
         * setConfirmState have the same effect.
         */
        public boolean confirmState;
        /**
         * The envelope's own state, separate from SubModelBean.state, so the two can hold
         * different values.
         */
        private int state;
        private boolean tokenRefreshState;
        private boolean successState;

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

        public SubModelBean getModel() {
            return model;
        }

        public void setModel(SubModelBean model) {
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
     * The order record itself. Money values are split between doubles (totalprice, insurance,
     * coupon, bouncecoursefee, travelservicecost, fullPrice, parprice) and Strings (cost,
     * discount), so the two groups cannot be combined without conversion.
     */
    public class SubModelBean {

        private String flightno;
        /**
         * Kept as a String here, unlike the int farebasis in InternalAirTicketBean;
         * physic_farebasis is a second, independent String.
         */
        private String farebasis;
        /**
         * A String, so arithmetic needs parsing. Double.parseDouble throws NumberFormatException
         * on non-numeric text and NullPointerException on null.
         */
        private String cost;
        /**
         * Stored, not summed. Nothing here adds insurance or travelservicecost or subtracts
         * coupon, so totalprice can disagree with those parts.
         */
        private double totalprice;
        /**
         * One of several int codes (is_open_state, match_state, match_before_pay, match_confirm,
         * orderlist_admit, ticketstate). Each reads 0 when unset and is stored without a range
         * check.
         */
        private int is_open_state;
        private String ch_start;
        private String ch_end;
        /**
         * Binary floating point. Summing such values can leave tiny errors, for example 0.1 + 0.2
         * gives 0.30000000000000004, so totals shown to users need rounding.
         */
        private double insurance;
        private double coupon;
        private String discount;
        private double bouncecoursefee;
        private double travelservicecost;
        private String ticketNo;
        /**
         * Raw String with no parsing; the same holds for expenseTime.
         */
        private String departuretime;
        private String mileage;
        private String treeCostName;
        private String passengername;
        private String physic_farebasis;
        /**
         * id, companyId and deptId are ints that read 0 when unset. companyName and deptName are
         * stored separately and are not looked up from the ids.
         */
        private int id;
        private int companyId;
        private String companyName;
        private int deptId;
        private String deptName;
        private String bookingName;
        private String reservationMode;
        private String expenseTime;
        private double fullPrice;
        /**
         * The match fields are independent ints; setting one never changes the others.
         */
        private int match_state;
        private double parprice;
        private int match_before_pay;
        private int match_confirm;
        private int orderlist_admit;
        private String evidenceNo;
        private int ticketstate;
        /**
         * The record's own state, distinct from the envelope's state at CommonModelBean.state.
         */
        private int state;

        public String getTreeCostName() {
            return treeCostName;
        }

        public void setTreeCostName(String treeCostName) {
            this.treeCostName = treeCostName;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public int getOrderlist_admit() {
            return orderlist_admit;
        }

        public void setOrderlist_admit(int orderlist_admit) {
            this.orderlist_admit = orderlist_admit;
        }

        public int getMatch_state() {
            return match_state;
        }

        public void setMatch_state(int match_state) {
            this.match_state = match_state;
        }

        public double getInsurance() {
            return insurance;
        }

        public void setInsurance(double insurance) {
            this.insurance = insurance;
        }

        public double getCoupon() {
            return coupon;
        }

        public void setCoupon(double coupon) {
            this.coupon = coupon;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getPhysic_farebasis() {
            return physic_farebasis;
        }

        public void setPhysic_farebasis(String physic_farebasis) {
            this.physic_farebasis = physic_farebasis;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public int getIs_open_state() {
            return is_open_state;
        }

        public void setIs_open_state(int is_open_state) {
            this.is_open_state = is_open_state;
        }

        public double getParprice() {
            return parprice;
        }

        public void setParprice(double parprice) {
            this.parprice = parprice;
        }

        public double getBouncecoursefee() {
            return bouncecoursefee;
        }

        public void setBouncecoursefee(double bouncecoursefee) {
            this.bouncecoursefee = bouncecoursefee;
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
