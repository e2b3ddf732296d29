/*
 * Holds the data submitted for an internal order: a cost plan, traveller groupings, rebook,
 * refund, luggage and change preferences with their free-text fallbacks, contact details, and a
 * list of journey legs. Three nested classes describe list elements: SubEvectionBean for a travel
 * plan whose person and itinerary ids are comma-separated text, SubPersonEvectionBean linking a
 * person id to a travel plan id, and SubJourneyBean for one flight leg. The class has no logic
 * beyond get and set, and every getter returns the stored reference, so lists handed in stay
 * shared with the caller. The nested classes are non-static, so each instance needs an enclosing
 * order bean to be created.
 */
package com.melvivel.bean;

import java.util.List;

/**
 * 内部下单提交数据Bean
 */
public class AvicCarInternalOrderBean {

    /**
     * A primitive int, so an unset plan reads as 0 rather than null. It sits alongside the String
     * field cost, and the two are set independently, with nothing here keeping them in step.
     */
    private int costId;//成本方案ID

    public int getCostId() {
        return costId;
    }

    public void setCostId(int costId) {
        this.costId = costId;
    }

    /**
     * Elements are SubEvectionBean inner instances. The list is null until setEvection is called,
     * so readers must check for null before iterating.
     */
    private List<SubEvectionBean> evection;//差旅计划人员

    /**
     * Stored as a single String. Separately, evectionCategoryPersons carries a list of
     * SubPersonEvectionBean id pairs, and nothing in this class derives one from the other.
     */
    private String categoryPersons;//机建人员

    private String nonCategoryPersons;//非机建人员

    /**
     * The preference flags from here down are boxed Integers, so null means never set. The int
     * fields further down instead default to 0.
     */
    private Integer programmeType;//改签方案类型

    private Integer whetherRebook;//是否允许适用同一运价限制不同折扣舱位/退票政策预订机票

    private Integer whetherReturnTicket;//是否同意按团队成员(或建议)下单第一条行程退票费用执行

    /**
     * Paired with whetherRebook, but both are stored without any cross-check, so text can be
     * present whatever the flag holds.
     */
    private String whetherRebookContent;//是否允许适用同一运价限制不同折扣舱位/退票政策预订机票不允许时换行掉入内容

    private String whetherReturnTicketContent;//是否同意按团队成员(或建议)下单第一条行程退票费用执行 非 同意时 填入内容

    /**
     * Using the states in the comment, only a value of 2 calls for luggageTransportationContent.
     * With 0 or 1 the text can stay null.
     */
    private Integer luggageTransportationState;//行李托运(0：无要求；1：免费托运行李；2：其它)

    private String luggageTransportationContent;//行李托运为其它时填入内容

    /**
     * Follows the same pattern as the luggage pair: state 2 goes with needChangeContent, while
     * state 1 needs no extra text.
     */
    private Integer needChangeState;//退改需求(0：无要求；1：可改签可退票；2：其它)

    private String needChangeContent;//退改需求为其它时填入内容

    private String cost;//选择的成本方案
    /**
     * A boxed Integer, so it is null when never assigned. draftId next to it is kept as a String.
     */
    private Integer id;


    private String draftId;

    private String contacts;//联系人

    private String email;//邮箱

    private String tel;//电话
    private String instructionNum;//出差指令单号
    /**
     * A plain int with no range check. Since 0 is both the default and a possible value, "not
     * provided" cannot be told apart from zero days.
     */
    private int daysOut;//出差天数
    private String remarks;//备注
    /**
     * A primitive int that defaults to 0 when unset, with no allowed range enforced here.
     */
    private int appointJourneyState;//旅程单状态
    /**
     * Holds one SubJourneyBean per leg. Leg order is whatever order the caller built the list in.
     */
    private List<SubJourneyBean> journey;//行程

    /**
     * Returns the same list object that was stored, so changes made through the returned reference
     * show up in this bean.
     */
    public List<SubEvectionBean> getEvection() {
        return evection;
    }

    public void setEvection(List<SubEvectionBean> evection) {
        this.evection = evection;
    }

    public List<SubPersonEvectionBean> getEvectionCategoryPersons() {
        return evectionCategoryPersons;
    }

    public void setEvectionCategoryPersons(List<SubPersonEvectionBean> evectionCategoryPersons) {
        this.evectionCategoryPersons = evectionCategoryPersons;
    }

    public List<SubPersonEvectionBean> getEvectionNonCategoryPersons() {
        return evectionNonCategoryPersons;
    }

    public void setEvectionNonCategoryPersons(List<SubPersonEvectionBean> evectionNonCategoryPersons) {
        this.evectionNonCategoryPersons = evectionNonCategoryPersons;
    }

    /**
     * These two lists are declared after their accessors. Field order has no effect in Java, so
     * moving them changes nothing.
     */
    private List<SubPersonEvectionBean> evectionCategoryPersons;
    private List<SubPersonEvectionBean> evectionNonCategoryPersons;

    public String getCategoryPersons() {
        return categoryPersons;
    }

    public void setCategoryPersons(String categoryPersons) {
        this.categoryPersons = categoryPersons;
    }

    public String getNonCategoryPersons() {
        return nonCategoryPersons;
    }

    public void setNonCategoryPersons(String nonCategoryPersons) {
        this.nonCategoryPersons = nonCategoryPersons;
    }

