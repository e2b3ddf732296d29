/*
 * Holds a nested tree of mutable, Serializable beans for choosing among quotation schemes on an
 * order. The root holds one SubCommonModelBean, which keeps status flags and a result string next
 * to a SubModelBean. That SubModelBean holds the running order, the selected scheme, the schemes
 * still waiting to be selected and the companies without a quotation. Every type is a plain
 * accessor bean with no logic, so data moves only when callers set and read references down this
 * chain. All nested types are non-static inner classes, so each instance is bound to an enclosing
 * AvicCarInternalSelectWayBean, and no accessor copies, validates or null-checks.
 */
package com.melvivel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * This is the only top-level type. Every nested bean is an inner class that keeps a hidden
 * reference to an instance of this class, and serializing a nested bean writes that reference too.
 * So this class must stay Serializable for any nested bean to serialize. No serialVersionUID is
 * declared, so the runtime derives one from each class shape; adding, removing or retyping members
 * changes it and makes earlier serialized forms unreadable.
 */
public class AvicCarInternalSelectWayBean implements  Serializable{

    /**
     * The field name starts with a capital letter, while the accessors below imply the property
     * name commonModel. Mapping by field name sees CommonModel and mapping by getter or setter
     * sees commonModel, so renaming either side can change the external name. It stays null until
     * setCommonModel is called.
     */
    private SubCommonModelBean CommonModel;

    /**
     * Returns the stored reference itself. Code that walks getCommonModel().getModel() must expect
     * null at either step when nothing has been set.
     */
    public SubCommonModelBean getCommonModel() {
        return CommonModel;
    }

    /**
     * Stores the given reference without copying, so later changes made through that object show
     * here. Passing null clears the whole branch.
     */
    public void setCommonModel(SubCommonModelBean commonModelBean) {
        this.CommonModel = commonModelBean;
    }



    /**
     * Status envelope for the payload. The three booleans default to false and state to 0 when
     * never set, so a fresh instance cannot be told apart from one set to those values on purpose.
     * As an inner class, it is created from outside as root.new SubCommonModelBean().
     */
    public class SubCommonModelBean implements Serializable {
        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
        private int state;
        private String resultStr;

        /**
         * Null until setModel runs. Nothing here ties successState or state to whether a model is
         * present, so a true successState with a null model is representable.
         */
        private SubModelBean model;

        public SubModelBean getModel() {
            return model;
        }

        public void setModel(SubModelBean modelBean) {
            this.model = modelBean;
        }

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
         * A plain int with no constants defined in this class for its values; it reads 0 when
         * unset.
         */
        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        /**
         * May be null; the bean never fills it itself.
         */
        public String getResultStr() {
            return resultStr;
        }

        public void setResultStr(String resultStr) {
            this.resultStr = resultStr;
        }

    }

    /**
     * Groups the order-level data. The selected scheme and the waiting list share the type
     * SelectedQuotationSchemeBean, so the same fields, such as canSelected and schemeUsed,
     * describe both. Only the branch an instance sits in tells them apart here.
     */
    public class SubModelBean implements Serializable {

        private RunningOrderListModelBean runningOrderlistModel;

        private SelectedQuotationSchemeBean selectedQuotationScheme;
        /**
         * The element type matches selectedQuotationScheme. The list may be null as well as empty,
         * because no default empty list is created, so callers iterating it must handle both.
         */
        private List<SelectedQuotationSchemeBean> waitSelectQuotationSchemeModelList;
        private List<UnQuotationCompanyOrderlistModelBean> unQuotationCompanyOrderlistModel;

        /**
         * Returns the live list. Adding or removing elements through the returned reference
         * changes this bean's contents directly.
         */
        public List<UnQuotationCompanyOrderlistModelBean> getUnQuotationCompanyOrderlistModel() {
            return unQuotationCompanyOrderlistModel;
        }

        public void setUnQuotationCompanyOrderlistModel(List<UnQuotationCompanyOrderlistModelBean> unQuotationCompanyOrderlistModel) {
            this.unQuotationCompanyOrderlistModel = unQuotationCompanyOrderlistModel;
        }

        public SelectedQuotationSchemeBean getSelectedQuotationScheme() {
            return selectedQuotationScheme;
        }

        public void setSelectedQuotationScheme(SelectedQuotationSchemeBean selectedQuotationScheme) {
            this.selectedQuotationScheme = selectedQuotationScheme;
        }

        public List<SelectedQuotationSchemeBean> getWaitSelectQuotationSchemeModelList() {
            return waitSelectQuotationSchemeModelList;
        }

        public void setWaitSelectQuotationSchemeModelList(List<SelectedQuotationSchemeBean> waitSelectQuotationSchemeModelList) {
            this.waitSelectQuotationSchemeModelList = waitSelectQuotationSchemeModelList;
        }

