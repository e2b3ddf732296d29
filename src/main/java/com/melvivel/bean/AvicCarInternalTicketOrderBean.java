/*
 * Data holder for a draft international air ticket order, nested as commonModel, then model, then
 * internationalDraftOrderlist, which is the order itself. The order holds its flight legs, two
 * traveller lists and its evection rows, plus cost, quote and rebooking or refund settings. Legs
 * and travellers have setters so they can be built or edited locally. The order header and
 * evection rows stay read-only after parsing.
 */
package com.melvivel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A draft international air ticket order. Travellers travel in the "sortModelBean"/"modelBean" extras, so every class here is Serializable.
 */
public class AvicCarInternalTicketOrderBean implements Serializable {

    /**
     * A fixed value, so Java serialization keeps the same version check when fields change; each
     * nested class pins its own.
     */
    private static final long serialVersionUID = 1L;
    private SubCommonModelBean commonModel;

    public SubCommonModelBean getCommonModel() {
        return commonModel;
    }

    public class SubCommonModelBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * state and tokenRefreshState are the status fields, and model carries the data.
         */
        private int state;
        private boolean tokenRefreshState;
        private SubModelBean model;

        public int getState() {
            return state;
        }

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public SubModelBean getModel() {
            return model;
        }
    }

    public class SubModelBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * This is model's only field and stays null unless filled, so
         * getCommonModel().getModel().getInternationalDraftOrderlist() needs a null check at each
         * step.
         */
        private SubDraffOrderListBean internationalDraftOrderlist;

        public SubDraffOrderListBean getInternationalDraftOrderlist() {
            return internationalDraftOrderlist;
        }
    }

    public class SubDraffOrderListBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * internationalSeq and instructionNum are text identifiers, kept as received.
         */
        private String internationalSeq;
        private String instructionNum;
        /**
         * quoteWay is a plain int code that reads 0 when absent.
         */
        private int quoteWay;
        /**
         * cost is text and costId is an int, and nothing here keeps the two consistent.
         */
        private String cost;
        private int costId;
        /**
         * daysOut is an int count that reads 0 when absent.
         */
        private int daysOut;
        /**
         * programmeType, whetherRebook and whetherReturnTicket are boxed, so null means not set,
         * and unboxing one into an int throws NullPointerException.
         */
        private Integer programmeType;
        private Integer whetherRebook;
        /**
         * Each whether flag has a matching text field, and the bean does not tie the text to the
         * flag's value.
         */
        private String whetherRebookContent;
        private Integer whetherReturnTicket;
        private String whetherReturnTicketContent;
        /**
         * remarks, contacts, tel and email are plain text for the order as a whole.
         */
        private String remarks;
        private String contacts;
        /**
         * appointJourneyState is a primitive int, so it reads 0 when absent.
         */
        private int appointJourneyState;
        private String tel;
        private String email;
        /**
         * The flight legs are kept in the order received, and the list may be null as well as
         * empty.
         */
        private List<SubJourneyList> journeyList;
        /**
         * Travellers are split over two lists of the same SubPersonBean type, so code that needs
         * all of them must read both.
         */
        private List<SubPersonBean> categoryPersonList;
        private List<SubPersonBean> nonCategoryPersonList;
        /**
         * These evection rows are linked to the order and have getters only.
         */
        private List<SubEvectionBean> evectionMiddleList;

        public String getInternationalSeq() {
            return internationalSeq;
        }

        public String getInstructionNum() {
            return instructionNum;
        }

        public int getQuoteWay() {
            return quoteWay;
        }

        public String getCost() {
            return cost;
        }

        public int getCostId() {
            return costId;
        }

        public int getDaysOut() {
            return daysOut;
        }

        public Integer getProgrammeType() {
            return programmeType;
        }

        public Integer getWhetherRebook() {
            return whetherRebook;
        }

        public String getWhetherRebookContent() {
            return whetherRebookContent;
        }

        public Integer getWhetherReturnTicket() {
            return whetherReturnTicket;
        }

        public String getWhetherReturnTicketContent() {
            return whetherReturnTicketContent;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getContacts() {
            return contacts;
        }

        public int getAppointJourneyState() {
            return appointJourneyState;
        }

        public String getTel() {
            return tel;
        }

        public String getEmail() {
            return email;
        }

        public List<SubJourneyList> getJourneyList() {
            return journeyList;
        }

        public List<SubPersonBean> getCategoryPersonList() {
            return categoryPersonList;
        }

        public List<SubPersonBean> getNonCategoryPersonList() {
            return nonCategoryPersonList;
        }

        public List<SubEvectionBean> getEvectionMiddleList() {
            return evectionMiddleList;
        }
    }

    /**
     * One flight leg of the order.
     */
    public class SubJourneyList implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * farebasis is a primitive int here but a boxed Integer on SubPersonBean, so an absent
         * value reads 0 on a leg and null on a traveller.
         */
        private int farebasis;
        private String destination;
        private String placeofdeparture;
        /**
         * The departure time is kept as text, with no parsing here.
         */
        private String departureTime;
        /**
         * flightnos is one String, so several flight numbers, if sent, stay in a single value.
         */
        private String flightnos;
        /**
         * remarks has a setter but no getter in this class, so callers can set it but cannot read
         * it back through this class.
         */
        private String remarks;
        /**
         * A leg carries both a free-text reason and a reason id. Both may be set, and the id is
         * boxed, so null means not set.
         */
        private String internationalOtherUpFarebasisReason;
        private Integer internationalViolateFarebasisLimitReasonId;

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

        public String getPlaceofdeparture() {
            return placeofdeparture;
        }

        public void setPlaceofdeparture(String placeofdeparture) {
            this.placeofdeparture = placeofdeparture;
        }

        public String getDepartureTime() {
            return departureTime;
        }

        public void setDepartureTime(String departureTime) {
            this.departureTime = departureTime;
        }

        public String getFlightnos() {
            return flightnos;
        }

        public void setFlightnos(String flightnos) {
            this.flightnos = flightnos;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getInternationalOtherUpFarebasisReason() {
            return internationalOtherUpFarebasisReason;
        }

        public void setInternationalOtherUpFarebasisReason(String internationalOtherUpFarebasisReason) {
            this.internationalOtherUpFarebasisReason = internationalOtherUpFarebasisReason;
        }

        public Integer getInternationalViolateFarebasisLimitReasonId() {
            return internationalViolateFarebasisLimitReasonId;
        }

        public void setInternationalViolateFarebasisLimitReasonId(Integer internationalViolateFarebasisLimitReasonId) {
            this.internationalViolateFarebasisLimitReasonId = internationalViolateFarebasisLimitReasonId;
        }
    }

    /**
     * This evection reference has getters only, so it stays as parsed.
     */
    public class SubEvectionBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private Integer evectionId;
        private String evectionSeq;
        /**
         * evectionId is boxed and may be null, while evectionSeq and evectionPeerPerson are text.
         */
        private String evectionPeerPerson;

        public Integer getEvectionId() {
            return evectionId;
        }

        public String getEvectionSeq() {
            return evectionSeq;
        }

        public String getEvectionPeerPerson() {
            return evectionPeerPerson;
        }
    }

    /**
     * A traveller: flag "1" own unit, "2" other unit.
     */
    public class SubPersonBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * id can be set, but it cannot be read back through this class.
         */
        private Integer id;
        /**
         * personId and internationalNonCategoryPersonId are separate boxed ids, both null until
         * set, and nothing here requires exactly one of them.
         */
        private Integer personId;
        private Integer internationalNonCategoryPersonId;
        /**
         * evectionId is boxed, so null is kept distinct from 0.
         */
        private Integer evectionId;
        private String name;
        /**
         * tel, sex, birthday and the document fields below have setters only, so this class writes
         * them but never reads them back.
         */
        private String tel;
        /**
         * sex is a boxed Integer code that stays null until set.
         */
        private Integer sex;
        private String birthday;
        private Integer farebasis;
        /**
         * infoCompleteState has both a getter and a setter, so it can be checked after the other
         * fields are filled.
         */
        private Integer infoCompleteState;
        /**
         * flag is a String code compared as text, so it is "1" rather than the number 1.
         */
        private String flag;
        /**
         * Four document groups follow, each with a number, a validity date and a name: idnumber2,
         * laissezPasser, passport and the Hong Kong and Macao pass.
         */
        private String idnumber2;
        private String idnumber2EffectiveTime;
        private String idnumber2EnName;
        private String laissezPasser;
        private String laissezPasserEffectiveTime;
        private String laissezPasserName;
        private String passportNo;
        private String passportPeriodOfValidity;
        /**
         * passportEnglistName keeps this spelling, and the spelling is part of its setter name.
         */
        private String passportEnglistName;
        private String hongkongAndMacaoPassPeriodOfValidity;
        /**
         * hongkong_and_macao_pass is the only snake_case field here, and its setter keeps the
         * underscores.
         */
        private String hongkong_and_macao_pass;
        private String hongkongAndMacaoPassName;

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getPersonId() {
            return personId;
        }

        public void setPersonId(Integer personId) {
            this.personId = personId;
        }

        public Integer getInternationalNonCategoryPersonId() {
            return internationalNonCategoryPersonId;
        }

        public void setInternationalNonCategoryPersonId(Integer internationalNonCategoryPersonId) {
            this.internationalNonCategoryPersonId = internationalNonCategoryPersonId;
        }

        public Integer getEvectionId() {
            return evectionId;
        }

        public void setEvectionId(Integer evectionId) {
            this.evectionId = evectionId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setSex(Integer sex) {
            this.sex = sex;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public Integer getFarebasis() {
            return farebasis;
        }

        public void setFarebasis(Integer farebasis) {
            this.farebasis = farebasis;
        }

        public Integer getInfoCompleteState() {
            return infoCompleteState;
        }

        public void setInfoCompleteState(Integer infoCompleteState) {
            this.infoCompleteState = infoCompleteState;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setIdnumber2(String idnumber2) {
            this.idnumber2 = idnumber2;
        }

        public void setIdnumber2EffectiveTime(String idnumber2EffectiveTime) {
            this.idnumber2EffectiveTime = idnumber2EffectiveTime;
        }

        public void setIdnumber2EnName(String idnumber2EnName) {
            this.idnumber2EnName = idnumber2EnName;
        }

        public void setLaissezPasser(String laissezPasser) {
            this.laissezPasser = laissezPasser;
        }

        public void setLaissezPasserEffectiveTime(String laissezPasserEffectiveTime) {
            this.laissezPasserEffectiveTime = laissezPasserEffectiveTime;
        }

        public void setLaissezPasserName(String laissezPasserName) {
            this.laissezPasserName = laissezPasserName;
        }

        public void setPassportNo(String passportNo) {
            this.passportNo = passportNo;
        }

        public void setPassportPeriodOfValidity(String passportPeriodOfValidity) {
            this.passportPeriodOfValidity = passportPeriodOfValidity;
        }

        public void setPassportEnglistName(String passportEnglistName) {
            this.passportEnglistName = passportEnglistName;
        }

        public void setHongkongAndMacaoPassPeriodOfValidity(String hongkongAndMacaoPassPeriodOfValidity) {
            this.hongkongAndMacaoPassPeriodOfValidity = hongkongAndMacaoPassPeriodOfValidity;
        }

        public void setHongkong_and_macao_pass(String hongkong_and_macao_pass) {
            this.hongkong_and_macao_pass = hongkong_and_macao_pass;
        }

        public void setHongkongAndMacaoPassName(String hongkongAndMacaoPassName) {
            this.hongkongAndMacaoPassName = hongkongAndMacaoPassName;
        }
    }
}
