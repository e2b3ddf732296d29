/*
 * Models one new evection request as nested plain beans. The outer object holds four parts: the
 * trip details, an approval block, a list of copy recipients and an id. Each part is its own inner
 * class with getters and setters. Nothing here validates, computes or converts: every getter
 * returns the stored reference and every setter overwrites it. All six inner classes are
 * non-static, so each instance is tied to an outer instance, and code outside must build one as
 * outer.new SubPersonBean(). Unset String and List fields stay null, while unset int fields read
 * as 0.
 */
package com.melvivel.bean;

import java.util.List;

/**
 * No constructor is declared, so the default no-argument one builds an instance with all four
 * fields null.
 */
public class AvicCarEvectionNewModelBean {
    /**
     * Holds the trip body and stays null until setEvectionNewModel is called, so callers that
     * chain into it must check for null first.
     */
    private SubEvectionNewModelBean evectionNewModel;
    private SubApprovalJson approvalJson;
    /**
     * Each entry wraps one ccIds string. The list is kept exactly as given, so null, empty and
     * duplicate entries all pass through unchanged.
     */
    private List<SubPersonBean> ccPersonIds;
    /**
     * Kept as text and null until set; nothing here ties it to any id inside evectionNewModel.
     */
    private String evection_id;

    /**
     * Returns the list itself rather than a copy, so adding to or removing from the result changes
     * this bean.
     */
    public List<SubPersonBean> getCcPersonIds() {
        return ccPersonIds;
    }

    public void setCcPersonIds(List<SubPersonBean> ccPersonIds) {
        this.ccPersonIds = ccPersonIds;
    }

    public String getEvection_id() {
        return evection_id;
    }

    public void setEvection_id(String evection_id) {
        this.evection_id = evection_id;
    }

    public SubEvectionNewModelBean getEvectionNewModel() {
        return evectionNewModel;
    }

    public void setEvectionNewModel(SubEvectionNewModelBean evectionNewModel) {
        this.evectionNewModel = evectionNewModel;
    }

    public SubApprovalJson getApprovalJson() {
        return approvalJson;
    }

    public void setApprovalJson(SubApprovalJson approvalJson) {
        this.approvalJson = approvalJson;
    }

    /**
     * Groups the trip fields. Because it is an inner class, each instance keeps an implicit link
     * to the outer instance that created it, even if that outer bean's evectionNewModel field
     * later points elsewhere.
     */
    public class SubEvectionNewModelBean{
        private String category_id;
        private String cost_tree_name;
        private String cost_list_name;
        /**
         * cost_tree_id is an int while cost_list_id is a String, so the two identifiers are set
         * with different types. An unset tree id reads as 0 rather than null.
         */
        private int cost_tree_id;
        private String cost_list_id;
        private int evection_dept_id;
        private String evection_remarks;
        private String evection_reason;
        /**
         * A plain int, so it reads 0 when never set, and nothing in this class keeps it positive.
         */
        private int evection_day;
        private String colleague;
        private String person_id;
        /**
         * cost is held as text. No parsing or rounding happens in this bean, so the numeric format
         * is left to whoever fills or reads it.
         */
        private String cost;
        private String obtUserName;
        /**
         * The peer and journey lists use the sibling inner classes PeerPersonBean and JoureyBean,
         * so their entries also need an outer instance to be created.
         */
        private List<PeerPersonBean> peerPersonIds;
        private List<JoureyBean> journeyList;
        /**
         * The five cost-control-center names are separate fields with no shared list, so adding a
         * sixth level means a new field plus its getter and setter.
         */
        private String costcontrolcenter_name1;
        private String costcontrolcenter_name2;
        private String costcontrolcenter_name3;
        private String costcontrolcenter_name4;
        private String costcontrolcenter_name5;
        /**
         * category_cost_type and evection_type_id are plain ints with no named constants here.
         * Since 0 is both the default and a possible real value, an unset value cannot be told
         * apart from a deliberate 0.
         */
        private int category_cost_type;
        private int evection_type_id;
        /**
         * Each entry is a bare String. The list is null until set, and entries are neither checked
         * nor de-duplicated.
         */
        private List<String> evectionFileList;

        public List<String> getEvectionFileList() {
            return evectionFileList;
        }

        public void setEvectionFileList(List<String> evectionFileList) {
            this.evectionFileList = evectionFileList;
        }

        public int getEvection_type_id() {
            return evection_type_id;
        }

        public void setEvection_type_id(int evection_type_id) {
            this.evection_type_id = evection_type_id;
        }

        public String getPerson_id() {
            return person_id;
        }

        public void setPerson_id(String person_id) {
            this.person_id = person_id;
        }

        public String getObtUserName() {
            return obtUserName;
        }

