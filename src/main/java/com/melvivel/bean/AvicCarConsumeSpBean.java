/*
 * Holds one page of expense-reason records: the outer bean owns a SubPageBean with paging
 * counters, status fields and a list of SubListBean rows. The paging numbers (totalRow, pageSize,
 * totalPage and pageNum) are stored as given, and no method computes or cross-checks them. Both
 * nested types are non-static inner classes, so each is created through an AvicCarConsumeSpBean
 * instance. A caller reads getPage, then getList, then the individual rows.
 */
package com.melvivel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 费用事由
 */
public class AvicCarConsumeSpBean {

    /**
     * This is null until setPage runs, so getPage().getList() needs a null check at each step.
     */
    private SubPageBean page;

    public SubPageBean getPage() {
        return page;
    }

    public void setPage(SubPageBean page) {
        this.page = page;
    }

    public class SubPageBean {
        private boolean tokenRefreshState;
        /**
         * Because totalPage is not derived here, it matches totalRow and pageSize only if whoever
         * fills it made it so. For example, 45 rows at 20 per page needs a totalPage of 3. A
         * caller computing it would use (totalRow + pageSize - 1) / pageSize, which divides by
         * zero when pageSize is 0.
         */
        private int totalRow;
        private int pageSize;
        private int totalPage;
        /**
         * This bean reports status through a boolean result and a resultMsg string, instead of the
         * successState and resultStr fields used by the other beans. Its state is a primitive int
         * that reads 0 when unset.
         */
        private boolean result;
        private int pageNum;
        private int state;
        /**
         * This is an ordinary int instance field with a getter and setter, not the static final
         * long serialVersionUID that Java serialization reads. SubPageBean does not implement
         * Serializable, so changing this value affects nothing but what getSerialversionuid
         * returns.
         */
        private int serialversionuid;
        private String resultMsg;
        /**
         * The rows of the current page are null until set, and the getter hands back the same list
         * instance that was set.
         */
        private List<SubListBean> list;

        public String getResultMsg() {
            return resultMsg;
        }

        public void setResultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getSerialversionuid() {
            return serialversionuid;
        }

        public void setSerialversionuid(int serialversionuid) {
            this.serialversionuid = serialversionuid;
        }

        public List<SubListBean> getList() {
            return list;
        }

        public void setList(List<SubListBean> list) {
            this.list = list;
        }

        public int getTotalRow() {
            return totalRow;
        }

