/*
 * Holds one page of quote records as plain getter/setter objects. The outer object carries one
 * SubPageBean. That page carries paging counters, a result flag and message, and a list of
 * SubListBean records, each of which lists its JourneyListBean legs. No method computes or checks
 * anything: each getter returns the stored value or reference, and each setter stores its argument
 * as given, null included. The three nested types are non-static inner classes, so creating one
 * with new needs an enclosing InternalAirTicketBean instance, and each such object keeps a
 * reference to it.
 */
package com.melvivel.bean;

import java.util.List;

public class InternalAirTicketBean {

    /**
     * Null until setPage runs, so a caller reading getPage().getList() has to check both levels
     * for null before touching the records.
     */
    private SubPageBean page;

    public SubPageBean getPage() {
        return page;
    }

    public void setPage(SubPageBean page) {
        this.page = page;
    }

    /**
     * Paging envelope plus status. The counters are kept exactly as set and are never
     * cross-checked: nothing here ensures that pageNum is within totalPage or that list.size() is
     * at most pageSize.
     */
    public class SubPageBean {

        /**
         * Unset int fields read as 0 and unset booleans as false. A page object that was never
         * filled in therefore looks like a page with zero rows and result false, not like missing
         * data.
         */
        private int totalRow;
        private int totalPage;
        private int pageNum;
        private String resultMsg;
        private boolean result;
        private boolean tokenRefreshState;
        private int pageSize;
        private int state;
        /**
         * An ordinary int instance field with its own getter and setter, not the static
         * serialVersionUID constant that Java serialization reads, and the class does not
         * implement Serializable.
         */
        private int serialversionuid;
        /**
         * Stored as given and may be null or empty. getList hands back this same list object, so
         * adding or removing through it changes the bean itself.
         */
        private List<SubListBean> list;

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

        public List<SubListBean> getList() {
            return list;
        }

        public void setList(List<SubListBean> list) {
            this.list = list;
        }
    }

    /**
     * One quote record. Every time-like field here (quoteTime, showTime, uploadTime,
     * firstDepartureTime, companyAskRevokeTime, showSyTime, quotationSchemeValidityTime) is a raw
     * String with no parsing or format check, so comparing or ordering times is left to callers.
     */
    public class SubListBean {

        private int id;
        /**
         * An int, not a boolean, and getIsRead returns that int, so code that treats it as a
         * yes/no flag must compare it against numbers itself.
         */
        private int isRead;
        /**
         * state and stateString are separate fields: setting one does not update the other, so
         * keeping them in step is up to whoever fills the bean.
         */
        private int state;
        private String stateString;
        private String quoteTime;
        /**
         * These three int flags are stored without range checks, so any value is accepted,
         * negatives included, and an unset flag reads as 0.
         */
        private int xzfaFlag;
        private int xzbjFlag;
        private int bjdFlag;
        private String showTime;
        private int currentQuoteLevel;
        private int companyAskRevokeState;
        private String companyAskRevokeReason;
        private String companyAskRevokeTime;
        private String uploadTime;
        private String firstDepartureTime;
        private int quoteWay;
        /**
         * farebasis and farebasisString are independent, like state and stateString, and neither
         * is derived from the other here.
         */
        private int farebasis;
        private String farebasisString;
        private String buttonName;
        private int appointJourneyState;
        /**
         * May be null. The getter returns the stored list itself, so every holder of that list
         * shares one set of legs.
         */
        private List<JourneyListBean> journeyList;
        /**
         * Kept as a String, while JourneyListBean.seq is an int; no code here relates the two.
         */
        private String internationalSeq;
        private String showSyTime;
        private String quotationSchemeValidityTime;

        /**
         * Returns the raw String as set, with no check that it is a valid time or still in the
         * future.
         */
        public String getQuotationSchemeValidityTime() {
            return quotationSchemeValidityTime;
        }

        public String getShowSyTime() {
            return showSyTime;
        }

        public void setShowSyTime(String showSyTime) {
            this.showSyTime = showSyTime;
        }

        public void setQuotationSchemeValidityTime(String quotationSchemeValidityTime) {
            this.quotationSchemeValidityTime = quotationSchemeValidityTime;
        }

