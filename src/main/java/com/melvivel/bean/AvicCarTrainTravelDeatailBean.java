/*
 * Holds one train-ticket record as two levels of plain data: the outer bean carries a single
 * CommonModelBean, whose status flags, int state and result text sit beside a SubModelBean with
 * fields such as trainNo, seatNo, departureStn, the passenger, the booker, prices and several int
 * states. Every member is a get/set pair that stores or returns the value as given, with no
 * computing, checking or copying. A reader goes getCommonModel(), then getModel(), then the field,
 * and each hop can return null because both references start null. Both nested classes are inner
 * (non-static), so creating one in Java code needs an enclosing instance, as in outer.new
 * SubModelBean().
 */
package com.melvivel.bean;

public class AvicCarTrainTravelDeatailBean {

    /**
     * Null until setCommonModel is called; the getter hands back this same reference, so a change
     * made through it shows in this bean.
     */
    private CommonModelBean commonModel;

    public CommonModelBean getCommonModel() {
        return commonModel;
    }

    public void setCommonModel(CommonModelBean commonModel) {
        this.commonModel = commonModel;
    }

    /**
     * Inner class, so each instance is tied to an enclosing AvicCarTrainTravelDeatailBean. Before
     * any setter runs, its three flags read false, state reads 0, and resultStr and model are
     * null.
     */
    public class CommonModelBean {

        /**
         * The three boolean flags are independent of each other and of model. Storing successState
         * true while model is still null is allowed, so a reader must check model itself.
         */
        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
        /**
         * The only link from the status wrapper to the ticket details; it stays null until
         * setModel is called.
         */
        private SubModelBean model;
        private String resultStr;
        /**
         * Plain int with no meaning assigned in this code, so an unset value and a real 0 read the
         * same.
         */
        private int state;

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

        /**
         * Returns the stored reference, possibly null, so a call such as getModel().getTrainNo()
         * throws NullPointerException until a SubModelBean has been set.
         */
        public SubModelBean getModel() {
            return model;
        }

        public void setModel(SubModelBean model) {
            this.model = model;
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

    }

    /**
     * Inner class holding the ticket fields. Primitive fields start at 0 or 0.0 and String fields
     * at null, so an unset amount cannot be told apart from a true zero.
     */
    public class SubModelBean {

        /**
         * allPrice, refundPrice, totalPrice and serviceFee are stored separately, and no code here
         * keeps any of them in step with the others.
         */
        private double allPrice;
        private double refundPrice;
        private String seatName;
        private int id;
        private int payType;
        private double totalPrice;
        private String bookingTime;
        private String trainNo;
        private double serviceFee;
        private String arrivingTime;
        private String costCenter1;
        private String passengerName;
        /**
         * Its accessors are geteTktNo and seteTktNo, keeping the lower-case e right after get and
         * set.
         */
        private String eTktNo;
        private String passengerTel;
        private String bookerName;
        private String departureStn;
        private String arrivingStn;
        /**
         * Held as a String, so it must be parsed before it is used in arithmetic; nothing here
         * checks that it holds digits.
         */
        private String spendMinutes;
        /**
         * departureTime, arrivingTime, bookingTime, issueTime and tktStubUploadTime are all kept
         * as raw text. Their format is whatever the caller stored, and nothing here parses or
         * orders them.
         */
        private String departureTime;
        private String bookerAccount;
        private int printState;
        private String seatNo;
        private String issueTime;
        private String tktStubUploadTime;
        private int expenseState;
        private int bookingWay;
        private int tktState;
        private int payState;
        private String emergentPerson;
        private String emergentTel;
        /**
         * Accepts any double, including negative values, because the setter does no range check.
         */
        private double refundFeePer;
        private int userConfirmState;

        private String roomNo;//包厢号
        private double personalPrice;//个人支付金额
        /**
         * Stored, not derived. After setPersonalPrice(50.0) this field keeps whatever was last
         * passed to its own setter, so both must be set if they are to agree.
         */
        private double companyAndPersonalTotalPrice;//公司支出金额+个人支付金额
        /**
         * Boxed, unlike the int id above, so an absent value stays null instead of becoming 0.
         */
        private Integer reimburse_id;
        private int journeyOrderMergeState;
        /**
         * The boxed Integer fields can hold null. Assigning one of them to an int unboxes it and
         * throws NullPointerException when it is null.
         */
        private Integer exceptionState; //异常状态
        private Integer categoryExceptionState; //异常类别状态
        /**
         * Plain int, so it reads 0 when never set, unlike the nullable exceptionState above.
         */
        private int journeyExceptionState;
        private double refundChangePrice;//退改签手续费
        private double payPrice;//代付费用

        public double getRefundPrice() {
            return refundPrice;
        }

        public void setRefundPrice(double refundPrice) {
            this.refundPrice = refundPrice;
        }

        public double getAllPrice() {
            return allPrice;
        }

        public void setAllPrice(double allPrice) {
            this.allPrice = allPrice;
        }



        public double getRefundFeePer() {
            return refundFeePer;
        }

        public void setRefundFeePer(double refundFeePer) {
            this.refundFeePer = refundFeePer;
        }