        public void setObtUserName(String obtUserName) {
            this.obtUserName = obtUserName;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getColleague() {
            return colleague;
        }

        public void setColleague(String colleague) {
            this.colleague = colleague;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public int getEvection_day() {
            return evection_day;
        }

        public void setEvection_day(int evection_day) {
            this.evection_day = evection_day;
        }

        public String getEvection_reason() {
            return evection_reason;
        }

        public void setEvection_reason(String evection_reason) {
            this.evection_reason = evection_reason;
        }

        public String getEvection_remarks() {
            return evection_remarks;
        }

        public void setEvection_remarks(String evection_remarks) {
            this.evection_remarks = evection_remarks;
        }

        public int getEvection_dept_id() {
            return evection_dept_id;
        }

        public void setEvection_dept_id(int evection_dept_id) {
            this.evection_dept_id = evection_dept_id;
        }

        public String getCost_list_id() {
            return cost_list_id;
        }

        public void setCost_list_id(String cost_list_id) {
            this.cost_list_id = cost_list_id;
        }

        public String getCost_list_name() {
            return cost_list_name;
        }

        public void setCost_list_name(String cost_list_name) {
            this.cost_list_name = cost_list_name;
        }

        public int getCost_tree_id() {
            return cost_tree_id;
        }

        public void setCost_tree_id(int cost_tree_id) {
            this.cost_tree_id = cost_tree_id;
        }

        public String getCost_tree_name() {
            return cost_tree_name;
        }

        public void setCost_tree_name(String cost_tree_name) {
            this.cost_tree_name = cost_tree_name;
        }

        public String getCostcontrolcenter_name1() {
            return costcontrolcenter_name1;
        }

        public void setCostcontrolcenter_name1(String costcontrolcenter_name1) {
            this.costcontrolcenter_name1 = costcontrolcenter_name1;
        }

        public String getCostcontrolcenter_name2() {
            return costcontrolcenter_name2;
        }

        public void setCostcontrolcenter_name2(String costcontrolcenter_name2) {
            this.costcontrolcenter_name2 = costcontrolcenter_name2;
        }

        public String getCostcontrolcenter_name3() {
            return costcontrolcenter_name3;
        }

        public void setCostcontrolcenter_name3(String costcontrolcenter_name3) {
            this.costcontrolcenter_name3 = costcontrolcenter_name3;
        }

        public String getCostcontrolcenter_name4() {
            return costcontrolcenter_name4;
        }

        public void setCostcontrolcenter_name4(String costcontrolcenter_name4) {
            this.costcontrolcenter_name4 = costcontrolcenter_name4;
        }

        public String getCostcontrolcenter_name5() {
            return costcontrolcenter_name5;
        }

        public void setCostcontrolcenter_name5(String costcontrolcenter_name5) {
            this.costcontrolcenter_name5 = costcontrolcenter_name5;
        }

        public int getCategory_cost_type() {
            return category_cost_type;
        }

        public void setCategory_cost_type(int category_cost_type) {
            this.category_cost_type = category_cost_type;
        }

        public List<PeerPersonBean> getPeerPersonIds() {
            return peerPersonIds;
        }

        public void setPeerPersonIds(List<PeerPersonBean> peerPersonIds) {
            this.peerPersonIds = peerPersonIds;
        }

        public List<JoureyBean> getJourneyList() {
            return journeyList;
        }

        public void setJourneyList(List<JoureyBean> journeyList) {
            this.journeyList = journeyList;
        }
    }
    /**
     * Holds the approval data. Despite its name, approvalDetailJsonStr is a typed list of
     * SubApprovalDetailBean, so no JSON text is parsed or produced in this class.
     */
    public class SubApprovalJson{
        private List<SubApprovalDetailBean> approvalDetailJsonStr;
        /**
         * Kept as a String and null until set; it is independent of the flow ids held in the
         * detail list.
         */
        private String approvalRuleId;

        public List<SubApprovalDetailBean> getApprovalDetailJsonStr() {
            return approvalDetailJsonStr;
        }

        public void setApprovalDetailJsonStr(List<SubApprovalDetailBean> approvalDetailJsonStr) {
            this.approvalDetailJsonStr = approvalDetailJsonStr;
        }

        public String getApprovalRuleId() {
            return approvalRuleId;
        }

        public void setApprovalRuleId(String approvalRuleId) {
            this.approvalRuleId = approvalRuleId;
        }
    }
    /**
     * Each detail pairs one approval flow id with one approver person id, both strings. Because
     * the holder field is a List, entries keep the order in which they were added.
     */
    public class SubApprovalDetailBean{
        private String approvalFlowId;
        private String approvePersonId;

        public String getApprovalFlowId() {
            return approvalFlowId;
        }

        public void setApprovalFlowId(String approvalFlowId) {
            this.approvalFlowId = approvalFlowId;
        }

        public String getApprovePersonId() {
            return approvePersonId;
        }

        public void setApprovePersonId(String approvePersonId) {
            this.approvePersonId = approvePersonId;
        }
    }
    /**
     * Wraps a single ccIds string per list entry. Whether that string holds one id or several is
     * not decided here.
     */
    public class SubPersonBean{
        private String ccIds;

        public String getCcIds() {
            return ccIds;
        }

        public void setCcIds(String ccIds) {
            this.ccIds = ccIds;
        }
    }
    /**
     * Has the same shape as SubPersonBean but with the field peerIds, and serves as the element
     * type of peerPersonIds.
     */
    public class PeerPersonBean{
        private String peerIds;

        public String getPeerIds() {
            return peerIds;
        }

        public void setPeerIds(String peerIds) {
            this.peerIds = peerIds;
        }
    }
    /**
     * One leg of a journey, with start and end city and time. The times are stored as text and are
     * never parsed or compared here.
     */
    public class JoureyBean{
        private String end_city;
        private String end_time;
        private String start_city;
        private String start_time;
        /**
         * vehicle and single_round are ints with no constants in this class, so their codes come
         * from whoever fills the bean. Both read 0 when unset.
         */
        private int vehicle;
        private int single_round;

        public String getEnd_city() {
            return end_city;
        }

        public void setEnd_city(String end_city) {
            this.end_city = end_city;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getStart_city() {
            return start_city;
        }

        public void setStart_city(String start_city) {
            this.start_city = start_city;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public int getVehicle() {
            return vehicle;
        }

        public void setVehicle(int vehicle) {
            this.vehicle = vehicle;
        }

        public int getSingle_round() {
            return single_round;
        }

        public void setSingle_round(int single_round) {
            this.single_round = single_round;
        }
    }
}
