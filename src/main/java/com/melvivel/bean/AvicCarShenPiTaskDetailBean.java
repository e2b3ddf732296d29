/*
 * Holds the detail of one approval task. The top level carries status flags, a result message, a
 * numeric state and one SubTaskBean. SubTaskBean describes the task with its number, info text,
 * person name and id, type, completion state and times. It links to a list of CsPersonBean entries
 * and to ApprovalFlowBean flow nodes, both as a single processingFlowModel and as
 * newApprovalFlowList. Each ApprovalFlowBean holds its own CsPersonBean list, so the same person
 * type appears at task level and at node level. All nested types are inner classes bound to an
 * enclosing instance.
 */
package com.melvivel.bean;

import java.util.List;

/**
 * Outer wrapper for the task detail; an instance of it is also needed to create every nested type
 * below.
 */
public class AvicCarShenPiTaskDetailBean {

    /**
     * Unlike the city and comment wrappers, these status fields sit directly on the outer object
     * rather than inside a nested model.
     */
    private boolean confirmState;
    /**
     * Null until setModel runs; every path into the task detail starts here.
     */
    private SubTaskBean model;
    private String resultStr;
    private int state;
    private boolean successState;
    /**
     * Primitive flags default to false and state to 0 when unset, so an empty object answers false
     * from isSuccessState.
     */
    private boolean tokenRefreshState;

    public boolean isConfirmState() {
        return confirmState;
    }

    public void setConfirmState(boolean confirmState) {
        this.confirmState = confirmState;
    }

    public SubTaskBean getModel() {
        return model;
    }

    public void setModel(SubTaskBean model) {
        this.model = model;
    }

    public String getResultStr() {
        return resultStr;
    }

    public void setResultStr(String resultStr) {
        this.resultStr = resultStr;
    }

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

    public boolean isTokenRefreshState() {
        return tokenRefreshState;
    }

    public void setTokenRefreshState(boolean tokenRefreshState) {
        this.tokenRefreshState = tokenRefreshState;
    }

    /**
     * An inner class, so instances exist only through an AvicCarShenPiTaskDetailBean, e.g.
     * outer.new SubTaskBean().
     */
    public class SubTaskBean {

        private String approvalTaskNo;
        private String approvalTaskInfo;
        private int id;
        private String personName;
        /**
         * isRead and the id fields are plain ints with no range checked here; an unset value reads
         * as 0.
         */
        private int isRead;
        private int personId;
        /**
         * createTime and overTime are kept as raw strings, and no parsing or format check happens
         * in this class.
         */
        private String createTime;
        private int approvalTypeId;
        private int processingFlowId;
        private String approvalTypeName;
        /**
         * completeState holds a number and completeStateName a separate text. The two are set
         * independently, and nothing here ties one to the other.
         */
        private int completeState;
        private String completeStateName;
        private int categoryId;
        private String overTime;
        /**
         * Uses the same CsPersonBean type as the per-node person lists inside ApprovalFlowBean, so
         * code that reads either list can share its handling.
         */
        private List<CsPersonBean> ccPersonList;
        /**
         * A single flow node held apart from newApprovalFlowList; nothing here requires it to be
         * one of that list's entries.
         */
        private ApprovalFlowBean processingFlowModel;

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getApprovalTaskInfo() {
            return approvalTaskInfo;
        }

        public void setApprovalTaskInfo(String approvalTaskInfo) {
            this.approvalTaskInfo = approvalTaskInfo;
        }

        public String getApprovalTaskNo() {
            return approvalTaskNo;
        }

        public void setApprovalTaskNo(String approvalTaskNo) {
            this.approvalTaskNo = approvalTaskNo;
        }

        public int getApprovalTypeId() {
            return approvalTypeId;
        }

        public void setApprovalTypeId(int approvalTypeId) {
            this.approvalTypeId = approvalTypeId;
        }

        public String getApprovalTypeName() {
            return approvalTypeName;
        }

        public void setApprovalTypeName(String approvalTypeName) {
            this.approvalTypeName = approvalTypeName;
        }

        public List<CsPersonBean> getCcPersonList() {
            return ccPersonList;
        }

