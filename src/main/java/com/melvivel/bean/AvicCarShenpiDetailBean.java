/*
 * Holds an approval-detail reply as a tree of plain value objects. The outer object keeps one
 * CommonModelBean, which keeps status fields and one ModelBean. That ModelBean keeps the request
 * record, a list of JourneyBean legs and one SubTaskBean, which in turn lists ApprovalBean steps
 * and SubCsPersonBean entries. No method computes anything: each accessor reads or writes exactly
 * one field, and getters hand back the stored reference itself rather than a copy. Every nested
 * class is a non-static inner class, so creating one needs an enclosing instance, as in outer.new
 * JourneyBean().
 */
package com.melvivel.bean;

import java.util.List;

public class AvicCarShenpiDetailBean {

    /**
     * CommonModel : {"state":1,"successState":true,"model":{"id":9,"peerPerson":"","evection_reason":"北京南站到石家庄","evection_remarks":"","create_time":"05-04 13:54","journeyList":[{"id":13,"start_city":"北京","end_city":"石家庄","single_round":0,"start_time":"05-04","end_time":"05-04","vehicle":1}],"evection_day":1,"approval_id":1,"approval_state":3,"category_name":"出差申请单(含补助申请)","colleague":"","cost":"","dept_name":""}}
     */

    private CommonModelBean CommonModel;

    /**
     * Returns null until setCommonModel has run, so a chain such as
     * getCommonModel().getModel().getJourneyList() throws NullPointerException on a bean that was
     * never filled. The field it reads is capitalised to match the CommonModel key in the sample
     * above.
     */
    public CommonModelBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(CommonModelBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    /**
     * Envelope around one ModelBean. The sample shows state 1 with successState true. resultStr,
     * confirmState and tokenRefreshState sit beside those but are absent from the sample, so they
     * keep their defaults (null, false, false) unless set.
     */
    public class CommonModelBean {
        /**
         * state : 1
         * successState : true
         * model : {"id":9,"peerPerson":"","evection_reason":"北京南站到石家庄","evection_remarks":"","create_time":"05-04 13:54","journeyList":[{"id":13,"start_city":"北京","end_city":"石家庄","single_round":0,"start_time":"05-04","end_time":"05-04","vehicle":1}],"evection_day":1,"approval_id":1,"approval_state":3,"category_name":"出差申请单(含补助申请)","colleague":"","cost":"","dept_name":""}
         */

        private int state;
        /**
         * Read through isSuccessState, the JavaBeans form for a boolean property; it is false when
         * never set.
         */
        private boolean successState;
        /**
         * Null until setModel runs, not an empty ModelBean, so callers must check it before
         * reading any request field.
         */
        private ModelBean model;


        /**
         * resultStr is declared further down the class. Field order inside a class does not matter
         * to this method, and the value is null until setResultStr runs.
         */
        public String getResultStr() {
            return resultStr;
        }

        public void setResultStr(String resultStr) {
            this.resultStr = resultStr;
        }

        /**
         * Exposed through isConfirmState. Nothing in this class ties it to state or successState,
         * so setting one flag leaves the others unchanged.
         */
        private  boolean confirmState;

        public boolean isConfirmState() {
            return confirmState;
        }

        public void setConfirmState(boolean confirmState) {
            this.confirmState = confirmState;
        }

        private String resultStr;

        /**
         * tokenRefreshState is declared after this accessor and defaults to false. Like the other
         * flags it is set only through its own setter.
         */
        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
        }

        private boolean tokenRefreshState;


        /**
         * A bare int with no name field beside it. It is 0 when never set, so an unset value reads
         * the same as a stored 0.
         */
        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public boolean isSuccessState() {
            return successState;
        }

        public void setSuccessState(boolean successState) {
            this.successState = successState;
        }

        public ModelBean getModel() {
            return model;
        }

        public void setModel(ModelBean model) {
            this.model = model;
        }
    }
    /**
     * One request record whose field names copy the sample keys exactly, underscores included.
     * person_name and approvalTask are not in the sample, so they stay null unless their setters
     * are called.
     */
    public class ModelBean {
        /**
         * id : 9
         * peerPerson :
         * evection_reason : 北京南站到石家庄
         * evection_remarks :
         * create_time : 05-04 13:54
         * journeyList : [{"id":13,"start_city":"北京","end_city":"石家庄","single_round":0,"start_time":"05-04","end_time":"05-04","vehicle":1}]
         * evection_day : 1
         * approval_id : 1
         * approval_state : 3
         * category_name : 出差申请单(含补助申请)
         * colleague :
         * cost :
         * dept_name :
         */

