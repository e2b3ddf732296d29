/*
 * Holds an approval task together with a list of bill entries as plain nested objects with no
 * logic. The outer bean wraps a status envelope (CommonModelBean), and its model points to
 * SubModelBean. SubModelBean owns one SubApprovalTaskBean and a list of SubBillModelBean entries,
 * and the task in turn owns lists of FlowListBean and PersonListBean. Every accessor only reads or
 * writes its own field, so nothing is validated, defaulted or derived, and unset fields stay null,
 * 0 or false. All nested types are non-static inner classes, so creating one directly needs an
 * existing AvicCarDepartSpDetailBean, as in outer.new SubModelBean().
 */
package com.melvivel.bean;

import java.util.List;

/**
 * The top level holds only the envelope. Reach the task as
 * getCommonModel().getModel().getApprovalTask(), and check each step for null, since any level may
 * never have been set.
 */
public class AvicCarDepartSpDetailBean {
    /**
     * The field name starts with a capital letter while its accessors use the usual
     * getCommonModel/setCommonModel form, so any code that looks fields up by name must use the
     * capitalised spelling.
     */
    private CommonModelBean CommonModel;

    public CommonModelBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(CommonModelBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    /**
     * Status envelope around the payload. Its flags and state are stored exactly as given, and
     * nothing in this class combines them or decides success, so callers must read successState,
     * state and resultStr themselves.
     */
    public class CommonModelBean {
        /**
         * confirmState : false
         * model : {"approvalTask":{"approvalFlowList":[{"approval_advise":"","approval_task_id":0,"approval_type":0,"approve_person_name":"","approved_person_name":"","approving_time":"","create_time":"","id":0,"is_approving":0,"is_pass":0,"over_time":"","sequence_no":0}],"approvalTaskInfo":"","approvalTaskNo":"","approvalTypeId":0,"approvalTypeName":"","ccPersonList":[{"email":"","name":"","tel":""}],"completeState":0,"completeStateName":"","createTime":"","id":0,"isRead":0,"overTime":"","personId":0,"personName":"","processingPersonId":0,"processingPersonName":""},"create_time":"","dept_bill_Model":[{"c_create_time":"","deptBillTotalPrice":0,"deptName":"","distributionTime":"","id":0}],"id":0,"remark":"","sum_dept_bills":0}
         * resultStr :
         * state : 0
         * successState : false
         * tokenRefreshState : false
         */

        private boolean confirmState;
        /**
         * The only link from the envelope to the payload. It stays null when no payload was set,
         * even if successState is true, because no setter couples the two.
         */
        private SubModelBean model;
        private String resultStr;
        /**
         * A plain int with no range or meaning enforced here; 0 is both the default and the value
         * in the sample above.
         */
        private int state;
        private boolean successState;
        /**
         * Kept apart from successState and confirmState. The three flags can hold any combination,
         * because no setter touches another field.
         */
        private boolean tokenRefreshState;

        public boolean isConfirmState() {
            return confirmState;
        }

        public void setConfirmState(boolean confirmState) {
            this.confirmState = confirmState;
        }

        public SubModelBean getModel() {
            return model;
        }

        public void setModel(SubModelBean model) {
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
    }

    /**
     * Payload holding the task, a creation time, a remark, an int total and the per-bill list. It
     * is non-static, so it can only be created through an enclosing AvicCarDepartSpDetailBean.
     */
    public class SubModelBean {
        /**
         * approvalTask : {"approvalFlowList":[{"approval_advise":"","approval_task_id":0,"approval_type":0,"approve_person_name":"","approved_person_name":"","approving_time":"","create_time":"","id":0,"is_approving":0,"is_pass":0,"over_time":"","sequence_no":0}],"approvalTaskInfo":"","approvalTaskNo":"","approvalTypeId":0,"approvalTypeName":"","ccPersonList":[{"email":"","name":"","tel":""}],"completeState":0,"completeStateName":"","createTime":"","id":0,"isRead":0,"overTime":"","personId":0,"personName":"","processingPersonId":0,"processingPersonName":""}
         * create_time :
         * dept_bill_Model : [{"c_create_time":"","deptBillTotalPrice":0,"deptName":"","distributionTime":"","id":0}]
         * id : 0
         * remark :
         * sum_dept_bills : 0
         */

        private SubApprovalTaskBean approvalTask;
        /**
         * Kept as raw text with no parsing or format check, so whatever string is set, including
         * an empty one, is stored as is.
         */
        private String create_time;
        private int id;
        private String remark;
        /**
         * An int, while each SubBillModelBean carries a double total. Nothing here adds up
         * dept_bill_Model or compares the result with this value, so the two are set
         * independently.
         */
        private int sum_dept_bills;
        /**
         * Stays null, not empty, until setDept_bill_Model is called, so iterate only after a null
         * check.
         */
        private List<SubBillModelBean> dept_bill_Model;

        public SubApprovalTaskBean getApprovalTask() {
            return approvalTask;
        }

        public void setApprovalTask(SubApprovalTaskBean approvalTask) {
            this.approvalTask = approvalTask;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getSum_dept_bills() {
            return sum_dept_bills;
        }

        public void setSum_dept_bills(int sum_dept_bills) {
            this.sum_dept_bills = sum_dept_bills;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through the result changes
         * this bean's contents.
         */
        public List<SubBillModelBean> getDept_bill_Model() {
            return dept_bill_Model;
        }

        public void setDept_bill_Model(List<SubBillModelBean> dept_bill_Model) {
            this.dept_bill_Model = dept_bill_Model;
        }
    }

    /**
     * Task record that pairs several ids with text fields: approvalTypeId/approvalTypeName,
     * completeState/completeStateName, personId/personName and
     * processingPersonId/processingPersonName. Each half has its own setter and none updates the
     * other, so the two halves can disagree unless the caller sets both.
     */
    public class SubApprovalTaskBean {
        /**
         * approvalFlowList : [{"approval_advise":"","approval_task_id":0,"approval_type":0,"approve_person_name":"","approved_person_name":"","approving_time":"","create_time":"","id":0,"is_approving":0,"is_pass":0,"over_time":"","sequence_no":0}]
         * approvalTaskInfo :
         * approvalTaskNo :
         * approvalTypeId : 0
         * approvalTypeName :
         * ccPersonList : [{"email":"","name":"","tel":""}]
         * completeState : 0
         * completeStateName :
         * createTime :
         * id : 0
         * isRead : 0
         * overTime :
         * personId : 0
         * personName :
         * processingPersonId : 0
         * processingPersonName :
         */

        private String approvalTaskInfo;
        private String approvalTaskNo;
        private int approvalTypeId;
        private String approvalTypeName;
        private int completeState;
        private String completeStateName;
        private String createTime;
        private int id;
        /**
         * An int rather than a boolean, so values other than 0 and 1 are accepted unchanged.
         */
        private int isRead;
        private String overTime;
        private int personId;
        private String personName;
        private int processingPersonId;
        private String processingPersonName;
        /**
         * Holds flow entries in whatever order they were set; the sequence_no in each entry is not
         * used to sort them here.
         */
        private List<FlowListBean> approvalFlowList;
        /**
         * Null until set. The sample lists one entry, but the list can hold any number, including
         * none.
         */
        private List<PersonListBean> ccPersonList;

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

        public int getProcessingPersonId() {
            return processingPersonId;
        }

        public void setProcessingPersonId(int processingPersonId) {
            this.processingPersonId = processingPersonId;
        }

        public String getProcessingPersonName() {
            return processingPersonName;
        }

        public void setProcessingPersonName(String processingPersonName) {
            this.processingPersonName = processingPersonName;
        }

        public List<FlowListBean> getApprovalFlowList() {
            return approvalFlowList;
        }

        public void setApprovalFlowList(List<FlowListBean> approvalFlowList) {
            this.approvalFlowList = approvalFlowList;
        }

        public List<PersonListBean> getCcPersonList() {
            return ccPersonList;
        }

        public void setCcPersonList(List<PersonListBean> ccPersonList) {
            this.ccPersonList = ccPersonList;
        }

    }

    /**
     * One step of the flow, with no sample comment of its own. Its field names and accessor names
     * both keep the snake_case spelling, such as approval_task_id and getApproval_task_id.
     */
    public class FlowListBean {
        private String approval_advise;
        private int approval_task_id;
        private int approval_type;
        /**
         * These are two separate name fields that differ by one letter, and getApprove_person_name
         * and getApproved_person_name return different values, so check which one a caller uses.
         */
        private String approve_person_name;
        private String approved_person_name;
        private String approving_time;
        private String create_time;
        private int id;
        /**
         * is_approving and is_pass are ints with no restriction. The sample holds 0 for both, and
         * any other int is stored as well.
         */
        private int is_approving;
        private int is_pass;
        private String over_time;
        /**
         * Not tied to the entry's position in approvalFlowList. Two entries may share a number or
         * appear out of order, since nothing here checks either.
         */
        private int sequence_no;

        public String getApproval_advise() {
            return approval_advise;
        }

        public void setApproval_advise(String approval_advise) {
            this.approval_advise = approval_advise;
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

        public int getIs_pass() {
            return is_pass;
        }

        public void setIs_pass(int is_pass) {
            this.is_pass = is_pass;
        }

        public String getOver_time() {
            return over_time;
        }

        public void setOver_time(String over_time) {
            this.over_time = over_time;
        }

        public int getSequence_no() {
            return sequence_no;
        }

        public void setSequence_no(int sequence_no) {
            this.sequence_no = sequence_no;
        }
    }

    /**
     * Person record for ccPersonList. Besides the three fields in the ccPersonList sample, it
     * carries an int id, which keeps its default 0 unless setId is called.
     */
    public class PersonListBean {
        private String email;
        private String name;
        private String tel;
        private int id;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Shares its simple name with AvicCarDepartSubmitBean.SubBillModelBean but is a separate type
     * with different fields, so code that imports both must qualify one of them.
     */
    public class SubBillModelBean {
        /**
         * c_create_time :
         * deptBillTotalPrice : 0
         * deptName :
         * distributionTime :
         * id : 0
         */

        private String c_create_time;
        /**
         * A double, so fractional totals are kept. Summing or comparing these values carries
         * normal floating-point rounding: for example, 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double deptBillTotalPrice;
        private String deptName;
        private String distributionTime;
        private int id;

        public String getC_create_time() {
            return c_create_time;
        }

        public void setC_create_time(String c_create_time) {
            this.c_create_time = c_create_time;
        }

        public double getDeptBillTotalPrice() {
            return deptBillTotalPrice;
        }

        public void setDeptBillTotalPrice(double deptBillTotalPrice) {
            this.deptBillTotalPrice = deptBillTotalPrice;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getDistributionTime() {
            return distributionTime;
        }

        public void setDistributionTime(String distributionTime) {
            this.distributionTime = distributionTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