        /**
         * Stores the list reference itself, so entries the caller adds later appear through
         * getCcPersonList.
         */
        public void setCcPersonList(List<CsPersonBean> ccPersonList) {
            this.ccPersonList = ccPersonList;
        }

        public int getCompleteState() {
            return completeState;
        }

        public void setCompleteState(int completeState) {
            this.completeState = completeState;
        }

        public String getCompleteStateName() {
            return completeStateName;
        }

        public void setCompleteStateName(String completeStateName) {
            this.completeStateName = completeStateName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        /**
         * Reads newApprovalFlowList, whose field is declared at the end of the class. Java allows
         * this because a field is visible throughout its class body.
         */
        public List<ApprovalFlowBean> getNewApprovalFlowList() {
            return newApprovalFlowList;
        }

        public void setNewApprovalFlowList(List<ApprovalFlowBean> newApprovalFlowList) {
            this.newApprovalFlowList = newApprovalFlowList;
        }

        public String getOverTime() {
            return overTime;
        }

        public void setOverTime(String overTime) {
            this.overTime = overTime;
        }

        public int getPersonId() {
            return personId;
        }

        public void setPersonId(int personId) {
            this.personId = personId;
        }

        public String getPersonName() {
            return personName;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public int getProcessingFlowId() {
            return processingFlowId;
        }

        public void setProcessingFlowId(int processingFlowId) {
            this.processingFlowId = processingFlowId;
        }

        public ApprovalFlowBean getProcessingFlowModel() {
            return processingFlowModel;
        }

        public void setProcessingFlowModel(ApprovalFlowBean processingFlowModel) {
            this.processingFlowModel = processingFlowModel;
        }

        /**
         * Declared after the accessors that use it. It has no initializer, so its position changes
         * nothing and it starts as null.
         */
        private List<ApprovalFlowBean> newApprovalFlowList;


    }

    /**
     * One person entry, used both in SubTaskBean's ccPersonList and in each ApprovalFlowBean's
     * person list.
     */
    public class CsPersonBean {

        private String approvalAdvise;
        private int id;
        /**
         * name and personName are separate fields, as are id and personId. Each accessor pair
         * touches only its own field, so callers must read the one the data actually fills.
         */
        private String name;
        private String operateTime;
        /**
         * An int with no fixed range in this class; 0 is both its default and any real 0 in the
         * data.
         */
        private int operateState;
        private String personName;
        private int personId;
        /**
         * Kept as a plain int that this class never compares with ApprovalFlowBean.id; any
         * matching is left to callers.
         */
        private int approvalFlowId;

        public String getApprovalAdvise() {
            return approvalAdvise;
        }

        public void setApprovalAdvise(String approvalAdvise) {
            this.approvalAdvise = approvalAdvise;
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

        public String getOperateTime() {
            return operateTime;
        }

        public void setOperateTime(String operateTime) {
            this.operateTime = operateTime;
        }

        public int getOperateState() {
            return operateState;
        }

        public void setOperateState(int operateState) {
            this.operateState = operateState;
        }

        public String getPersonName() {
            return personName;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public int getPersonId() {
            return personId;
        }

        public void setPersonId(int personId) {
            this.personId = personId;
        }

        public int getApprovalFlowId() {
            return approvalFlowId;
        }

        public void setApprovalFlowId(int approvalFlowId) {
            this.approvalFlowId = approvalFlowId;
        }
    }


    /**
     * One node of the approval flow, mixing camelCase and snake_case field names; apart from the
     * person list, each getter and setter shares its field's name.
     */
    public class ApprovalFlowBean {
        private int approvalBusinessType;
        private int approvalType;
        private String approval_advise;
        /**
         * Reached only through getApproveApprovalPersonList and setApproveApprovalPersonList,
         * whose names differ from this field's name.
         */
        private List<CsPersonBean> approvalFlowApprovalPersonModelList;
        /**
         * approval_person_amount and pass_amount are independent ints, and nothing here compares
         * them or checks them against the size of the person list.
         */
        private int approval_person_amount;
        private int approval_task_id;
        private String approved_person_name;
        private String approving_time;
        private int conditionType;
        private String condition_type_name;
        private String create_time;
        private int dynamicDeptId;
        /**
         * startLevel and endLevel are stored separately, with no check relating one to the other.
         */
        private int endLevel;
        private int id;
        private int is_approving;
        private int is_approval_rules_flow;
        /**
         * is_approving, is_approval_rules_flow and is_pass are ints rather than booleans, so any
         * int value passes through unchanged.
         */
        private int is_pass;
        private int nodeType;
        private int pass_amount;
        private int personType;
        private String over_time;
        /**
         * Kept as one String that is never parsed or checked against the person list in this
         * class.
         */
        private String personIdsStr;
        /**
         * Stored as given; newApprovalFlowList keeps whatever order it was filled in and is not
         * sorted by this value.
         */
        private int sequence_no;
        private int startLevel;

        public int getApprovalBusinessType() {
            return approvalBusinessType;
        }

        public void setApprovalBusinessType(int approvalBusinessType) {
            this.approvalBusinessType = approvalBusinessType;
        }

        public int getApprovalType() {
            return approvalType;
        }

        public void setApprovalType(int approvalType) {
            this.approvalType = approvalType;
        }

        public String getApproval_advise() {
            return approval_advise;
        }

        public void setApproval_advise(String approval_advise) {
            this.approval_advise = approval_advise;
        }

        public int getApproval_person_amount() {
            return approval_person_amount;
        }

        public void setApproval_person_amount(int approval_person_amount) {
            this.approval_person_amount = approval_person_amount;
        }

        public int getApproval_task_id() {
            return approval_task_id;
        }

        public void setApproval_task_id(int approval_task_id) {
            this.approval_task_id = approval_task_id;
        }

        /**
         * Returns the stored list reference directly, so changes made through the returned list
         * change this node.
         */
        public List<CsPersonBean> getApproveApprovalPersonList() {
            return approvalFlowApprovalPersonModelList;
        }

        public void setApproveApprovalPersonList(List<CsPersonBean> approvalFlowApprovalPersonModelList) {
            this.approvalFlowApprovalPersonModelList = approvalFlowApprovalPersonModelList;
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

        public int getConditionType() {
            return conditionType;
        }

        public void setConditionType(int conditionType) {
            this.conditionType = conditionType;
        }

        public String getCondition_type_name() {
            return condition_type_name;
        }

        public void setCondition_type_name(String condition_type_name) {
            this.condition_type_name = condition_type_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getDynamicDeptId() {
            return dynamicDeptId;
        }

        public void setDynamicDeptId(int dynamicDeptId) {
            this.dynamicDeptId = dynamicDeptId;
        }

        public int getEndLevel() {
            return endLevel;
        }

        public void setEndLevel(int endLevel) {
            this.endLevel = endLevel;
        }

        public int getStartLevel() {
            return startLevel;
        }

        public void setStartLevel(int startLevel) {
            this.startLevel = startLevel;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIs_approving() {
            return is_approving;
        }

        public void setIs_approving(int is_approving) {
            this.is_approving = is_approving;
        }

        public int getIs_approval_rules_flow() {
            return is_approval_rules_flow;
        }

        public void setIs_approval_rules_flow(int is_approval_rules_flow) {
            this.is_approval_rules_flow = is_approval_rules_flow;
        }

        public int getIs_pass() {
            return is_pass;
        }

        public void setIs_pass(int is_pass) {
            this.is_pass = is_pass;
        }

        public int getNodeType() {
            return nodeType;
        }

        public void setNodeType(int nodeType) {
            this.nodeType = nodeType;
        }

        public int getPass_amount() {
            return pass_amount;
        }

        public void setPass_amount(int pass_amount) {
            this.pass_amount = pass_amount;
        }

        public int getPersonType() {
            return personType;
        }

        public void setPersonType(int personType) {
            this.personType = personType;
        }

        public String getOver_time() {
            return over_time;
        }

        public void setOver_time(String over_time) {
            this.over_time = over_time;
        }

        public String getPersonIdsStr() {
            return personIdsStr;
        }

        public void setPersonIdsStr(String personIdsStr) {
            this.personIdsStr = personIdsStr;
        }

        public int getSequence_no() {
            return sequence_no;
        }

        public void setSequence_no(int sequence_no) {
            this.sequence_no = sequence_no;
        }
    }


}
