/*
 * Holds a journey detail as nested plain data with no logic of its own. The outer bean owns one
 * SubCommonModel, which pairs three boolean flags, a nullable numeric state and a result string
 * with a SubModelBean payload of journey fields. A caller fills or reads the tree from the top
 * down: the outer bean first, then its SubCommonModel, then the model. Both nested types are
 * non-static inner classes, so creating one with new needs an existing AvicCarCarJourneyDetailBean
 * instance. Nothing checks or converts values, so each getter returns exactly what was last set,
 * or the field's default if it was never set.
 */
package com.melvivel.bean;

/**
 * 行程详情
 */
public class AvicCarCarJourneyDetailBean {

    /**
     * This stays null until setCommonModel runs, so code that reads getCommonModel().getModel()
     * must check each level for null before going deeper.
     */
    private SubCommonModel commonModel;

    public SubCommonModel getCommonModel() {
        return commonModel;
    }

    public void setCommonModel(SubCommonModel commonModel) {
        this.commonModel = commonModel;
    }

    /**
     * As a non-static inner class, each instance keeps a hidden reference to the
     * AvicCarCarJourneyDetailBean it was created from, so it is built with outer.new
     * SubCommonModel().
     */
    public class SubCommonModel {
        /**
         * The three boolean flags are primitives, so a flag that was never set reads as false
         * rather than null, and an absent flag cannot be told apart from a false one.
         */
        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
        /**
         * Unlike the primitive flags above, this is a boxed Integer that stays null when unset.
         * Unboxing it into an int before a null check throws NullPointerException, and two Integer
         * values should be compared with equals rather than ==.
         */
        private Integer state;
        private String resultStr;
        /**
         * The journey payload can be null even when the flags are set, because nothing ties the
         * flags and the model together.
         */
        private SubModelBean model;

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

    /**
     * Flat holder of journey fields and also a non-static inner class, so it needs an outer
     * instance to be created. Most values are kept as text, so times, distance and amounts are
     * neither parsed nor validated here.
     */
    public class SubModelBean {
        private String startAddress;
        private String contactName;
        private String companyName;
        /**
         * chargeTime, createTime and spendTime are Strings, so ordering them or doing arithmetic
         * on them needs the caller to parse a format this class does not define.
         */
        private String chargeTime;
        private String journeyState;
        private String startCityName;
        private String endCityName;
        /**
         * Mileage is also text, so summing or comparing distances means parsing it first, and that
         * parse fails on a blank or non-numeric value.
         */
        private String mileage;
        private String spendTime;
        private String costCenter;
        private String personName;
        private String personTel;
        /**
         * parprice, serviceFee and totalPrice are separate Strings. Nothing here derives
         * totalPrice from the other two or keeps the three consistent, so each must be set from
         * its own source.
         */
        private String parprice;
        private String serviceFee;
        private String contactMobile;
        private String orderNo;
        /**
         * The four Integer fields (expenseState, userConfirmState, id and
         * confirmationDownloadState) are boxed and stay null when unset. Check them for null
         * before using them as int, because unboxing null throws NullPointerException.
         */
        private Integer expenseState;
        private String serviceTypeDesc;
        private Integer userConfirmState;
        private String totalPrice;
        private Integer id;
        private String carTypeName;
        private String createTime;
        private String endAddress;
        private Integer confirmationDownloadState;

        /**
         * The accessors are not in field order; each one simply reads or writes its single field
         * with no side effects.
         */
        public String getCostCenter() {
            return costCenter;
        }

        public void setCostCenter(String costCenter) {
            this.costCenter = costCenter;
        }

        public String getPersonName() {
            return personName;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public String getPersonTel() {
            return personTel;
        }

        public void setPersonTel(String personTel) {
            this.personTel = personTel;
        }

        public String getParprice() {
            return parprice;
        }

        public void setParprice(String parprice) {
            this.parprice = parprice;
        }

        public String getServiceFee() {
            return serviceFee;
        }

        public void setServiceFee(String serviceFee) {
            this.serviceFee = serviceFee;
        }

        public String getContactMobile() {
            return contactMobile;
        }

        public void setContactMobile(String contactMobile) {
            this.contactMobile = contactMobile;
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

        public String getServiceTypeDesc() {
            return serviceTypeDesc;
        }

        public void setServiceTypeDesc(String serviceTypeDesc) {
            this.serviceTypeDesc = serviceTypeDesc;
        }

        public Integer getUserConfirmState() {
            return userConfirmState;
        }

        public void setUserConfirmState(Integer userConfirmState) {
            this.userConfirmState = userConfirmState;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public void setStartAddress(String startAddress) {
            this.startAddress = startAddress;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getChargeTime() {
            return chargeTime;
        }

        public void setChargeTime(String chargeTime) {
            this.chargeTime = chargeTime;
        }

        public String getJourneyState() {
            return journeyState;
        }

        public void setJourneyState(String journeyState) {
            this.journeyState = journeyState;
        }

        public String getStartCityName() {
            return startCityName;
        }

        public void setStartCityName(String startCityName) {
            this.startCityName = startCityName;
        }

        public String getEndCityName() {
            return endCityName;
        }

        public void setEndCityName(String endCityName) {
            this.endCityName = endCityName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Integer getConfirmationDownloadState() {
            return confirmationDownloadState;
        }

        public void setConfirmationDownloadState(Integer confirmationDownloadState) {
            this.confirmationDownloadState = confirmationDownloadState;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public void setEndAddress(String endAddress) {
            this.endAddress = endAddress;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public String getSpendTime() {
            return spendTime;
        }

        public void setSpendTime(String spendTime) {
            this.spendTime = spendTime;
        }

        public String getCarTypeName() {
            return carTypeName;
        }

        public void setCarTypeName(String carTypeName) {
            this.carTypeName = carTypeName;
        }
    }
}
