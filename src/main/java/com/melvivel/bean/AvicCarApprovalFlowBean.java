/*
 * Holds an approval flow reply in three layers. The outer bean keeps the status fields and a
 * SubModelFlowBean model. That model lists flow nodes as SimpleApprovalFlowModelBean entries plus
 * a ccPersonModelList, and each node lists its people as ApprovalPersonBean entries. Values pass
 * through plain accessors with no validation, so lists and strings are null and numbers 0 until
 * set. The outer class and ApprovalPersonBean implement Serializable, while
 * SimpleApprovalFlowModelBean and SubModelFlowBean do not.
 */
package com.melvivel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 审批人bean
 *
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class AvicCarApprovalFlowBean implements Serializable {
    /**
     * 审批人Bean
     */
    public class ApprovalPersonBean implements Serializable{
        /**
         * canDel is a plain per-person boolean; the bean does not derive it from state or
         * operateState, so whoever fills the bean sets it directly.
         */
        private boolean canDel;
        private String approvalAdvise;
        private int state;
        private String operateTime;
        /**
         * operateState is held apart from state, and operateTime is a raw string that is never
         * parsed into a date, so whatever format arrives passes through unchanged.
         */
        private int operateState;
        /**
         * The field is isSelected but the accessors are isSelected() and setSelected(boolean).
         * Under JavaBeans naming, tools that work from the accessors therefore see a property
         * called selected.
         */
        private boolean isSelected;
        private String bankCard;
        private String bankName;
        private String email;
        private int id;
        private String name;
        private String tel;

        public boolean isCanDel() {
            return canDel;
        }

        public void setCanDel(boolean canDel) {
            this.canDel = canDel;
        }

        public String getApprovalAdvise() {
            return approvalAdvise;
        }

        public void setApprovalAdvise(String approvalAdvise) {
            this.approvalAdvise = approvalAdvise;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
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

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getBankCard() {
            return bankCard;
        }

        public void setBankCard(String bankCard) {
            this.bankCard = bankCard;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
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

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }

    // Represents one node of the flow: numeric type and condition codes, a dynamic department id,
    // a start and end rank level, a sequence_no, and the people attached to the node in
    // personModelList.
    public class SimpleApprovalFlowModelBean{
        private int approval_person_type;
        private int condition_type_id;
        private int dynamic_dept_id;
        /**
         * end_rank_level pairs with start_rank_level, which is declared further down. Both are
         * plain ints and nothing checks their order, so a start above the end is stored as given.
         */
        private int end_rank_level;
        private int flow_nodes_type;
        private int id;
        /**
         * Each node has its own person list, so the same person can appear under several nodes;
         * nothing here removes duplicates.
         */
        private List<ApprovalPersonBean> personModelList;

        public int getApproval_person_type() {
            return approval_person_type;
        }

        public void setApproval_person_type(int approval_person_type) {
            this.approval_person_type = approval_person_type;
        }

        public int getCondition_type_id() {
            return condition_type_id;
        }

        public void setCondition_type_id(int condition_type_id) {
            this.condition_type_id = condition_type_id;
        }

        public int getDynamic_dept_id() {
            return dynamic_dept_id;
        }

        public void setDynamic_dept_id(int dynamic_dept_id) {
            this.dynamic_dept_id = dynamic_dept_id;
        }

        public int getEnd_rank_level() {
            return end_rank_level;
        }

        public void setEnd_rank_level(int end_rank_level) {
            this.end_rank_level = end_rank_level;
        }

        public int getFlow_nodes_type() {
            return flow_nodes_type;
        }

        public void setFlow_nodes_type(int flow_nodes_type) {
            this.flow_nodes_type = flow_nodes_type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSequence_no() {
            return sequence_no;
        }

        public void setSequence_no(int sequence_no) {
            this.sequence_no = sequence_no;
        }

        public int getStart_rank_level() {
            return start_rank_level;
        }

        public void setStart_rank_level(int start_rank_level) {
            this.start_rank_level = start_rank_level;
        }

        private int sequence_no;
        private int start_rank_level;

        public List<ApprovalPersonBean> getPersonModelList() {
            return personModelList;
        }

        public void setPersonModelList(List<ApprovalPersonBean> personModelList) {
            this.personModelList = personModelList;
        }
    }


    /**
     * 流程BEAN
     */
    public class SubModelFlowBean {
        /**
         * Holds the flow-level model: additionalState, the rule id, department and evection
         * department ids, the ccPersonModelList, and the node list declared at the end of the
         * class.
         */
        private int additionalState;
        /**
         * ccPersonModelList reuses ApprovalPersonBean, so its entries have the same bank, contact
         * and state fields as node people, even where those stay unset.
         */
        private List<ApprovalPersonBean> ccPersonModelList;
        /**
         * approvalRuleId is an Integer that may be null, unlike deptId and evectionDeptId, which
         * are ints that read 0 when never set; unboxing a null approvalRuleId into an int throws
         * NullPointerException.
         */
        private Integer approvalRuleId;
        private int deptId;
        private int evectionDeptId;

        public int getAdditionalState() {
            return additionalState;
        }

        public void setAdditionalState(int additionalState) {
            this.additionalState = additionalState;
        }

        public List<ApprovalPersonBean> getCcPersonModelList() {
            return ccPersonModelList;
        }

        public void setCcPersonModelList(List<ApprovalPersonBean> ccPersonModelList) {
            this.ccPersonModelList = ccPersonModelList;
        }

        public Integer getApprovalRuleId() {
            return approvalRuleId;
        }

        public void setApprovalRuleId(Integer approvalRuleId) {
            this.approvalRuleId = approvalRuleId;
        }

        public int getDeptId() {
            return deptId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public int getEvectionDeptId() {
            return evectionDeptId;
        }

        public void setEvectionDeptId(int evectionDeptId) {
            this.evectionDeptId = evectionDeptId;
        }

        public List<SimpleApprovalFlowModelBean> getSimpleApprovalFlowModelList() {
            return simpleApprovalFlowModelList;
        }

        public void setSimpleApprovalFlowModelList(List<SimpleApprovalFlowModelBean> simpleApprovalFlowModelList) {
            this.simpleApprovalFlowModelList = simpleApprovalFlowModelList;
        }

        private List<SimpleApprovalFlowModelBean> simpleApprovalFlowModelList;
    }

    // The reply's status fields sit directly on this outer class. The other beans here that carry
    // these fields nest them in an inner object, so callers read getState() straight from this
    // bean.
    private boolean confirmState;
    private String resultStr;
    private int state;
    private boolean successState;

    private boolean tokenRefreshState;

    // model is null until setModel is called, and getModel().getSimpleApprovalFlowModelList() then
    // throws NullPointerException.
    private SubModelFlowBean model;

    public boolean isConfirmState() {
        return confirmState;
    }

    public void setConfirmState(boolean confirmState) {
        this.confirmState = confirmState;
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

    public SubModelFlowBean getModel() {
        return model;
    }

    public void setModel(SubModelFlowBean model) {
        this.model = model;
    }

    public boolean isTokenRefreshState() {
        return tokenRefreshState;
    }

    public void setTokenRefreshState(boolean tokenRefreshState) {
        this.tokenRefreshState = tokenRefreshState;
    }


}
