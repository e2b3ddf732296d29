/*
 * Holds one page of travel records as a plain data tree. The outer object carries a single
 * SubDataBean, which carries status flags, paging counters and a list of TravelListBean rows.
 * Nothing here computes or validates anything: each getter returns exactly what its setter last
 * stored, and unset fields keep Java defaults (0, false or null). Both nested types are non-static
 * inner classes, so code outside must create them through an enclosing instance, as in outer.new
 * SubDataBean(). Callers reach a row through getPage().getList().get(i), and any step of that
 * chain can be null.
 */
package com.melvivel.bean;

import java.io.Serializable;
import java.util.List;

public class AvicCarTravelListBean {

    /**
     * Null until setPage is called, because getPage never creates one, so callers must check it
     * before going deeper.
     */
    private SubDataBean page;

    public SubDataBean getPage() {
        return page;
    }

    public void setPage(SubDataBean page) {
        this.page = page;
    }

    /**
     * Envelope for one page of results: status fields plus paging counters plus the rows, all
     * stored independently of each other.
     */
    public class SubDataBean {

        /**
         * state, result and resultMsg are never cross-checked against each other, so a combination
         * such as result true with a nonzero state is kept exactly as set.
         */
        private int state;
        private boolean tokenRefreshState;
        private boolean result;
        private String resultMsg;
        /**
         * The four paging counters are not related by any code here: totalPage is not derived from
         * totalRow and pageSize. With totalRow 45 and pageSize 10, totalPage holds whatever was
         * set, not a computed 5, and stays 0 if never set.
         */
        private int pageNum;
        private int pageSize;
        private int totalPage;
        private int totalRow;
        /**
         * Kept by reference: setList stores the caller's List object and getList returns that same
         * object, so changes the caller makes to it change this page's rows. It is null when never
         * set, not an empty list.
         */
        private List<TravelListBean> list;

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
        }

        public List<TravelListBean> getList() {
            return list;
        }

        public void setList(List<TravelListBean> list) {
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
     * One travel row. It is marked Serializable, and like every non-static inner class each
     * instance also holds an implicit reference to the AvicCarTravelListBean that created it.
     */
    public class TravelListBean implements Serializable {
        /**
         * Starts false and is never changed by this class, so whichever code calls setSelectFlag
         * owns its value.
         */
        private boolean selectFlag;
        private String company;
        /**
         * The only boxed numeric field in the row, so it can be null where every int field
         * defaults to 0. Assigning getReimburse_evection_id() to an int unboxes it and throws
         * NullPointerException when it is null.
         */
        private Integer reimburse_evection_id;
		private String reimburse_evection_person_name;

        /**
         * The state and mode fields from here down are raw int codes with no constants or range
         * checks in this class. Because 0 is also the default, a field that was never set reads
         * the same as a field explicitly set to 0.
         */
        private int journey_expense_state;//出差申请里面的差旅费状态
        private int is_open_state;
        private int user_confirm_state;
        private int customer_is_download;
        private int journey_comment;
        private int ticketstate;//机票状态
        private int reservation_mode;
        private int expense_exception_state;

        private String phoneNumber;
        private String booking_name;
        private String discount_cn;
        private String flightno;

        /**
         * Dates and times are kept as Strings, with no parsing or format check, so comparing or
         * sorting them depends on the text format they arrived in.
         */
        private String departuretime;
        private String predate;
        private String deptment;
        private String destination;
        private String placeofdeparture;

        private int company_id;

        /**
         * Amounts are doubles, and no total here is recomputed from its parts. sumtotalprice is
         * not checked against sumrealprice plus sumservicefee. Adding such values uses binary
         * floating point, so 0.1 plus 0.2 gives 0.30000000000000004, and display code needs
         * rounding.
         */
        private double insurance;//保险
        private int id;
        private double coupon;
        private double summileage;
        private double sumrealprice;
        private double sumparpriceandtax;
        private double sumtotalprice;//机票价格
        private double sumservicefee;//机票服务费

        /**
         * A second identifier beside the int id field. The two are unrelated in this class, so
         * neither can stand in for the other.
         */
        private String ticket_id;
        private String physic_farebasis;
        private String farebasis;

        private String tmcEmergencyPerson;
        private String tmcEmergencyPhone;

        private String passengername;
        /**
         * Stored on its own, with no check against sumtotalprice, and 0.0 when never set.
         */
        private double sumbackrealprice;//退票实退金额(SumBackRealPrice)

        public int getExpense_exception_state() {
            return expense_exception_state;
        }

        public void setExpense_exception_state(int expense_exception_state) {
            this.expense_exception_state = expense_exception_state;
        }

        public Integer getReimburse_evection_id() {
            return reimburse_evection_id;
        }

        public void setReimburse_evection_id(Integer reimburse_evection_id) {
            this.reimburse_evection_id = reimburse_evection_id;
        }

        public String getReimburse_evection_person_name() {
            return reimburse_evection_person_name;
        }

        public void setReimburse_evection_person_name(String reimburse_evection_person_name) {
            this.reimburse_evection_person_name = reimburse_evection_person_name;
        }

        public boolean isSelectFlag() {
            return selectFlag;
        }

        public void setSelectFlag(boolean selectFlag) {
            this.selectFlag = selectFlag;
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

    }
}