        public void setTotalRow(int totalRow) {
            this.totalRow = totalRow;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /**
     * This class implements Serializable while SubPageBean and the outer bean do not. It declares
     * no serialVersionUID of its own, so the JVM computes one from the class shape, and adding or
     * removing a field changes that computed value.
     */
    public class SubListBean implements Serializable {
        private String costTreeName;
        private int categoryCostType;
        private String createName;
        private int approvalState;
        /**
         * The five cost-control-center name levels are separate String fields, declared out of
         * order but with accessors numbered 1 to 5. Each must be set and read on its own, because
         * no array or loop ties them together.
         */
        private String costcontrolcenterName3;
        private String evectionDeptName;
        private String costcontrolcenterName2;
        private String costcontrolcenterName1;
        private String costcontrolcenterName5;
        private String costcontrolcenterName4;
        /**
         * startDate, endDate, overTime and createTime are Strings. evectionDay is stored
         * separately and is not computed from the two dates, so it can disagree with them.
         */
        private String endDate;
        /**
         * id, createId, approvalTaskId, approvalState, categoryCostType and evectionDay are
         * primitive ints that read 0 when unset, whereas the three Integer ids at the end stay
         * null.
         */
        private int id;
        private String overTime;
        /**
         * evectionCost is a String, so summing it across rows requires parsing each value first.
         */
        private String evectionCost;
        private String createTime;
        private int approvalTaskId;
        private int evectionDay;
        private String startDate;
        private String evectionSite;
        private int createId;
        private String costListName;
        private String evectionReason;
        /**
         * These are boxed Integer ids that are null when absent, so unbox them only after a null
         * check. For example, passing a null costTreeId to a method that takes an int throws
         * NullPointerException.
         */
        private Integer evectionDeptId;
        private Integer costTreeId;
        private Integer costListId;

        public Integer getEvectionDeptId() {
            return evectionDeptId;
        }

        public void setEvectionDeptId(Integer evectionDeptId) {
            this.evectionDeptId = evectionDeptId;
        }

        public Integer getCostTreeId() {
            return costTreeId;
        }

        public void setCostTreeId(Integer costTreeId) {
            this.costTreeId = costTreeId;
        }

        public int getCategoryCostType() {
            return categoryCostType;
        }

        public void setCategoryCostType(int categoryCostType) {
            this.categoryCostType = categoryCostType;
        }

        public String getCostTreeName() {
            return costTreeName;
        }

        public void setCostTreeName(String costTreeName) {
            this.costTreeName = costTreeName;
        }

        public String getCostListName() {
            return costListName;
        }

        public void setCostListName(String costListName) {
            this.costListName = costListName;
        }

        public String getEvectionDeptName() {
            return evectionDeptName;
        }

        public void setEvectionDeptName(String evectionDeptName) {
            this.evectionDeptName = evectionDeptName;
        }

        public String getCostcontrolcenterName1() {
            return costcontrolcenterName1;
        }

        public void setCostcontrolcenterName1(String costcontrolcenterName1) {
            this.costcontrolcenterName1 = costcontrolcenterName1;
        }

        public String getCostcontrolcenterName2() {
            return costcontrolcenterName2;
        }

        public void setCostcontrolcenterName2(String costcontrolcenterName2) {
            this.costcontrolcenterName2 = costcontrolcenterName2;
        }

        public String getCostcontrolcenterName3() {
            return costcontrolcenterName3;
        }

        public void setCostcontrolcenterName3(String costcontrolcenterName3) {
            this.costcontrolcenterName3 = costcontrolcenterName3;
        }

        public String getCostcontrolcenterName4() {
            return costcontrolcenterName4;
        }

        public void setCostcontrolcenterName4(String costcontrolcenterName4) {
            this.costcontrolcenterName4 = costcontrolcenterName4;
        }

        public String getCostcontrolcenterName5() {
            return costcontrolcenterName5;
        }

        public void setCostcontrolcenterName5(String costcontrolcenterName5) {
            this.costcontrolcenterName5 = costcontrolcenterName5;
        }

        public Integer getCostListId() {
            return costListId;
        }

        public void setCostListId(Integer costListId) {
            this.costListId = costListId;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getApprovalTaskId() {
            return approvalTaskId;
        }

        public void setApprovalTaskId(int approvalTaskId) {
            this.approvalTaskId = approvalTaskId;
        }

        public int getCreateId() {
            return createId;
        }

        public void setCreateId(int createId) {
            this.createId = createId;
        }

        public String getEvectionReason() {
            return evectionReason;
        }

        public void setEvectionReason(String evectionReason) {
            this.evectionReason = evectionReason;
        }

        public String getOverTime() {
            return overTime;
        }

        public void setOverTime(String overTime) {
            this.overTime = overTime;
        }

        public int getApprovalState() {
            return approvalState;
        }

        public void setApprovalState(int approvalState) {
            this.approvalState = approvalState;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getEvectionSite() {
            return evectionSite;
        }

        public void setEvectionSite(String evectionSite) {
            this.evectionSite = evectionSite;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public int getEvectionDay() {
            return evectionDay;
        }

        public void setEvectionDay(int evectionDay) {
            this.evectionDay = evectionDay;
        }

        public String getEvectionCost() {
            return evectionCost;
        }

        public void setEvectionCost(String evectionCost) {
            this.evectionCost = evectionCost;
        }
    }
}