        /**
         * Like every getter in this file, this returns the field as stored, with no lazy creation,
         * so an unset branch comes back null.
         */
        public RunningOrderListModelBean getRunningOrderlistModel() {
            return runningOrderlistModel;
        }

        public void setRunningOrderlistModel(RunningOrderListModelBean runningOrderlistModel) {
            this.runningOrderlistModel = runningOrderlistModel;
        }



    }

    /**
     * One quotation scheme: prices, rules text, validity times, amount details, flight segments
     * and the quoting company's contacts. Fields and accessors are interleaved, which is harmless
     * because none of these fields has an initializer. No total is computed here:
     * ticketTotalPrice, totalPrice, totalServicefee and totalTax are each set independently, so
     * they agree only if the caller makes them agree.
     */
    public class SelectedQuotationSchemeBean implements Serializable{
        /**
         * An int rather than a boolean. It reads 0 when unset, and this class gives no meaning to
         * particular values.
         */
        private int canSelected;
        /**
         * Every time value in this class is a String. Nothing here parses or checks a format, so
         * comparing times or testing expiry needs parsing by the caller.
         */
        private String createTime;
        private String ticketPriceValidityTime;
        private String remark;
        private String ticketChangeRules;
        private List<AmountDetailBean> amountDetailList;
        private String luggageTransportationRules;
        private String quotationSchemeValidityTime;
        private String issueTicketValidityTime;
        /**
         * A plain int with no object link to a RunningOrderListModelBean, so matching it to an
         * order's id is up to the reading code.
         */
        private int orderlistId;
        public int getOrderlistId() {
            return orderlistId;
        }
        public void setOrderlistId(int orderlistId) {
            this.orderlistId = orderlistId;
        }
        public String getQuotationSchemeValidityTime() {
            return quotationSchemeValidityTime;
        }
        public void setQuotationSchemeValidityTime(String quotationSchemeValidityTime) {
            this.quotationSchemeValidityTime = quotationSchemeValidityTime;
        }
        /**
         * The scheme's own id. AmountDetailBean.quotationSchemeId and
         * SubSegmentInfomationBean.internationalQuotationSchemeId are also plain ints, and nothing
         * in these beans keeps them equal to this value.
         */
        private int id;
        private String ticketBouncedRules;
        private int currentQuoteLevel;
        private List<SubSegmentInfomationBean> segmentInformationModelList;
        /**
         * The prices are doubles, so binary rounding applies. For example, 0.1 + 0.2 gives
         * 0.30000000000000004, so summing or comparing totals for equality needs rounding or
         * BigDecimal.
         */
        private double ticketTotalPrice;
        private double totalPrice;
        private double totalServicefee;
        private int schemeUsed;
        /**
         * An int, unlike the double totals, so only whole values fit; a fractional amount has no
         * exact form in this field.
         */
        private int totalTax; //税
        private int companyId;
        /**
         * A boxed Integer, so null means no value was supplied, which is distinct from 0.
         * Assigning getWhetherReturnTicket() to an int while it is null throws
         * NullPointerException on unboxing.
         */
        private Integer whetherReturnTicket;
        /**
         * Follows the same null-versus-zero rule as whetherReturnTicket.
         */
        private Integer whetherRebook;


        public Integer getWhetherReturnTicket() {
            return whetherReturnTicket;
        }

        public void setWhetherReturnTicket(Integer whetherReturnTicket) {
            this.whetherReturnTicket = whetherReturnTicket;
        }

        public Integer getWhetherRebook() {
            return whetherRebook;
        }

        public void setWhetherRebook(Integer whetherRebook) {
            this.whetherRebook = whetherRebook;
        }

        public String getQuotationSchemeTiming() {
            return quotationSchemeTiming;
        }

        public void setQuotationSchemeTiming(String quotationSchemeTiming) {
            this.quotationSchemeTiming = quotationSchemeTiming;
        }

        public String getQuotationTime() {
            return quotationTime;
        }

        public void setQuotationTime(String quotationTime) {
            this.quotationTime = quotationTime;
        }

        public String getQuotationTiming() {
            return quotationTiming;
        }

        public void setQuotationTiming(String quotationTiming) {
            this.quotationTiming = quotationTiming;
        }

        /**
         * Declared after its accessors above; where a field sits in the class body does not matter
         * to the methods that use it.
         */
        private String quotationSchemeTiming;
        /**
         * 报价时间点
         */
        private String quotationTime;

        private String quotationTiming;

        /**
         * The same CompanyContactsModelBean type is used by UnQuotationCompanyOrderlistModelBean.
         * The setters store references, so one contacts instance can end up shared between both
         * branches, and editing it then changes both.
         */
        private CompanyContactsModelBean companyContactsModel;

