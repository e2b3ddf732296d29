/*
 * Holds one journey record as nested plain data: the outer bean carries a JourneyModelBean with
 * status flags, an int state and result text, whose ModelBean holds summed prices, ticket,
 * passenger, company and state fields, plus an EvectionSimpleModelBean with approval and creation
 * data. Every member only stores or returns what it is given. A full read goes getJourneyModel(),
 * getModel(), then getEvectionSimpleModel(), and each of these hops may return null. All three
 * nested classes are inner (non-static), so code that builds them needs an enclosing
 * AvicCarTravelDetailBean, as in outer.new ModelBean().
 */
package com.melvivel.bean;

public class AvicCarTravelDetailBean {

    /**
     * Null until setJourneyModel is called. The getter returns this same reference, not a copy.
     */
    private JourneyModelBean journeyModel;

    public JourneyModelBean getJourneyModel() {
        return journeyModel;
    }

    public void setJourneyModel(JourneyModelBean journeyModel) {
        this.journeyModel = journeyModel;
    }

    /**
     * Inner wrapper whose flags start false, whose state starts 0, and whose resultStr and model
     * start null. No flag is tied to whether model is set.
     */
    public class JourneyModelBean {

        private boolean tokenRefreshState;
        private boolean confirmState;
        private String resultStr;
        private int state;
        private boolean successState;
        /**
         * Only route to the journey details. It stays null until setModel, so getModel().getId()
         * throws NullPointerException on a fresh wrapper.
         */
        private ModelBean model;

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

        /**
         * Returns the stored ModelBean reference unchanged, which may be null.
         */
        public ModelBean getModel() {
            return model;
        }

        public void setModel(ModelBean model) {
            this.model = model;
        }
    }

    /**
     * Inner class with snake_case and run-together field names; each pair of accessors follows its
     * field name exactly, e.g. getCostcenter_name.
     */
    public class ModelBean {

        /**
         * The sum* doubles are separate stored values. sumtotalprice is not computed from
         * sumrealprice or sumservicefee here, so each must be set on its own.
         */
        private double sumrealprice;
        private double sumservicefee;
        private int is_open_state;
        private String costcenter_name;
        private String passengername;
        private String placeofdeparture;
        private String discount_cn;
        private String booking_name;
        private double sumtotalprice;
        private double sumbackrealprice;
        /**
         * ticketstate, reservation_mode and the other int codes default to 0 and have no checks or
         * meanings in this code.
         */
        private int ticketstate;
        private String company;
        private String farebasis;
        private String deptment;
        private double summileage;
        private String flightno;
        private int customer_is_download;
        private String physic_farebasis;
        private String destination;
        /**
         * departuretime and predate are raw Strings; nothing here parses, checks or compares them
         * as dates.
         */
        private String departuretime;
        private int reservation_mode;
        private String predate;
        private double sumparpriceandtax;
        /**
         * Third level of nesting. It is null until setEvectionSimpleModel, so code reading the
         * approval data must check it first.
         */
        private EvectionSimpleModelBean evectionSimpleModel;
        /**
         * Boxed Integer, unlike the other state fields, so it can hold null. Unboxing it into an
         * int when it is null throws NullPointerException.
         */
        private Integer expense_exception_state;
        private int id;
        private int journey_comment;
        private int user_confirm_state;
        /**
         * coupon and insurance are stored as given, with no sign or range check, and are not
         * folded into any sum field here.
         */
        private double coupon;
        private double insurance;
        private int journey_expense_state;
        private String ticket_id;
        private String phoneNumber;
        private String tmcEmergencyPerson;
        private String tmcEmergencyPhone;

        /**
         * Plain int, so a missing company id reads 0.
         */
        private int company_id;

        /**
         * May return null; use equals or check for null before treating it as an int.
         */
        public Integer getExpense_exception_state() {
            return expense_exception_state;
        }

        public void setExpense_exception_state(Integer expense_exception_state) {
            this.expense_exception_state = expense_exception_state;
        }

        /**
         * Returns the nested reference itself, so changes made through it alter this ModelBean's
         * data.
         */
        public EvectionSimpleModelBean getEvectionSimpleModel() {
            return evectionSimpleModel;
        }

        public void setEvectionSimpleModel(EvectionSimpleModelBean evectionSimpleModel) {
            this.evectionSimpleModel = evectionSimpleModel;
        }

        public String getCostcenter_name() {
            return costcenter_name;
        }

        public void setCostcenter_name(String costcenter_name) {
            this.costcenter_name = costcenter_name;
        }

        public String getBooking_name() {
            return booking_name;
        }

