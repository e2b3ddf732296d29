/*
 * Holds the detail of one hotel stay: SubCommonModel wraps three status flags, a nullable state
 * and a result string around one SubModelBean. That SubModelBean carries dates, hotel and room
 * text, booking and order identifiers, price figures, several numeric state codes and a list of
 * ResidentPersonListBean entries with id, name and phone. Apart from the three booleans in
 * SubCommonModel, every field is a boxed or reference type, so each numeric value can be null, and
 * reading one into a primitive unboxes it and throws NullPointerException when unset. Accessors
 * only copy values in and out; no totals, night counts or date differences are computed here.
 */
package com.melvivel.bean;

import java.util.List;

public class AvicCarHotelJourneyDetailBean {

    private SubCommonModel commonModel;

    public SubCommonModel getCommonModel() {
        return commonModel;
    }

    public void setCommonModel(SubCommonModel commonModel) {
        this.commonModel = commonModel;
    }

    /**
     * Non-static inner class, so instances need an enclosing AvicCarHotelJourneyDetailBean, as in
     * outer.new SubCommonModel().
     */
    public class SubCommonModel {

        private SubModelBean model;
        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
        /**
         * Integer rather than int, so a missing state stays null; a line such as int s =
         * common.getState() throws NullPointerException in that case.
         */
        private Integer state;
        private String resultStr;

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

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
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
         * Dates and times are kept as Strings, so no format is enforced, and comparing checkInDate
         * to checkOutDate as text orders them correctly only if both use one zero-padded
         * year-first layout.
         */
        private String checkOutDate;
        private String outRoomNo;
        private String hotelAddress;
        /**
         * residentName is a single string kept apart from residentPersonList; nothing here builds
         * one from the other.
         */
        private String residentName;
        private String preTime;
        /**
         * costCenterId and costName are set independently, so setting one does not update the
         * other and callers must keep them in step.
         */
        private Integer costCenterId;
        private String bookingPersonName;
        private String hotelName;
        private Integer id;
        private String bookingPersonTel;
        private String expenseTime;
        private String tcOrderNo;
        /**
         * Prices are boxed Doubles that may be null, and adding them in binary floating point can
         * show rounding, e.g. 0.1 + 0.2 yields 0.30000000000000004, so any rounding for display is
         * up to the caller.
         */
        private Double costPrice;
        private String bedType;
        private Integer expenseState;
        /**
         * nightNum is stored as set and is not derived from checkInDate and checkOutDate, so the
         * three can disagree unless callers set them together.
         */
        private Integer nightNum;
        private String orderNo;
        /**
         * billId and categoryBillId are separate fields with no link kept between them here.
         */
        private Integer billId;
        /**
         * The state codes here are nullable Integers with no constants or range checks, so any int
         * value, or null, is accepted.
         */
        private Integer flowState;
        private Integer confirmationDownloadState;
        private Integer userConfirmState;
        private Double categoryPrice;
        private String costName;
        private Double categoryRefundFee;
        private Double categoryTotalPrice;
        private Integer payType;
        private String checkInDate;
        private Integer protocolType;
        private Integer payState;
        private Integer categoryBillId;
        /**
         * This state belongs to the stay and is separate from SubCommonModel's state; neither is
         * set from the other.
         */
        private Integer state;
        private Double servicePrice;
        private String roomName;
        /**
         * Null means the list was never set, which differs from an empty list of residents.
         */
        private List<ResidentPersonListBean> residentPersonList;

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public Integer getConfirmationDownloadState() {
            return confirmationDownloadState;
        }

        public void setConfirmationDownloadState(Integer confirmationDownloadState) {
            this.confirmationDownloadState = confirmationDownloadState;
        }

        public String getCostName() {
            return costName;
        }

        public void setCostName(String costName) {
            this.costName = costName;
        }

        public Integer getCostCenterId() {
            return costCenterId;
        }

        public void setCostCenterId(Integer costCenterId) {
            this.costCenterId = costCenterId;
        }

        public Double getCategoryPrice() {
            return categoryPrice;
        }