        public String getButtonName() {
            return buttonName;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public String getShowTime() {
            return showTime;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }

        public int getBjdFlag() {
            return bjdFlag;
        }

        public void setBjdFlag(int bjdFlag) {
            this.bjdFlag = bjdFlag;
        }

        public int getXzfaFlag() {
            return xzfaFlag;
        }

        public void setXzfaFlag(int xzfaFlag) {
            this.xzfaFlag = xzfaFlag;
        }

        public int getXzbjFlag() {
            return xzbjFlag;
        }

        public void setXzbjFlag(int xzbjFlag) {
            this.xzbjFlag = xzbjFlag;
        }

        public int getQuoteWay() {
            return quoteWay;
        }

        public void setQuoteWay(int quoteWay) {
            this.quoteWay = quoteWay;
        }

        public String getInternationalSeq() {
            return internationalSeq;
        }

        public void setInternationalSeq(String internationalSeq) {
            this.internationalSeq = internationalSeq;
        }

        public String getQuoteTime() {
            return quoteTime;
        }

        public void setQuoteTime(String quoteTime) {
            this.quoteTime = quoteTime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getFarebasisString() {
            return farebasisString;
        }

        public void setFarebasisString(String farebasisString) {
            this.farebasisString = farebasisString;
        }

        public int getFarebasis() {
            return farebasis;
        }

        public void setFarebasis(int farebasis) {
            this.farebasis = farebasis;
        }

        public String getStateString() {
            return stateString;
        }

        public void setStateString(String stateString) {
            this.stateString = stateString;
        }

        public String getCompanyAskRevokeTime() {
            return companyAskRevokeTime;
        }

        public void setCompanyAskRevokeTime(String companyAskRevokeTime) {
            this.companyAskRevokeTime = companyAskRevokeTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAppointJourneyState() {
            return appointJourneyState;
        }

        public void setAppointJourneyState(int appointJourneyState) {
            this.appointJourneyState = appointJourneyState;
        }

        public int getCurrentQuoteLevel() {
            return currentQuoteLevel;
        }

        public void setCurrentQuoteLevel(int currentQuoteLevel) {
            this.currentQuoteLevel = currentQuoteLevel;
        }

        public int getCompanyAskRevokeState() {
            return companyAskRevokeState;
        }

        public void setCompanyAskRevokeState(int companyAskRevokeState) {
            this.companyAskRevokeState = companyAskRevokeState;
        }

        public String getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(String uploadTime) {
            this.uploadTime = uploadTime;
        }

        public String getCompanyAskRevokeReason() {
            return companyAskRevokeReason;
        }

        public void setCompanyAskRevokeReason(String companyAskRevokeReason) {
            this.companyAskRevokeReason = companyAskRevokeReason;
        }

        public String getFirstDepartureTime() {
            return firstDepartureTime;
        }

        public void setFirstDepartureTime(String firstDepartureTime) {
            this.firstDepartureTime = firstDepartureTime;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public List<JourneyListBean> getJourneyList() {
            return journeyList;
        }

        public void setJourneyList(List<JourneyListBean> journeyList) {
            this.journeyList = journeyList;
        }


    }

    /**
     * One leg of a quote's journey. seq is stored as given, and the containing journeyList is not
     * sorted by it here, so a caller that wants legs in seq order has to sort them itself.
     */
    public class JourneyListBean {

        private int id;
        private int seq;
        /**
         * An int here, whereas OrderDetailBean.SubModelBean keeps farebasis as a String, so moving
         * values between the two needs an explicit conversion.
         */
        private int farebasis;
        private String placeofdeparture;
        private String destination;
        /**
         * A single String; any splitting into separate flight numbers happens outside this class.
         */
        private String flightnos;
        /**
         * Raw String, with no parsing or time-zone handling.
         */
        private String departureTime;
        /**
         * The matching field in InternalEvectionPersonBean.PersonBean is an Integer, so comparing
         * the two with == unboxes that Integer and throws NullPointerException if it is null.
         */
        private int internationalOrderlistId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPlaceofdeparture() {
            return placeofdeparture;
        }

        public void setPlaceofdeparture(String placeofdeparture) {
            this.placeofdeparture = placeofdeparture;
        }

        public String getFlightnos() {
            return flightnos;
        }

        public void setFlightnos(String flightnos) {
            this.flightnos = flightnos;
        }

        public String getDepartureTime() {
            return departureTime;
        }

        public void setDepartureTime(String departureTime) {
            this.departureTime = departureTime;
        }

        public int getInternationalOrderlistId() {
            return internationalOrderlistId;
        }

        public void setInternationalOrderlistId(int internationalOrderlistId) {
            this.internationalOrderlistId = internationalOrderlistId;
        }

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public int getFarebasis() {
            return farebasis;
        }

        public void setFarebasis(int farebasis) {
            this.farebasis = farebasis;
        }

        public String getDestination() {
            return destination;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }
    }
}