        private int id;
        private String peerPerson;
        private String evection_reason;
        private String evection_remarks;
        /**
         * Kept as the raw text, for example "05-04 13:54" in the sample. Nothing here parses it or
         * adds a year.
         */
        private String create_time;
        private String person_name;
        /**
         * A plain int, 1 in the sample and 0 when never set.
         */
        private int evection_day;
        private int approval_id;
        /**
         * A numeric code (3 in the sample) with no text name held beside it in this class.
         */
        private int approval_state;
        private String category_name;
        private String colleague;
        /**
         * Held as a String, so the sample's empty value "" stays an empty string rather than
         * becoming a number. No arithmetic is done on it here.
         */
        private String cost;
        private String dept_name;
        /**
         * Null until setJourneyList runs, not an empty list, so a loop over getJourneyList() needs
         * a null check first.
         */
        private List<JourneyBean> journeyList;
        /**
         * Links the record to its task, whose approvalFlowList and ccPersonList carry the per-step
         * and copied-person data.
         */
        private SubTaskBean approvalTask;

        public SubTaskBean getApprovalTask() {
            return approvalTask;
        }

        public void setApprovalTask(SubTaskBean approvalTask) {
            this.approvalTask = approvalTask;
        }

        public String getDept_name() {
            return dept_name;
        }