        public CompanyContactsModelBean getCompanyContactsModel() {
            return companyContactsModel;
        }

        public void setCompanyContactsModel(CompanyContactsModelBean companyContactsModel) {
            this.companyContactsModel = companyContactsModel;
        }

        public int getCanSelected() {
            return canSelected;
        }

        public void setCanSelected(int canSelected) {
            this.canSelected = canSelected;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getTicketPriceValidityTime() {
            return ticketPriceValidityTime;
        }

        public void setTicketPriceValidityTime(String ticketPriceValidityTime) {
            this.ticketPriceValidityTime = ticketPriceValidityTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTicketChangeRules() {
            return ticketChangeRules;
        }

        public void setTicketChangeRules(String ticketChangeRules) {
            this.ticketChangeRules = ticketChangeRules;
        }

        public List<AmountDetailBean> getAmountDetailList() {
            return amountDetailList;
        }

        /**
         * Stores the list reference as given. A null list is accepted and later returned as null.
         */
        public void setAmountDetailList(List<AmountDetailBean> amountDetailList) {
            this.amountDetailList = amountDetailList;
        }

        public String getLuggageTransportationRules() {
            return luggageTransportationRules;
        }

        public void setLuggageTransportationRules(String luggageTransportationRules) {
            this.luggageTransportationRules = luggageTransportationRules;
        }

        public String getIssueTicketValidityTime() {
            return issueTicketValidityTime;
        }

        public void setIssueTicketValidityTime(String issueTicketValidityTime) {
            this.issueTicketValidityTime = issueTicketValidityTime;
        }

        /**
         * The scheme id read by callers; it reads 0 if never set, which cannot be told apart from
         * a real id of 0.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTicketBouncedRules() {
            return ticketBouncedRules;
        }

        public void setTicketBouncedRules(String ticketBouncedRules) {
            this.ticketBouncedRules = ticketBouncedRules;
        }

        public int getCurrentQuoteLevel() {
            return currentQuoteLevel;
        }

        public void setCurrentQuoteLevel(int currentQuoteLevel) {
            this.currentQuoteLevel = currentQuoteLevel;
        }

        public List<SubSegmentInfomationBean> getSegmentInformationModelList() {
            return segmentInformationModelList;
        }

        public void setSegmentInformationModelList(List<SubSegmentInfomationBean> segmentInformationModelList) {
            this.segmentInformationModelList = segmentInformationModelList;
        }

        public double getTicketTotalPrice() {
            return ticketTotalPrice;
        }

        public void setTicketTotalPrice(double ticketTotalPrice) {
            this.ticketTotalPrice = ticketTotalPrice;
        }

        public double getTotalServicefee() {
            return totalServicefee;
        }

        public void setTotalServicefee(double totalServicefee) {
            this.totalServicefee = totalServicefee;
        }

        public int getSchemeUsed() {
            return schemeUsed;
        }

        public void setSchemeUsed(int schemeUsed) {
            this.schemeUsed = schemeUsed;
        }

        /**
         * Returns an int. Adding it to a double total widens it implicitly, so 100.5 + 12 gives
         * 112.5.
         */
        public int getTotalTax() {
            return totalTax;
        }

        public void setTotalTax(int totalTax) {
            this.totalTax = totalTax;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }
    }

    /**
     * Contact details of a company, all Strings stored as given, plus an int id. Some fields carry
     * an em_ prefix beside unprefixed ones, such as em_mobile and mobile; they are separate values
     * and none is filled from another.
     */
    public class CompanyContactsModelBean implements Serializable {
        /**
         * With an underscored name, the getter getEm_linkman yields the property name em_linkman,
         * the same as the field name, so field-based and getter-based mapping agree here.
         */
        private String em_linkman;
        private String phone;
        private String em_mobile;
        private String mobile;
        private String name;
        private int id;
        private String nameShort;
        private String linkman;

        public String getEm_linkman() {
            return em_linkman;
        }

        public void setEm_linkman(String em_linkman) {
            this.em_linkman = em_linkman;
        }

        public String getEm_mobile() {
            return em_mobile;
        }

        public void setEm_mobile(String em_mobile) {
            this.em_mobile = em_mobile;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Reads 0 when unset, like every int field in this file.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNameShort() {
            return nameShort;
        }

        public void setNameShort(String nameShort) {
            this.nameShort = nameShort;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }
    }

    /**
     * 报价总价格明细
     */
    public class AmountDetailBean implements Serializable {
        private int id;
        /**
         * A plain int back-reference to the owning scheme. Membership in
         * SelectedQuotationSchemeBean.amountDetailList is what groups the rows, and the two are
         * never checked against each other.
         */
        private int quotationSchemeId;
        /**
         * ticketParPrice, totalPrice and ticketNums are separate fields. Nothing here computes
         * totalPrice from the other two, so a row with 2 tickets keeps whatever totalPrice was
         * set.
         */
        private double ticketParPrice;
        private double totalPrice;
        private int ticketNums;
        /**
         * parTax and parServicefee are Strings, while ticketParPrice is a double. Arithmetic on
         * them needs parsing, for example with Double.parseDouble, which throws
         * NumberFormatException on non-numeric text and NullPointerException on null.
         */
        private String parTax;
        private String parServicefee;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getQuotationSchemeId() {
            return quotationSchemeId;
        }

        public void setQuotationSchemeId(int quotationSchemeId) {
            this.quotationSchemeId = quotationSchemeId;
        }

        public double getTicketParPrice() {
            return ticketParPrice;
        }

        public void setTicketParPrice(double ticketParPrice) {
            this.ticketParPrice = ticketParPrice;
        }

        public int getTicketNums() {
            return ticketNums;
        }

        public void setTicketNums(int ticketNums) {
            this.ticketNums = ticketNums;
        }

        public String getParTax() {
            return parTax;
        }

        public void setParTax(String parTax) {
            this.parTax = parTax;
        }

        public String getParServicefee() {
            return parServicefee;
        }

        public void setParServicefee(String parServicefee) {
            this.parServicefee = parServicefee;
        }

        /**
         * Returns the row total exactly as stored, unrelated to the scheme's own totalPrice field.
         */
        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }
    }

    /**
     * One flight segment of a scheme. Apart from five ints (three ids, farebasis and
     * reduceFarebasisState), everything is a String, times included, so time arithmetic needs
     * parsing first.
     */
    public class SubSegmentInfomationBean implements Serializable{
        private String flightTime;
        private String arrivingCity;
        /**
         * placeofdeparture and destination are separate fields from placeofdepartureprn and
         * destinationprn; neither pair is derived from the other.
         */
        private String placeofdeparture;
        private String departureCity;
        private String remark;
        private String departureTerminal;
        private int internationalJourneyId;
        private String departureTime;
        private String arrivingTerminal;
        private String flightCompany;
        private int farebasis;
        private String destination;
        private int id;
        private String destinationprn;
        private String arrivingTime;
        private int internationalQuotationSchemeId;
        private String placeofdepartureprn;
        /**
         * reduceFarebasisReason and reduceFarebasisState are independent, so setting one leaves
         * the other unchanged.
         */
        private String reduceFarebasisReason;
        private int reduceFarebasisState;
        private String flightno;

        public int getReduceFarebasisState() {
            return reduceFarebasisState;
        }

        public void setReduceFarebasisState(int reduceFarebasisState) {
            this.reduceFarebasisState = reduceFarebasisState;
        }

        public String getReduceFarebasisReason() {
            return reduceFarebasisReason;
        }

        public void setReduceFarebasisReason(String reduceFarebasisReason) {
            this.reduceFarebasisReason = reduceFarebasisReason;
        }

        public String getFlightTime() {
            return flightTime;
        }

        public void setFlightTime(String flightTime) {
            this.flightTime = flightTime;
        }

        public String getArrivingCity() {
            return arrivingCity;
        }

        public void setArrivingCity(String arrivingCity) {
            this.arrivingCity = arrivingCity;
        }

        public String getPlaceofdeparture() {
            return placeofdeparture;
        }

        public void setPlaceofdeparture(String placeofdeparture) {
            this.placeofdeparture = placeofdeparture;
        }

        public String getDepartureCity() {
            return departureCity;
        }

        public void setDepartureCity(String departureCity) {
            this.departureCity = departureCity;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getDepartureTerminal() {
            return departureTerminal;
        }

        public void setDepartureTerminal(String departureTerminal) {
            this.departureTerminal = departureTerminal;
        }

        /**
         * A plain int id; the segment keeps no object reference to a journey.
         */
        public int getInternationalJourneyId() {
            return internationalJourneyId;
        }

        public void setInternationalJourneyId(int internationalJourneyId) {
            this.internationalJourneyId = internationalJourneyId;
        }

        public String getDepartureTime() {
            return departureTime;
        }

        public void setDepartureTime(String departureTime) {
            this.departureTime = departureTime;
        }

        public String getArrivingTerminal() {
            return arrivingTerminal;
        }

        public void setArrivingTerminal(String arrivingTerminal) {
            this.arrivingTerminal = arrivingTerminal;
        }

        public String getFlightCompany() {
            return flightCompany;
        }

        public void setFlightCompany(String flightCompany) {
            this.flightCompany = flightCompany;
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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDestinationprn() {
            return destinationprn;
        }

        public void setDestinationprn(String destinationprn) {
            this.destinationprn = destinationprn;
        }

        public String getArrivingTime() {
            return arrivingTime;
        }

        public void setArrivingTime(String arrivingTime) {
            this.arrivingTime = arrivingTime;
        }

        public int getInternationalQuotationSchemeId() {
            return internationalQuotationSchemeId;
        }

        public void setInternationalQuotationSchemeId(int internationalQuotationSchemeId) {
            this.internationalQuotationSchemeId = internationalQuotationSchemeId;
        }

        public String getPlaceofdepartureprn() {
            return placeofdepartureprn;
        }

        public void setPlaceofdepartureprn(String placeofdepartureprn) {
            this.placeofdepartureprn = placeofdepartureprn;
        }

        /**
         * The getter name yields the property name flightno, while SubJourneyBean holds a field
         * named flightnos; the two names differ.
         */
        public String getFlightno() {
            return flightno;
        }

        public void setFlightno(String flightno) {
            this.flightno = flightno;
        }
    }

    /**
     * Running order record: flags and states as ints, times and text as Strings, two passenger
     * lists and a journey list. Most flags are primitive ints that read 0 when never set. Only
     * approvalState is an Integer, so it alone can be null.
     */
    public class RunningOrderListModelBean implements Serializable{
        private int luggageTransportationState ;
        private String remarks;
        private String luggageTransportationContent;
        private String contacts;
        private int id;
        /**
         * nonCategoryPersonList and categoryPersonList share the element type
         * NonCategoryPersonBean. Which list a person sits in is the only thing here that separates
         * the two groups.
         */
        private List<NonCategoryPersonBean> nonCategoryPersonList;
        /**
         * Same name as SelectedQuotationSchemeBean.currentQuoteLevel, but a separate field;
         * nothing here copies one into the other.
         */
        private int currentQuoteLevel;
        private String finishTime;
        private String uploadTime;
        private int createId;
        private int categoryId;
        private int appointJourneyState;
        /**
         * A String, unlike the double prices in the scheme beans, so it must be parsed before any
         * arithmetic.
         */
        private String cost;
        private int needChangeState;
        private List<NonCategoryPersonBean> categoryPersonList;
        private List<SubJourneyBean> journeyList;
        private String email;
        private String instructionNum;
        /**
         * A plain int with no range check; any value, negative ones included, is accepted.
         */
        private int daysOut;
        private String needChangeContent;
        private int deptId;
        private String completeOneQuoteTime;
        private int isRead;


        private String createTime;
        private int quoteWay;
        private String quoteTime;
        private String internationalSeq;
        private String completeTwoQuoteTime;
        private int state;
        private String tel;
        /**
         * Boxed, so null stays distinct from 0. Reading it into an int without a null check throws
         * NullPointerException.
         */
        private Integer approvalState;

        /**
         * These five int states have no constants or checks here; each reads 0 until set.
         */
        private int isUpFarebasis;
        private int ticketIssueAfterApproval;
        private int farebasisState;
        private int instructionNumState;
        private int upFarebasisApprovalState;

        public int getUpFarebasisApprovalState() {
            return upFarebasisApprovalState;
        }

        public void setUpFarebasisApprovalState(int upFarebasisApprovalState) {
            this.upFarebasisApprovalState = upFarebasisApprovalState;
        }

        public int getInstructionNumState() {
            return instructionNumState;
        }

        public void setInstructionNumState(int instructionNumState) {
            this.instructionNumState = instructionNumState;
        }

        public int getFarebasisState() {
            return farebasisState;
        }

        public void setFarebasisState(int farebasisState) {
            this.farebasisState = farebasisState;
        }

        public int getIsUpFarebasis() {
            return isUpFarebasis;
        }

        public void setIsUpFarebasis(int isUpFarebasis) {
            this.isUpFarebasis = isUpFarebasis;
        }

        public int getTicketIssueAfterApproval() {
            return ticketIssueAfterApproval;
        }

        public void setTicketIssueAfterApproval(int ticketIssueAfterApproval) {
            this.ticketIssueAfterApproval = ticketIssueAfterApproval;
        }

        /**
         * Returns the Integer as stored, which may be null rather than 0.
         */
        public Integer getApprovalState() {
            return approvalState;
        }

        public void setApprovalState(Integer approvalState) {
            this.approvalState = approvalState;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getQuoteWay() {
            return quoteWay;
        }

        public void setQuoteWay(int quoteWay) {
            this.quoteWay = quoteWay;
        }

        public String getQuoteTime() {
            return quoteTime;
        }

        public void setQuoteTime(String quoteTime) {
            this.quoteTime = quoteTime;
        }

        public String getInternationalSeq() {
            return internationalSeq;
        }

        public void setInternationalSeq(String internationalSeq) {
            this.internationalSeq = internationalSeq;
        }

        public String getCompleteTwoQuoteTime() {
            return completeTwoQuoteTime;
        }

        public void setCompleteTwoQuoteTime(String completeTwoQuoteTime) {
            this.completeTwoQuoteTime = completeTwoQuoteTime;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }




        public int getLuggageTransportationState() {
            return luggageTransportationState;
        }

        public void setLuggageTransportationState(int luggageTransportationState) {
            this.luggageTransportationState = luggageTransportationState;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getLuggageTransportationContent() {
            return luggageTransportationContent;
        }

        public void setLuggageTransportationContent(String luggageTransportationContent) {
            this.luggageTransportationContent = luggageTransportationContent;
        }

        public String getContacts() {
            return contacts;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Returns the live list, possibly null, since no empty-list default exists.
         */
        public List<NonCategoryPersonBean> getNonCategoryPersonList() {
            return nonCategoryPersonList;
        }

        public void setNonCategoryPersonList(List<NonCategoryPersonBean> nonCategoryPersonList) {
            this.nonCategoryPersonList = nonCategoryPersonList;
        }

        public int getCurrentQuoteLevel() {
            return currentQuoteLevel;
        }

        public void setCurrentQuoteLevel(int currentQuoteLevel) {
            this.currentQuoteLevel = currentQuoteLevel;
        }

        public int getAppointJourneyState() {
            return appointJourneyState;
        }

        public void setAppointJourneyState(int appointJourneyState) {
            this.appointJourneyState = appointJourneyState;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public String getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(String uploadTime) {
            this.uploadTime = uploadTime;
        }

        public int getCreateId() {
            return createId;
        }

        public void setCreateId(int createId) {
            this.createId = createId;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public List<NonCategoryPersonBean> getCategoryPersonList() {
            return categoryPersonList;
        }

        public void setCategoryPersonList(List<NonCategoryPersonBean> categoryPersonList) {
            this.categoryPersonList = categoryPersonList;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public int getNeedChangeState() {
            return needChangeState;
        }

        public void setNeedChangeState(int needChangeState) {
            this.needChangeState = needChangeState;
        }

        /**
         * Holds SubJourneyBean items, a different type from the SubSegmentInfomationBean items of
         * a scheme. Moving data between journeys and segments is left to callers.
         */
        public List<SubJourneyBean> getJourneyList() {
            return journeyList;
        }

        public void setJourneyList(List<SubJourneyBean> journeyList) {
            this.journeyList = journeyList;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getInstructionNum() {
            return instructionNum;
        }

        public void setInstructionNum(String instructionNum) {
            this.instructionNum = instructionNum;
        }

        public int getDaysOut() {
            return daysOut;
        }

        public void setDaysOut(int daysOut) {
            this.daysOut = daysOut;
        }

        public String getNeedChangeContent() {
            return needChangeContent;
        }

        public void setNeedChangeContent(String needChangeContent) {
            this.needChangeContent = needChangeContent;
        }

        public int getDeptId() {
            return deptId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public String getCompleteOneQuoteTime() {
            return completeOneQuoteTime;
        }

        public void setCompleteOneQuoteTime(String completeOneQuoteTime) {
            this.completeOneQuoteTime = completeOneQuoteTime;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }
    }


    /**
     * Traveller record holding several identity documents, each as a number or name String and a
     * validity-time String, plus selection booleans. The booleans default to false, the ints to 0
     * and the Strings to null. The same class fills both person lists of
     * RunningOrderListModelBean.
     */
    public class NonCategoryPersonBean implements Serializable {
        private String birthday;
        private int sex;
        private int goOutState;
        private String idnumber2;
        private String name;
        private String tel;
        private String idnumber2EnName;
        private String remarks;
        private String laissezPasser;
        private String idnumber2EffectiveTime;
        private String laissezPasserName;
        private String laissezPasserEffectiveTime;
        /**
         * This field keeps an underscored name, while its companions hongkongAndMacaoPassName and
         * hongkongAndMacaoPassPeriodOfValidity use camel case. Field-based and getter-based
         * mapping both expose these differing names as written.
         */
        private String hongkong_and_macao_pass;
        private String hongkongAndMacaoPassName;
        /**
         * id, personId, internationalOrderlistId and internationalNonCategoryPersonId are four
         * separate ints, and none is derived from another. A caller matching a person across lists
         * must choose which one to compare.
         */
        private int id;
        private int internationalOrderlistId;
        private int personId;
        private String passportNo;   //护照号码
        private String passportEnglistName;   //护照英文姓名
        private String hongkongAndMacaoPassPeriodOfValidity;   //港澳通行证有效期
        private String passportPeriodOfValidity;  //护照有效期
        private int internationalNonCategoryPersonId;//非团队乘客ID
        /**
         * selected, wdwSelected and bdwSelected are independent booleans. Setting one leaves the
         * others unchanged, so more than one can be true at once.
         */
        private boolean selected;
        private boolean wdwSelected;
        private boolean bdwSelected;
        private int infoCompleteState;

        /**
         * Holds an int, not a reference to any bean in this file.
         */
        private int settlementCompany;
        private int farebasis;
        /**
         * A free String; nothing here restricts its values.
         */
        private String flag;

        public boolean isBdwSelected() {
            return bdwSelected;
        }

        public void setBdwSelected(boolean bdwSelected) {
            this.bdwSelected = bdwSelected;
        }

        public int getSettlementCompany() {
            return settlementCompany;
        }

        public void setSettlementCompany(int settlementCompany) {
            this.settlementCompany = settlementCompany;
        }

        public boolean isWdwSelected() {
            return wdwSelected;
        }

        public void setWdwSelected(boolean wdwSelected) {
            this.wdwSelected = wdwSelected;
        }

        public String getPassportNo() {
            return passportNo;
        }

        public void setPassportNo(String passportNo) {
            this.passportNo = passportNo;
        }

        public String getPassportEnglistName() {
            return passportEnglistName;
        }

        public void setPassportEnglistName(String passportEnglistName) {
            this.passportEnglistName = passportEnglistName;
        }

        public String getHongkongAndMacaoPassName() {
            return hongkongAndMacaoPassName;
        }

        public void setHongkongAndMacaoPassName(String hongkongAndMacaoPassName) {
            this.hongkongAndMacaoPassName = hongkongAndMacaoPassName;
        }

        /**
         * Returns the stored int, 0 when unset, which cannot be told apart from a real id of 0.
         */
        public int getInternationalNonCategoryPersonId() {
            return internationalNonCategoryPersonId;
        }

        public void setInternationalNonCategoryPersonId(int internationalNonCategoryPersonId) {
            this.internationalNonCategoryPersonId = internationalNonCategoryPersonId;
        }

        public String getPassportPeriodOfValidity() {
            return passportPeriodOfValidity;
        }

        public void setPassportPeriodOfValidity(String passportPeriodOfValidity) {
            this.passportPeriodOfValidity = passportPeriodOfValidity;
        }

        public String getHongkongAndMacaoPassPeriodOfValidity() {
            return hongkongAndMacaoPassPeriodOfValidity;
        }

        public void setHongkongAndMacaoPassPeriodOfValidity(String hongkongAndMacaoPassPeriodOfValidity) {
            this.hongkongAndMacaoPassPeriodOfValidity = hongkongAndMacaoPassPeriodOfValidity;
        }

        public String getHongkong_and_macao_pass() {
            return hongkong_and_macao_pass;
        }

        public void setHongkong_and_macao_pass(String hongkong_and_macao_pass) {
            this.hongkong_and_macao_pass = hongkong_and_macao_pass;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public int getInfoCompleteState() {
            return infoCompleteState;
        }

        public void setInfoCompleteState(int infoCompleteState) {
            this.infoCompleteState = infoCompleteState;
        }

        /**
         * Only reads the flag; the other two selection booleans are not consulted.
         */
        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getInternationalOrderlistId() {
            return internationalOrderlistId;
        }

        public void setInternationalOrderlistId(int internationalOrderlistId) {
            this.internationalOrderlistId = internationalOrderlistId;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getIdnumber2() {
            return idnumber2;
        }

        public void setIdnumber2(String idnumber2) {
            this.idnumber2 = idnumber2;
        }

        public int getFarebasis() {
            return farebasis;
        }

        public void setFarebasis(int farebasis) {
            this.farebasis = farebasis;
        }

        public String getLaissezPasser() {
            return laissezPasser;
        }

        public void setLaissezPasser(String laissezPasser) {
            this.laissezPasser = laissezPasser;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdnumber2EffectiveTime() {
            return idnumber2EffectiveTime;
        }

        public void setIdnumber2EffectiveTime(String idnumber2EffectiveTime) {
            this.idnumber2EffectiveTime = idnumber2EffectiveTime;
        }

        public int getPersonId() {
            return personId;
        }

        public void setPersonId(int personId) {
            this.personId = personId;
        }

        public String getIdnumber2EnName() {
            return idnumber2EnName;
        }

        public void setIdnumber2EnName(String idnumber2EnName) {
            this.idnumber2EnName = idnumber2EnName;
        }

        public String getLaissezPasserName() {
            return laissezPasserName;
        }

        public void setLaissezPasserName(String laissezPasserName) {
            this.laissezPasserName = laissezPasserName;
        }

        public int getGoOutState() {
            return goOutState;
        }

        public void setGoOutState(int goOutState) {
            this.goOutState = goOutState;
        }

        public String getLaissezPasserEffectiveTime() {
            return laissezPasserEffectiveTime;
        }

        public void setLaissezPasserEffectiveTime(String laissezPasserEffectiveTime) {
            this.laissezPasserEffectiveTime = laissezPasserEffectiveTime;
        }
    }

    /**
     * A company with no quotation on the order, holding its contacts and int states named for
     * bidding, first quote and second quote. The ints default to 0 and the String and contacts to
     * null when unset.
     */
    public class UnQuotationCompanyOrderlistModelBean implements Serializable{
        private int biddingState;

        private CompanyContactsModelBean companyContactsModel;
        private int firstQuoteState;
        private String revokeQuoteReason;
        private int companyId;
        /**
         * orderlistId and companyId also appear on SelectedQuotationSchemeBean, but nothing here
         * links the two beans through them.
         */
        private int orderlistId;
        private int secondQuoteState;
        private int id;

        public CompanyContactsModelBean getCompanyContactsModel() {
            return companyContactsModel;
        }

        public void setCompanyContactsModel(CompanyContactsModelBean companyContactsModel) {
            this.companyContactsModel = companyContactsModel;
        }

        public int getFirstQuoteState() {
            return firstQuoteState;
        }

        public void setFirstQuoteState(int firstQuoteState) {
            this.firstQuoteState = firstQuoteState;
        }

        public String getRevokeQuoteReason() {
            return revokeQuoteReason;
        }

        public void setRevokeQuoteReason(String revokeQuoteReason) {
            this.revokeQuoteReason = revokeQuoteReason;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public int getOrderlistId() {
            return orderlistId;
        }

        public void setOrderlistId(int orderlistId) {
            this.orderlistId = orderlistId;
        }

        public int getSecondQuoteState() {
            return secondQuoteState;
        }

        public void setSecondQuoteState(int secondQuoteState) {
            this.secondQuoteState = secondQuoteState;
        }

        /**
         * Returns the stored int with no constants defined for its values.
         */
        public int getBiddingState() {
            return biddingState;
        }

        public void setBiddingState(int biddingState) {
            this.biddingState = biddingState;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * A journey line of the order. Like the other nested beans, it declares
     * Serializable.
     */
    public class SubJourneyBean implements Serializable {
        private int id;
        private String placeofdeparture; //始发地
        /**
         * A single String, so any number of flight numbers share one value whose format is not
         * checked here.
         */
        private String flightnos; //航班编号
        private int internationalOrderlistId; //订单号id
        private String departureTime; //起飞时间
        /**
         * An int, not a boolean; this class gives its values no meaning, and it reads 0 when
         * unset.
         */
        private int sel;
        private String remarks;
        private int farebasis;
        private String destination; //目的地
        private String internationalOtherUpFarebasisReason;
        /**
         * A String, while the other ids in this file are ints, so comparing it with one of them
         * needs conversion.
         */
        private String internationalViolateFarebasisLimitReasonId;

        public String getInternationalOtherUpFarebasisReason() {
            return internationalOtherUpFarebasisReason;
        }

        public void setInternationalOtherUpFarebasisReason(String internationalOtherUpFarebasisReason) {
            this.internationalOtherUpFarebasisReason = internationalOtherUpFarebasisReason;
        }

        public String getInternationalViolateFarebasisLimitReasonId() {
            return internationalViolateFarebasisLimitReasonId;
        }

        public void setInternationalViolateFarebasisLimitReasonId(String internationalViolateFarebasisLimitReasonId) {
            this.internationalViolateFarebasisLimitReasonId = internationalViolateFarebasisLimitReasonId;
        }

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


        /**
         * Ties the journey to an order by value only; the journey keeps no reference to a
         * RunningOrderListModelBean.
         */
        public int getInternationalOrderlistId() {
            return internationalOrderlistId;
        }

        public void setInternationalOrderlistId(int internationalOrderlistId) {
            this.internationalOrderlistId = internationalOrderlistId;
        }

        public String getDepartureTime() {
            return departureTime;
        }

        public void setDepartureTime(String departureTime) {
            this.departureTime = departureTime;
        }

        public int getSel() {
            return sel;
        }

        public void setSel(int sel) {
            this.sel = sel;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public int getFarebasis() {
            return farebasis;
        }

        /**
         * farebasis here, in SubSegmentInfomationBean and in NonCategoryPersonBean are separate
         * ints, so changing one does not affect the others.
         */
        public void setFarebasis(int farebasis) {
            this.farebasis = farebasis;
        }

        public String getDestination() {
            return destination;
        }

        /**
         * Like every setter in this file, this stores the argument as given, with no trimming or
         * null check.
         */
        public void setDestination(String destination) {
            this.destination = destination;
        }
    }
}