        public void setBooking_name(String booking_name) {
            this.booking_name = booking_name;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public double getCoupon() {
            return coupon;
        }

        public void setCoupon(double coupon) {
            this.coupon = coupon;
        }

        /**
         * customer_is_download holds any int, with no check on its value.
         */
        public int getCustomer_is_download() {
            return customer_is_download;
        }

        public void setCustomer_is_download(int customer_is_download) {
            this.customer_is_download = customer_is_download;
        }

        public String getDeparturetime() {
            return departuretime;
        }

        public void setDeparturetime(String departuretime) {
            this.departuretime = departuretime;
        }

        public String getDeptment() {
            return deptment;
        }

        public void setDeptment(String deptment) {
            this.deptment = deptment;
        }

        public String getDestination() {
            return destination;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public String getDiscount_cn() {
            return discount_cn;
        }

        public void setDiscount_cn(String discount_cn) {
            this.discount_cn = discount_cn;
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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getInsurance() {
            return insurance;
        }

        public void setInsurance(double insurance) {
            this.insurance = insurance;
        }

        public int getIs_open_state() {
            return is_open_state;
        }

        public void setIs_open_state(int is_open_state) {
            this.is_open_state = is_open_state;
        }

        public int getJourney_expense_state() {
            return journey_expense_state;
        }

        public void setJourney_expense_state(int journey_expense_state) {
            this.journey_expense_state = journey_expense_state;
        }

        public String getPassengername() {
            return passengername;
        }

        public void setPassengername(String passengername) {
            this.passengername = passengername;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getPhysic_farebasis() {
            return physic_farebasis;
        }

        public void setPhysic_farebasis(String physic_farebasis) {
            this.physic_farebasis = physic_farebasis;
        }

        public String getPlaceofdeparture() {
            return placeofdeparture;
        }

        public void setPlaceofdeparture(String placeofdeparture) {
            this.placeofdeparture = placeofdeparture;
        }

        public String getPredate() {
            return predate;
        }

        public void setPredate(String predate) {
            this.predate = predate;
        }

        public int getReservation_mode() {
            return reservation_mode;
        }

        public void setReservation_mode(int reservation_mode) {
            this.reservation_mode = reservation_mode;
        }

        public double getSumbackrealprice() {
            return sumbackrealprice;
        }

        public void setSumbackrealprice(double sumbackrealprice) {
            this.sumbackrealprice = sumbackrealprice;
        }

        public double getSummileage() {
            return summileage;
        }

        public void setSummileage(double summileage) {
            this.summileage = summileage;
        }

        public double getSumparpriceandtax() {
            return sumparpriceandtax;
        }

        public void setSumparpriceandtax(double sumparpriceandtax) {
            this.sumparpriceandtax = sumparpriceandtax;
        }

        public double getSumrealprice() {
            return sumrealprice;
        }

        public void setSumrealprice(double sumrealprice) {
            this.sumrealprice = sumrealprice;
        }

        public double getSumservicefee() {
            return sumservicefee;
        }

        public void setSumservicefee(double sumservicefee) {
            this.sumservicefee = sumservicefee;
        }

        public double getSumtotalprice() {
            return sumtotalprice;
        }

        public void setSumtotalprice(double sumtotalprice) {
            this.sumtotalprice = sumtotalprice;
        }

        public String getTicket_id() {
            return ticket_id;
        }

        public void setTicket_id(String ticket_id) {
            this.ticket_id = ticket_id;
        }

        public int getTicketstate() {
            return ticketstate;
        }

        public void setTicketstate(int ticketstate) {
            this.ticketstate = ticketstate;
        }

        public String getTmcEmergencyPerson() {
            return tmcEmergencyPerson;
        }

        public void setTmcEmergencyPerson(String tmcEmergencyPerson) {
            this.tmcEmergencyPerson = tmcEmergencyPerson;
        }

        public String getTmcEmergencyPhone() {
            return tmcEmergencyPhone;
        }

        public void setTmcEmergencyPhone(String tmcEmergencyPhone) {
            this.tmcEmergencyPhone = tmcEmergencyPhone;
        }

        public int getUser_confirm_state() {
            return user_confirm_state;
        }

        public void setUser_confirm_state(int user_confirm_state) {
            this.user_confirm_state = user_confirm_state;
        }

        public int getCompany_id() {
            return company_id;
        }

        public void setCompany_id(int company_id) {
            this.company_id = company_id;
        }

        public int getJourney_comment() {
            return journey_comment;
        }

        public void setJourney_comment(int journey_comment) {
            this.journey_comment = journey_comment;
        }
    }

    public class EvectionSimpleModelBean {

        /**
         * approvalId and approvalState are primitives, so an unset approval reads as id 0 and
         * state 0 instead of null.
         */
        private int approvalId;
        private int approvalState;
        /**
         * Kept as text in whatever format the caller stored; it is never parsed here.
         */
        private String createTime;
        private String evectionName;

        public int getApprovalId() {
            return approvalId;
        }

        public void setApprovalId(int approvalId) {
            this.approvalId = approvalId;
        }

        public int getApprovalState() {
            return approvalState;
        }

        public void setApprovalState(int approvalState) {
            this.approvalState = approvalState;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns null when no name was stored.
         */
        public String getEvectionName() {
            return evectionName;
        }

        public void setEvectionName(String evectionName) {
            this.evectionName = evectionName;
        }
    }
}