        public void setDept_name(String dept_name) {
            this.dept_name = dept_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPeerPerson() {
            return peerPerson;
        }

        public void setPeerPerson(String peerPerson) {
            this.peerPerson = peerPerson;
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

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getPerson_name() {
            return person_name;
        }

        public void setPerson_name(String person_name) {
            this.person_name = person_name;
        }

        public int getEvection_day() {
            return evection_day;
        }

        public void setEvection_day(int evection_day) {
            this.evection_day = evection_day;
        }

        public int getApproval_id() {
            return approval_id;
        }

        public void setApproval_id(int approval_id) {
            this.approval_id = approval_id;
        }

        public int getApproval_state() {
            return approval_state;
        }

        public void setApproval_state(int approval_state) {
            this.approval_state = approval_state;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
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

        /**
         * Returns the stored list itself, so adding or removing items through the returned list
         * changes this bean too.
         */
        public List<JourneyBean> getJourneyList() {
            return journeyList;
        }

        public void setJourneyList(List<JourneyBean> journeyList) {
            this.journeyList = journeyList;
        }
    }

    /**
     * One travel leg. The sample gives it id 13, start and end cities as text, and single_round
     * and vehicle as int codes.
     */
    public class JourneyBean {
        /**
         * id : 13
         * start_city : 北京
         * end_city : 石家庄
         * single_round : 0
         * start_time : 05-04
         * end_time : 05-04
         * vehicle : 1
         */

        private int id;
        private String start_city;
        private String end_city;
        /**
         * An int code, 0 in the sample. The class keeps the number as given and does not map it to
         * anything.
         */
        private int single_round;
        /**
         * Month-day text such as "05-04" with no year or time. It is compared and parsed nowhere
         * in this class.
         */
        private String start_time;
        private String end_time;
        /**
         * An int code, 1 in the sample, stored exactly as set.
         */
        private int vehicle;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStart_city() {
            return start_city;
        }

        public void setStart_city(String start_city) {
            this.start_city = start_city;
        }

        public String getEnd_city() {
            return end_city;
        }

        public void setEnd_city(String end_city) {
            this.end_city = end_city;
        }

        public int getSingle_round() {
            return single_round;
        }

        public void setSingle_round(int single_round) {
            this.single_round = single_round;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public int getVehicle() {
            return vehicle;
        }

        public void setVehicle(int vehicle) {
            this.vehicle = vehicle;
        }
    }


    /**
     * The line comments above list one sample task, with an empty approvalFlowList. personName,
     * processingPersonName, approvalTypeName, completeStateName, isRead and ccPersonList have no
     * sample entry, so they stay at null or 0 unless set.
     */
    public class SubTaskBean{

        // "id": 4,
        // "approvalTaskNo": "CG0000004",
        // "processingPersonId": 2,
        // "personId": 116,
        // "approvalTypeId": 1,
        // "completeState": 1,
        // "createTime": "02-14 14:59",
        // "overTime": "01-01 00:00",
        // "approvalTaskInfo": "用车结束操作",
        // "approvalFlowList": []

        private List<ApprovalBean> approvalFlowList;
        private String personName;
        private int id;
        private String approvalTaskNo;
        private String processingPersonName;
        private int processingPersonId;
        private int personId;
        private int approvalTypeId;
        /**
         * The numeric completeState and the text completeStateName are separate fields. Setting
         * one does not update the other, so a caller that changes the code must also set the name
         * if both are shown.
         */
        private int completeState;
        private String createTime;
        private String overTime;
        private String approvalTaskInfo;
        private String approvalTypeName;
        private String completeStateName;
        /**
         * An int rather than a boolean, read through getIsRead; it is 0 when never set.
         */
        private int isRead;
        /**
         * Null until setCcPersonList runs. It holds SubCsPersonBean entries of this class, each
         * with its own id, tel and name.
         */
        private List<SubCsPersonBean> ccPersonList;

        public List<SubCsPersonBean> getCcPersonList() {
            return ccPersonList;
        }

        public void setCcPersonList(List<SubCsPersonBean> ccPersonList) {
            this.ccPersonList = ccPersonList;
        }

        public String getApprovalTaskInfo() {
            return approvalTaskInfo;
        }

        public void setApprovalTaskInfo(String approvalTaskInfo) {
            this.approvalTaskInfo = approvalTaskInfo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getOverTime() {
            return overTime;
        }

        public void setOverTime(String overTime) {
            this.overTime = overTime;
        }

        public int getCompleteState() {
            return completeState;
        }

        public void setCompleteState(int completeState) {
            this.completeState = completeState;
        }

        public int getApprovalTypeId() {
            return approvalTypeId;
        }

        public void setApprovalTypeId(int approvalTypeId) {
            this.approvalTypeId = approvalTypeId;
        }

        /**
         * Returns the stored list itself, and that list may be empty, as in the sample, or null if
         * never set.
         */
        public List<ApprovalBean> getApprovalFlowList() {
            return approvalFlowList;
        }

        public void setApprovalFlowList(List<ApprovalBean> approvalFlowList) {
            this.approvalFlowList = approvalFlowList;
        }

        public String getPersonName() {
            return personName;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getApprovalTaskNo() {
            return approvalTaskNo;
        }

        public void setApprovalTaskNo(String approvalTaskNo) {
            this.approvalTaskNo = approvalTaskNo;
        }

        public String getProcessingPersonName() {
            return processingPersonName;
        }

        public void setProcessingPersonName(String processingPersonName) {
            this.processingPersonName = processingPersonName;
        }

        public int getProcessingPersonId() {
            return processingPersonId;
        }

        public void setProcessingPersonId(int processingPersonId) {
            this.processingPersonId = processingPersonId;
        }

        public int getPersonId() {
            return personId;
        }

        public void setPersonId(int personId) {
            this.personId = personId;
        }

        public String getApprovalTypeName() {
            return approvalTypeName;
        }

        public void setApprovalTypeName(String approvalTypeName) {
            this.approvalTypeName = approvalTypeName;
        }

        public String getCompleteStateName() {
            return completeStateName;
        }

        public void setCompleteStateName(String completeStateName) {
            this.completeStateName = completeStateName;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }
    }

    /**
     * One step of a task's approval flow. The sample carries an approved_person_id key that has no
     * field here. What is held instead is approve_person_name and approved_person_name, two
     * separate strings whose names differ by one letter.
     */
    public class ApprovalBean{
        /**
         * id : 63
         * approval_task_id : 27
         * approval_type : 6
         * approved_person_id : 2
         * approving_time : 08-14 16:18
         * create_time : 08-14 16:18
         * is_approving : 0
         * over_time : null
         * is_pass : 1
         * approval_advise : 111
         * sequence_no : 1
         */

        private int id;
        private int approval_task_id;
        private int approval_type;
        private String approve_person_name;
        private String approved_person_name;
        private String approving_time;
        private String create_time;
        private int is_approving;
        /**
         * The sample shows null here, which a String field holds as is; unlike the int fields
         * there is no 0 default.
         */
        private String over_time;
        private int is_pass;
        private String approval_advise;
        /**
         * 1 in the sample. The class does not sort by it, so a flow list keeps whatever order its
         * items were added in.
         */
        private int sequence_no;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getApproval_task_id() {
            return approval_task_id;
        }

        public void setApproval_task_id(int approval_task_id) {
            this.approval_task_id = approval_task_id;
        }

        public int getApproval_type() {
            return approval_type;
        }

        public void setApproval_type(int approval_type) {
            this.approval_type = approval_type;
        }

        public String getApprove_person_name() {
            return approve_person_name;
        }

        public void setApprove_person_name(String approve_person_name) {
            this.approve_person_name = approve_person_name;
        }

        public String getApproved_person_name() {
            return approved_person_name;
        }

        public void setApproved_person_name(String approved_person_name) {
            this.approved_person_name = approved_person_name;
        }

        public String getApproving_time() {
            return approving_time;
        }

        public void setApproving_time(String approving_time) {
            this.approving_time = approving_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getIs_approving() {
            return is_approving;
        }

        public void setIs_approving(int is_approving) {
            this.is_approving = is_approving;
        }

        public String getOver_time() {
            return over_time;
        }

        public void setOver_time(String over_time) {
            this.over_time = over_time;
        }

        public int getIs_pass() {
            return is_pass;
        }

        public void setIs_pass(int is_pass) {
            this.is_pass = is_pass;
        }

        public String getApproval_advise() {
            return approval_advise;
        }

        public void setApproval_advise(String approval_advise) {
            this.approval_advise = approval_advise;
        }

        public int getSequence_no() {
            return sequence_no;
        }

        public void setSequence_no(int sequence_no) {
            this.sequence_no = sequence_no;
        }
    }

    /**
     * A copied-person entry. The sample shows name null and id 2916; tel is not in the sample and
     * stays null unless set.
     */
    public class SubCsPersonBean {
        /**
         * name : null
         * id : 2916
         */

        private int id;
        private String tel;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
