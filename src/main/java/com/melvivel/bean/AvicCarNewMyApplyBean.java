/*
 * Carries one page of approval tasks, with the response state, token refresh flag, total page
 * count and the two task counts at top level instead of in a wrapped page object. Each
 * ApprovalTaskInfoBean row reuses the approval flow type nested in AvicCarShenPiTaskDetailBean, so
 * changes to that class change what rows here hold. Fields have only getters and are never
 * assigned in this code.
 */
package com.melvivel.bean;

import java.util.List;

/**
 * One page of approval tasks (approved, to approve or copied to me) with the task counts.
 */
public class AvicCarNewMyApplyBean {

    private boolean tokenRefreshState;
    private int state;
    /**
     * These counts arrive alongside the page as separate values, and nothing here ties them to the
     * size of list.
     */
    private int numOfApprovalTask;
    private int numOfCCTask;
    private int totalPage;
    private List<ApprovalTaskInfoBean> list;

    public boolean isTokenRefreshState() {
        return tokenRefreshState;
    }

    public int getState() {
        return state;
    }

    public int getNumOfApprovalTask() {
        return numOfApprovalTask;
    }

    public int getNumOfCCTask() {
        return numOfCCTask;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ApprovalTaskInfoBean> getList() {
        return list;
    }

    public class ApprovalTaskInfoBean {
        private int id;
        private int approvalTypeId;
        private int personId;
        private int completeState;
        private String createTime;
        /**
         * Kept as an int flag rather than a boolean, and nothing here limits its values.
         */
        private int isRead;
        private AvicCarShenPiTaskDetailBean.ApprovalFlowBean processingFlowModel;
        private String approvalTaskInfo;
        private String personName;

        public int getId() {
            return id;
        }

        public int getApprovalTypeId() {
            return approvalTypeId;
        }

        public int getPersonId() {
            return personId;
        }

        public int getCompleteState() {
            return completeState;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getIsRead() {
            return isRead;
        }

        public AvicCarShenPiTaskDetailBean.ApprovalFlowBean getProcessingFlowModel() {
            return processingFlowModel;
        }

        public String getApprovalTaskInfo() {
            return approvalTaskInfo;
        }

        public String getPersonName() {
            return personName;
        }
    }
}
