/*
 * Holds one page of hotel-travel records as plain mutable objects. The outer
 * AvicCarHotelTravelBean owns a single CommonPageBean, which carries paging counters, status flags
 * and a list of AvicCarHotelTravelListBean entries. Each entry pairs a type string with a
 * SubModelBean of order details, and that detail lists ResidentPersonListBean entries. Every
 * nested type is a non-static inner class, so an instance can only be created through an enclosing
 * AvicCarHotelTravelBean, as in outer.new CommonPageBean(). No method validates, copies or derives
 * anything: each getter returns what its setter last stored, and unset fields keep Java defaults.
 */
package com.melvivel.bean;

import java.util.List;

public class AvicCarHotelTravelBean {

    /**
     * Null until setCommonPage is called, so code reading getCommonPage().getList() must handle
     * that null first.
     */
    private CommonPageBean commonPage;

    public CommonPageBean getCommonPage() {
        return commonPage;
    }

    public void setCommonPage(CommonPageBean commonPage) {
        this.commonPage = commonPage;
    }

    /**
     * Paging envelope in which nothing ties the counters together, so totalPage is not computed
     * from totalRow and pageSize. For 45 rows at a pageSize of 10 it reads 5 only if whoever fills
     * the bean sets it so.
     */
    public class CommonPageBean {
        private int pageNum;
        /**
         * result and tokenRefreshState are primitive booleans, so an unset value reads false
         * rather than null and cannot be told apart from an explicit false; the int counters
         * likewise default to 0.
         */
        private boolean result;
        private String resultMsg;
        private boolean tokenRefreshState;
        private int pageSize;
        private int state;
        /**
         * An ordinary int instance field with accessors. It is neither static nor long, and the
         * class does not implement Serializable, so it plays no part in Java serialization's
         * serialVersionUID check.
         */
        private int serialversionuid;
        private int totalRow;
        private int totalPage;
        /**
         * Starts null, not empty. setList stores the caller's list reference without copying, so
         * later changes to that list show through getList.
         */
        private List<AvicCarHotelTravelListBean> list;

        public String getResultMsg() {
            return resultMsg;
        }

        public void setResultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getSerialversionuid() {
            return serialversionuid;
        }

        public void setSerialversionuid(int serialversionuid) {
            this.serialversionuid = serialversionuid;
        }

        public int getTotalRow() {
            return totalRow;
        }

        public void setTotalRow(int totalRow) {
            this.totalRow = totalRow;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public List<AvicCarHotelTravelListBean> getList() {
            return list;
        }

        public void setList(List<AvicCarHotelTravelListBean> list) {
            this.list = list;
        }

    }

    /**
     * One entry of the page list. type and typeDesc are free strings, and no code here checks that
     * typeDesc matches type or that model is non-null.
     */
    public class AvicCarHotelTravelListBean {

        private SubModelBean model;
        private String type;
        private String typeDesc;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public void setTypeDesc(String typeDesc) {
            this.typeDesc = typeDesc;
        }

        public SubModelBean getModel() {
            return model;
        }

        public void setModel(SubModelBean model) {
            this.model = model;
        }
    }

    /**
     * Order detail record in which every numeric field uses a wrapper type. Any unset value is
     * therefore null, and unboxing it, as in int n = getNightNum(), throws NullPointerException.
     */
    public class SubModelBean {

        private Integer expenseState;
        private String residentName;
        /**
         * Prices and fees are Double values with no currency or rounding applied here. Arithmetic
         * on them follows binary floating point, where 0.1 + 0.2 yields 0.30000000000000004.
         */
        private Double categoryRefundFee;
        private Double servicePrice;
        private Integer billId;
        /**
         * nightNum is stored independently of checkInDate and checkOutDate; the bean neither
         * derives it from them nor checks that the values agree.
         */
        private Integer nightNum;
        /**
         * Dates and times here are plain Strings and are never parsed. Their format is whatever
         * the setter was given, and any comparison on them is textual.
         */
        private String checkInDate;
        private String bedType;
        private Double categoryTotalPrice;
        private String bookingPersonName;
        private String checkOutDate;
        private String outRoomNo;
        private String bookingPersonTel;
        private Integer categoryBillId;
        private Double costPrice;
        private String preTime;
        private String tcOrderNo;
        /**
         * state, flowState, payState, payType, protocolType and userConfirmState are bare Integer
         * codes; this class defines no meaning or allowed range for any of them.
         */
        private Integer state;
        private String orderNo;
        private String expenseTime;
        private Integer payType;
        private Integer flowState;
        private Integer payState;
        private Integer protocolType;
        private String hotelName;
        private Integer id;
        private Integer userConfirmState;
        private String hotelAddress;
        private String roomName;
        /**
         * Null until set. As with the page list, the setter keeps the caller's reference, so the
         * same list object is shared rather than copied.
         */
        private List<ResidentPersonListBean> residentPersonList;

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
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