    public Integer getProgrammeType() {
        return programmeType;
    }

    public void setProgrammeType(Integer programmeType) {
        this.programmeType = programmeType;
    }

    public Integer getWhetherRebook() {
        return whetherRebook;
    }

    public void setWhetherRebook(Integer whetherRebook) {
        this.whetherRebook = whetherRebook;
    }

    public Integer getWhetherReturnTicket() {
        return whetherReturnTicket;
    }

    public void setWhetherReturnTicket(Integer whetherReturnTicket) {
        this.whetherReturnTicket = whetherReturnTicket;
    }

    public String getWhetherRebookContent() {
        return whetherRebookContent;
    }

    public void setWhetherRebookContent(String whetherRebookContent) {
        this.whetherRebookContent = whetherRebookContent;
    }

    public String getWhetherReturnTicketContent() {
        return whetherReturnTicketContent;
    }

    public void setWhetherReturnTicketContent(String whetherReturnTicketContent) {
        this.whetherReturnTicketContent = whetherReturnTicketContent;
    }

    public void setLuggageTransportationState(Integer luggageTransportationState) {
        this.luggageTransportationState = luggageTransportationState;
    }

    public void setLuggageTransportationContent(String luggageTransportationContent) {
        this.luggageTransportationContent = luggageTransportationContent;
    }

    public void setNeedChangeState(Integer needChangeState) {
        this.needChangeState = needChangeState;
    }

    public void setNeedChangeContent(String needChangeContent) {
        this.needChangeContent = needChangeContent;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getAppointJourneyState() {
        return appointJourneyState;
    }

    public void setAppointJourneyState(int appointJourneyState) {
        this.appointJourneyState = appointJourneyState;
    }

    public List<SubJourneyBean> getJourney() {
        return journey;
    }

    public void setJourney(List<SubJourneyBean> journey) {
        this.journey = journey;
    }

    /**
     * Links one traveller id to one travel plan id, and both can be null. As a non-static inner
     * class it must be created from an order bean, for example order.new SubPersonEvectionBean().
     */
    public class SubPersonEvectionBean {
        private Integer id;//差旅人员ID

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getEvectionId() {
            return evectionId;
        }

        public void setEvectionId(Integer evectionId) {
            this.evectionId = evectionId;
        }

        private Integer evectionId;//差旅计划ID
    }


    /**
     * Describes one travel plan by id plus two comma-separated id strings. No splitting or
     * validation happens here, so a value such as "4,9" stays one String until a caller parses it.
     */
    public class SubEvectionBean {
        private Integer evectionId;//差旅计划ID

        public Integer getEvectionId() {
            return evectionId;
        }

        public void setEvectionId(Integer evectionId) {
            this.evectionId = evectionId;
        }

        public String getEvectionPeerPerson() {
            return evectionPeerPerson;
        }

        public void setEvectionPeerPerson(String evectionPeerPerson) {
            this.evectionPeerPerson = evectionPeerPerson;
        }

        public String getEvectionSeq() {
            return evectionSeq;
        }

        public void setEvectionSeq(String evectionSeq) {
            this.evectionSeq = evectionSeq;
        }

        private String evectionPeerPerson;//差旅计划出差人员(逗号分隔)id
        private String evectionSeq;//差旅计划行程单序列(逗号分隔)id
    }


    //行程
    public class SubJourneyBean {
        private String placeofdeparture;//起飞城市
        private String destination;//目的地城市
        private String departureTime;//起飞日期；
        /**
         * A primitive int, so a leg that never sets it reads as 0.
         */
        private int farebasis;//运价限制(单一)
        /**
         * Held as one String that nothing in this class parses or checks.
         */
        private String flightnos;//航班的ID
        private String remarks;//备注

        /**
         * A boxed Integer, so legs that never set a reason keep null. The free-text field below is
         * stored independently of it.
         */
        private Integer internationalViolateFarebasisLimitReasonId;//国际机票超标打开统筹系统类型
        private String internationalOtherUpFarebasisReason;//国际机票超标其他类型统筹系统输入框信息


        public Integer getInternationalViolateFarebasisLimitReasonId() {
            return internationalViolateFarebasisLimitReasonId;
        }

        public void setInternationalViolateFarebasisLimitReasonId(Integer internationalViolateFarebasisLimitReasonId) {
            this.internationalViolateFarebasisLimitReasonId = internationalViolateFarebasisLimitReasonId;
        }

        public String getInternationalOtherUpFarebasisReason() {
            return internationalOtherUpFarebasisReason;
        }

        public void setInternationalOtherUpFarebasisReason(String internationalOtherUpFarebasisReason) {
            this.internationalOtherUpFarebasisReason = internationalOtherUpFarebasisReason;
        }

        public String getPlaceofdeparture() {
            return placeofdeparture;
        }

        public void setPlaceofdeparture(String placeofdeparture) {
            this.placeofdeparture = placeofdeparture;
        }

        public String getDestination() {
            return destination;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public String getDepartureTime() {
            return departureTime;
        }

        public void setDepartureTime(String departureTime) {
            this.departureTime = departureTime;
        }

        public int getFarebasis() {
            return farebasis;
        }

        public void setFarebasis(int farebasis) {
            this.farebasis = farebasis;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getFlightnos() {
            return flightnos;
        }

        public void setFlightnos(String flightnos) {
            this.flightnos = flightnos;
        }


    }

}
