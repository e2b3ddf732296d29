/*
 * Holds a response whose commonModel carries the status fields and a list of SubModelBean records.
 * Each record holds ids, station names, times, seat and room strings, an int state code and
 * several double amounts. Callers use getCommonModel(), then getModel(), and iterate. The list
 * stays null when unset. No amount is derived from another here: totalPrice,
 * companyAndPersonalTotalPrice and the rest are each stored as given, so any sum has to be
 * computed by the caller. Both nested classes are non-static inner classes.
 */
package com.melvivel.bean;

import java.util.List;

public class AvicCarTrainOrderDeatailBean {

    /**
     * Lower-case commonModel, unlike the capitalised field in the other beans. The getter and
     * setter names still match theirs.
     */
    private CommonModelBean commonModel;

    public CommonModelBean getCommonModel() {
        return commonModel;
    }

    public void setCommonModel(CommonModelBean commonModel) {
        this.commonModel = commonModel;
    }

    /**
     * Status fields first, then the list. Booleans default to false when absent.
     */
    public class CommonModelBean {

        /**
         * state is an int and reads 0 when the payload leaves it out.
         */
        private int state;

        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
        private String resultStr;

        /**
         * model is a List here, not a single object as in AvicCarSkDetailBean. Both null and an
         * empty list can occur and need separate handling.
         */
        private List<SubModelBean> model;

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

        public List<SubModelBean> getModel() {
            return model;
        }

        public void setModel(List<SubModelBean> model) {
            this.model = model;
        }

    }

    /**
     * One record per list element. Primitive fields read 0 or 0.0 when unset, while String and
     * Integer fields read null.
     */
    public class SubModelBean {
        private int id;
        private String seatNo;
        private String bookingTime;
        private String roomNo;
        /**
         * The field keeps its lower-case e, so its accessors are geteTktNo and seteTktNo rather
         * than getETktNo.
         */
        private String eTktNo;
        private String seatName;
        private String departureStn;

        /// <summary>
        ///     退票手续费
        /// </summary>
        private double refundFeePer;
        /**
         * Together with refundFeePer above, this is a double. Amounts such as 0.1 + 0.2 add up to
         * 0.30000000000000004, so round before display or comparison.
         */
        private double realPayPricePer;

        /**
         * payType is an int code. An unset value reads 0, which cannot be told apart from a sent
         * 0.
         */
        private int payType;
        private double payPrice;

        /**
         * price and personalPrice are stored separately. Setting one never changes the other or
         * any total.
         */
        private double price;
        private double personalPrice;
        private double refundChangePrice;
        private String trainNo;
        /**
         * categoryBillId is an Integer, unlike id, so it stays null when absent. Assigning a null
         * Integer to an int, as in int x = bean.getCategoryBillId(), throws NullPointerException.
         */
        private Integer categoryBillId;
        private String billPeriod;
        /**
         * Stored as received, not recomputed from price and personalPrice. A price of 10.0 and a
         * personalPrice of 2.0 can sit beside any value here.
         */
        private double companyAndPersonalTotalPrice;
        /**
         * billId is an Integer, like categoryBillId, so null marks a missing value. Unboxing it
         * without a check throws.
         */
        private Integer billId;
        /**
         * serviceFee is kept apart from totalPrice. Nothing adds them here.
         */
        private double serviceFee;
        private String passengerName;
        private String departureTime;
        private String arrivingStn;
        private double totalPrice;
        /**
         * tktState is an int code with no range check, and it is 0 when unset.
         */
        private int tktState;

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getPersonalPrice() {
            return personalPrice;
        }

        public void setPersonalPrice(double personalPrice) {
            this.personalPrice = personalPrice;
        }

        public double getCompanyAndPersonalTotalPrice() {
            return companyAndPersonalTotalPrice;
        }

        public void setCompanyAndPersonalTotalPrice(double companyAndPersonalTotalPrice) {
            this.companyAndPersonalTotalPrice = companyAndPersonalTotalPrice;
        }

        public double getRefundFeePer() {
            return refundFeePer;
        }

        public void setRefundFeePer(double refundFeePer) {
            this.refundFeePer = refundFeePer;
        }

        public double getRealPayPricePer() {
            return realPayPricePer;
        }

        public void setRealPayPricePer(double realPayPricePer) {
            this.realPayPricePer = realPayPricePer;
        }

        public String getDepartureTime() {
            return departureTime;
        }

        public void setDepartureTime(String departureTime) {
            this.departureTime = departureTime;
        }

        public String getPassengerName() {
            return passengerName;
        }

        public void setPassengerName(String passengerName) {
            this.passengerName = passengerName;
        }

        public String getArrivingStn() {
            return arrivingStn;
        }

        public void setArrivingStn(String arrivingStn) {
            this.arrivingStn = arrivingStn;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public int getTktState() {
            return tktState;
        }

        public void setTktState(int tktState) {
            this.tktState = tktState;
        }

        public String getTrainNo() {
            return trainNo;
        }

        public void setTrainNo(String trainNo) {
            this.trainNo = trainNo;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSeatNo() {
            return seatNo;
        }

        public void setSeatNo(String seatNo) {
            this.seatNo = seatNo;
        }

        public String getBookingTime() {
            return bookingTime;
        }

        public void setBookingTime(String bookingTime) {
            this.bookingTime = bookingTime;
        }

        public String getRoomNo() {
            return roomNo;
        }

        public void setRoomNo(String roomNo) {
            this.roomNo = roomNo;
        }

        /**
         * The lower-case e after get and set follows the field name eTktNo, so code that looks up
         * the accessor by name must use this spelling.
         */
        public String geteTktNo() {
            return eTktNo;
        }

        public void seteTktNo(String eTktNo) {
            this.eTktNo = eTktNo;
        }

        public String getSeatName() {
            return seatName;
        }

        public void setSeatName(String seatName) {
            this.seatName = seatName;
        }

        public String getDepartureStn() {
            return departureStn;
        }

        public void setDepartureStn(String departureStn) {
            this.departureStn = departureStn;
        }

        public double getServiceFee() {
            return serviceFee;
        }

        public void setServiceFee(double serviceFee) {
            this.serviceFee = serviceFee;
        }

        public double getRefundChangePrice() {
            return refundChangePrice;
        }

        public void setRefundChangePrice(double refundChangePrice) {
            this.refundChangePrice = refundChangePrice;
        }

        public double getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(double payPrice) {
            this.payPrice = payPrice;
        }

        public Integer getCategoryBillId() {
            return categoryBillId;
        }

        public void setCategoryBillId(Integer categoryBillId) {
            this.categoryBillId = categoryBillId;
        }

        public Integer getBillId() {
            return billId;
        }

        public void setBillId(Integer billId) {
            this.billId = billId;
        }

        public String getBillPeriod() {
            return billPeriod;
        }

        public void setBillPeriod(String billPeriod) {
            this.billPeriod = billPeriod;
        }
    }
}
