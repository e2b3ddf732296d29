/*
 * Holds an approval rule id together with a list of entries. Each entry pairs an approver's person
 * id with an approval flow id, both kept as strings.
 */
package com.melvivel.bean;

import java.util.List;

public class ApprovalDetailBean {
    public class SubApprovalDetailBean {
        private String approvePersonId;
        private String approvalFlowId;

        public String getApprovePersonId() {
            return approvePersonId;
        }

        public void setApprovePersonId(String approvePersonId) {
            this.approvePersonId = approvePersonId;
        }

        public String getApprovalFlowId() {
            return approvalFlowId;
        }

        public void setApprovalFlowId(String approvalFlowId) {
            this.approvalFlowId = approvalFlowId;
        }
    }
    /**
     * Despite "JsonStr" in its name, this is a list of SubApprovalDetailBean objects, not a
     * string; it is null until set.
     */
    private List<SubApprovalDetailBean> approvalDetailJsonStr;
    /**
     * This is an Integer rather than an int, so it can be null when no rule id was set; unboxing
     * it to an int while null throws NullPointerException.
     */
    private Integer approvalRuleId;

    public List<SubApprovalDetailBean> getApprovalDetailJsonStr() {
        return approvalDetailJsonStr;
    }

    public void setApprovalDetailJsonStr(List<SubApprovalDetailBean> approvalDetailJsonStr) {
        this.approvalDetailJsonStr = approvalDetailJsonStr;
    }

    public Integer getApprovalRuleId() {
        return approvalRuleId;
    }

    public void setApprovalRuleId(Integer approvalRuleId) {
        this.approvalRuleId = approvalRuleId;
    }
}