        public double getCompanyAndPersonalTotalPrice() {
            return companyAndPersonalTotalPrice;
        }

        public void setCompanyAndPersonalTotalPrice(double companyAndPersonalTotalPrice) {
            this.companyAndPersonalTotalPrice = companyAndPersonalTotalPrice;
        }

        public double getPersonalPrice() {
            return personalPrice;
        }

        public void setPersonalPrice(double personalPrice) {
            this.personalPrice = personalPrice;
        }




        /**
         * May return null; compare with equals, or check for null before unboxing, e.g. int s =
         * getExceptionState() fails when nothing was set.
         */
        public Integer getExceptionState() {
            return exceptionState;
        }

        public void setExceptionState(Integer exceptionState) {
            this.exceptionState = exceptionState;
        }

        public Integer getCategoryExceptionState() {
            return categoryExceptionState;
        }

        public void setCategoryExceptionState(Integer categoryExceptionState) {
            this.categoryExceptionState = categoryExceptionState;
        }






        /**
         * Can return null when no value was stored, because the field is a boxed Integer.
         */
        public Integer getReimburse_id() {
            return reimburse_id;
        }

        public void setReimburse_id(Integer reimburse_id) {
            this.reimburse_id = reimburse_id;
        }

        /**
         * Plain int state that defaults to 0; this code gives no value of it any meaning.
         */
        public int getJourneyOrderMergeState() {
            return journeyOrderMergeState;
        }

        public void setJourneyOrderMergeState(int journeyOrderMergeState) {
            this.journeyOrderMergeState = journeyOrderMergeState;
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

        public String getEmergentPerson() {
            return emergentPerson;
        }

        public void setEmergentPerson(String emergentPerson) {
            this.emergentPerson = emergentPerson;
        }

        public String getEmergentTel() {
            return emergentTel;
        }

        public void setEmergentTel(String emergentTel) {
            this.emergentTel = emergentTel;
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

        public String getCostCenter1() {
            return costCenter1;
        }

        public void setCostCenter1(String costCenter1) {
            this.costCenter1 = costCenter1;
        }

        public String getArrivingStn() {
            return arrivingStn;
        }

        public void setArrivingStn(String arrivingStn) {
            this.arrivingStn = arrivingStn;
        }

        public String getIssueTime() {
            return issueTime;
        }

        public void setIssueTime(String issueTime) {
            this.issueTime = issueTime;
        }



        public String getSpendMinutes() {
            return spendMinutes;
        }

        public void setSpendMinutes(String spendMinutes) {
            this.spendMinutes = spendMinutes;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getPassengerTel() {
            return passengerTel;
        }

        public void setPassengerTel(String passengerTel) {
            this.passengerTel = passengerTel;
        }



        /**
         * bookingWay, tktState, payState and payType are separate int codes. No code here checks
         * them against a set of allowed values or against each other.
         */
        public int getBookingWay() {
            return bookingWay;
        }

        public void setBookingWay(int bookingWay) {
            this.bookingWay = bookingWay;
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

        public int getPayState() {
            return payState;
        }

        public void setPayState(int payState) {
            this.payState = payState;
        }

        /**
         * Raw text, which is null until set.
         */
        public String getTktStubUploadTime() {
            return tktStubUploadTime;
        }

        public void setTktStubUploadTime(String tktStubUploadTime) {
            this.tktStubUploadTime = tktStubUploadTime;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        /**
         * Primitive id, so it reads 0 when the record was never given one.
         */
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

        public int getExpenseState() {
            return expenseState;
        }

        public void setExpenseState(int expenseState) {
            this.expenseState = expenseState;
        }

        public String getRoomNo() {
            return roomNo;
        }

        public void setRoomNo(String roomNo) {
            this.roomNo = roomNo;
        }

        /**
         * Defaults to 0. It is independent of the boolean confirmState held in CommonModelBean.
         */
        public int getUserConfirmState() {
            return userConfirmState;
        }

        public void setUserConfirmState(int userConfirmState) {
            this.userConfirmState = userConfirmState;
        }

        public int getJourneyExceptionState() {
            return journeyExceptionState;
        }

        public void setJourneyExceptionState(int journeyExceptionState) {
            this.journeyExceptionState = journeyExceptionState;
        }

        public String getBookerName() {
            return bookerName;
        }

        public void setBookerName(String bookerName) {
            this.bookerName = bookerName;
        }

        public String getBookerAccount() {
            return bookerAccount;
        }

        public void setBookerAccount(String bookerAccount) {
            this.bookerAccount = bookerAccount;
        }

        public String getArrivingTime() {
            return arrivingTime;
        }

        public void setArrivingTime(String arrivingTime) {
            this.arrivingTime = arrivingTime;
        }

        public String geteTktNo() {
            return eTktNo;
        }

        public void seteTktNo(String eTktNo) {
            this.eTktNo = eTktNo;
        }

        /**
         * printState is an int with no value checks; it defaults to 0.
         */
        public int getPrintState() {
            return printState;
        }

        public void setPrintState(int printState) {
            this.printState = printState;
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
    }
}