        public void setCategoryPrice(Double categoryPrice) {
            this.categoryPrice = categoryPrice;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Double getCategoryRefundFee() {
            return categoryRefundFee;
        }

        public void setCategoryRefundFee(Double categoryRefundFee) {
            this.categoryRefundFee = categoryRefundFee;
        }

        public String getHotelAddress() {
            return hotelAddress;
        }

        public void setHotelAddress(String hotelAddress) {
            this.hotelAddress = hotelAddress;
        }

        public Integer getPayState() {
            return payState;
        }

        public void setPayState(Integer payState) {
            this.payState = payState;
        }

        public String getBookingPersonName() {
            return bookingPersonName;
        }

        public void setBookingPersonName(String bookingPersonName) {
            this.bookingPersonName = bookingPersonName;
        }

        public String getOutRoomNo() {
            return outRoomNo;
        }

        public void setOutRoomNo(String outRoomNo) {
            this.outRoomNo = outRoomNo;
        }

        public String getCheckInDate() {
            return checkInDate;
        }

        public void setCheckInDate(String checkInDate) {
            this.checkInDate = checkInDate;
        }

        public String getBookingPersonTel() {
            return bookingPersonTel;
        }

        public void setBookingPersonTel(String bookingPersonTel) {
            this.bookingPersonTel = bookingPersonTel;
        }

        public Integer getPayType() {
            return payType;
        }

        public void setPayType(Integer payType) {
            this.payType = payType;
        }

        public String getCheckOutDate() {
            return checkOutDate;
        }

        public void setCheckOutDate(String checkOutDate) {
            this.checkOutDate = checkOutDate;
        }

        public String getExpenseTime() {
            return expenseTime;
        }

        public void setExpenseTime(String expenseTime) {
            this.expenseTime = expenseTime;
        }

        public String getResidentName() {
            return residentName;
        }

        public void setResidentName(String residentName) {
            this.residentName = residentName;
        }

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public String getTcOrderNo() {
            return tcOrderNo;
        }

        public void setTcOrderNo(String tcOrderNo) {
            this.tcOrderNo = tcOrderNo;
        }

        public Double getCategoryTotalPrice() {
            return categoryTotalPrice;
        }

        public void setCategoryTotalPrice(Double categoryTotalPrice) {
            this.categoryTotalPrice = categoryTotalPrice;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public Integer getExpenseState() {
            return expenseState;
        }

        public void setExpenseState(Integer expenseState) {
            this.expenseState = expenseState;
        }

        public Integer getUserConfirmState() {
            return userConfirmState;
        }

        public void setUserConfirmState(Integer userConfirmState) {
            this.userConfirmState = userConfirmState;
        }

        public Double getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(Double costPrice) {
            this.costPrice = costPrice;
        }

        public String getPreTime() {
            return preTime;
        }

        public void setPreTime(String preTime) {
            this.preTime = preTime;
        }

        public Integer getProtocolType() {
            return protocolType;
        }

        public void setProtocolType(Integer protocolType) {
            this.protocolType = protocolType;
        }


        public Integer getFlowState() {
            return flowState;
        }

        public void setFlowState(Integer flowState) {
            this.flowState = flowState;
        }

        public Integer getNightNum() {
            return nightNum;
        }

        public void setNightNum(Integer nightNum) {
            this.nightNum = nightNum;
        }


        public String getHotelName() {
            return hotelName;
        }

        public void setHotelName(String hotelName) {
            this.hotelName = hotelName;
        }

        public Integer getCategoryBillId() {
            return categoryBillId;
        }

        public void setCategoryBillId(Integer categoryBillId) {
            this.categoryBillId = categoryBillId;
        }

        public Double getServicePrice() {
            return servicePrice;
        }

        public void setServicePrice(Double servicePrice) {
            this.servicePrice = servicePrice;
        }


        public Integer getBillId() {
            return billId;
        }

        public void setBillId(Integer billId) {
            this.billId = billId;
        }



        public String getBedType() {
            return bedType;
        }

        public void setBedType(String bedType) {
            this.bedType = bedType;
        }

        /**
         * Returns the stored list itself, so callers that add or remove entries change this bean's
         * data, and changes the caller makes to a list after passing it to the setter also show
         * through here.
         */
        public List<ResidentPersonListBean> getResidentPersonList() {
            return residentPersonList;
        }

        public void setResidentPersonList(List<ResidentPersonListBean> residentPersonList) {
            this.residentPersonList = residentPersonList;
        }


    }

    /**
     * Non-static inner class, so creating an entry needs an enclosing
     * AvicCarHotelJourneyDetailBean, as in outer.new ResidentPersonListBean(); id is an Integer
     * and may be null.
     */
    public class ResidentPersonListBean {

        private Integer id;
        private String name;
        private String tel;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }
    }
}