        public String getOutRoomNo() {
            return outRoomNo;
        }

        public void setOutRoomNo(String outRoomNo) {
            this.outRoomNo = outRoomNo;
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

        public Integer getPayType() {
            return payType;
        }

        public void setPayType(Integer payType) {
            this.payType = payType;
        }

        public String getCheckInDate() {
            return checkInDate;
        }

        public void setCheckInDate(String checkInDate) {
            this.checkInDate = checkInDate;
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

        public String getBedType() {
            return bedType;
        }

        public void setBedType(String bedType) {
            this.bedType = bedType;
        }

        public String getBookingPersonName() {
            return bookingPersonName;
        }

        public void setBookingPersonName(String bookingPersonName) {
            this.bookingPersonName = bookingPersonName;
        }

        public String getCheckOutDate() {
            return checkOutDate;
        }

        public void setCheckOutDate(String checkOutDate) {
            this.checkOutDate = checkOutDate;
        }

        public String getBookingPersonTel() {
            return bookingPersonTel;
        }

        public void setBookingPersonTel(String bookingPersonTel) {
            this.bookingPersonTel = bookingPersonTel;
        }

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public Integer getNightNum() {
            return nightNum;
        }

        public void setNightNum(Integer nightNum) {
            this.nightNum = nightNum;
        }

        public Double getServicePrice() {
            return servicePrice;
        }

        public void setServicePrice(Double servicePrice) {
            this.servicePrice = servicePrice;
        }

        public Integer getUserConfirmState() {
            return userConfirmState;
        }

        public void setUserConfirmState(Integer userConfirmState) {
            this.userConfirmState = userConfirmState;
        }

        public String getHotelName() {
            return hotelName;
        }

        public void setHotelName(String hotelName) {
            this.hotelName = hotelName;
        }

        public Double getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(Double costPrice) {
            this.costPrice = costPrice;
        }

        public String getTcOrderNo() {
            return tcOrderNo;
        }

        public void setTcOrderNo(String tcOrderNo) {
            this.tcOrderNo = tcOrderNo;
        }

        public Integer getProtocolType() {
            return protocolType;
        }

        public void setProtocolType(Integer protocolType) {
            this.protocolType = protocolType;
        }

        public Integer getPayState() {
            return payState;
        }

        public void setPayState(Integer payState) {
            this.payState = payState;
        }

        public Integer getBillId() {
            return billId;
        }

        public void setBillId(Integer billId) {
            this.billId = billId;
        }

        public Double getCategoryTotalPrice() {
            return categoryTotalPrice;
        }

        public void setCategoryTotalPrice(Double categoryTotalPrice) {
            this.categoryTotalPrice = categoryTotalPrice;
        }

        public Integer getCategoryBillId() {
            return categoryBillId;
        }

        public void setCategoryBillId(Integer categoryBillId) {
            this.categoryBillId = categoryBillId;
        }

        public String getPreTime() {
            return preTime;
        }

        public void setPreTime(String preTime) {
            this.preTime = preTime;
        }

        public Integer getFlowState() {
            return flowState;
        }

        public void setFlowState(Integer flowState) {
            this.flowState = flowState;
        }

        public List<ResidentPersonListBean> getResidentPersonList() {
            return residentPersonList;
        }

        public void setResidentPersonList(List<ResidentPersonListBean> residentPersonList) {
            this.residentPersonList = residentPersonList;
        }

    }

    /**
     * Minimal person record whose id is a wrapper type, so an absent id reads null rather than 0.
     */
    public class ResidentPersonListBean {

        private String name;
        private String tel;
        private Integer id;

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
