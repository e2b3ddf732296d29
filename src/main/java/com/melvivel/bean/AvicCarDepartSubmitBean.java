/*
 * Holds one bill approval record as nested plain objects. The outer bean holds one
 * SubBillModelBean, which carries the category, remarks, total and user name as strings, a list of
 * wrapped bill ids, a list of wrapped cc ids, and an approval block (SubApprovalJsonDataBean) with
 * a rule id and a list of flow/person pairs. Callers fill it top-down with setters; no accessor
 * validates, defaults or copies, so lists left unset stay null.
 */
package com.melvivel.bean;

import java.util.List;

public class AvicCarDepartSubmitBean {

    private SubBillModelBean deptBillApprovalModel;

    public SubBillModelBean getDeptBillApprovalModel() {
        return deptBillApprovalModel;
    }

    public void setDeptBillApprovalModel(SubBillModelBean deptBillApprovalModel) {
        this.deptBillApprovalModel = deptBillApprovalModel;
    }

    /**
     * Every value here is a String, including numeric-looking ones such as category_id and
     * sumDeptBills, so nothing parses them and a non-numeric value is stored without complaint.
     */
    public class SubBillModelBean {


        /**
         * category_id : 3
         * remarks : ceshi
         * deptBillIds : [{"dbIds":"45"}]
         * sumDeptBills : 0
         * ccPersonIds : [{"ccIds":"1"}]
         * approvalJson : {"approvalDetailJsonStr":[{"approvalFlowId":"3351","approvePersonId":"223"},{"approvalFlowId":"3351","approvePersonId":"223"},{"approvalFlowId":"3352","approvePersonId":"276"},{"approvalFlowId":"3352","approvePersonId":"124"},{"approvalFlowId":"3352","approvePersonId":"77"}],"approvalRuleId":"680"}
         * obtUserName :
         */


        private SubApprovalJsonDataBean approvalJson;
        private String obtUserName;
        private String category_id;
        private String remarks;
        /**
         * Each element wraps one id string in a SubBillIdBean instead of holding the string
         * directly. The sample shows one element, and an empty or null list is accepted too.
         */
        private List<SubBillIdBean> deptBillIds;
        private String sumDeptBills;
        /**
         * Follows the same wrapping pattern as deptBillIds, using PersonCcIdBean with a single
         * ccIds string.
         */
        private List<PersonCcIdBean> ccPersonIds;

        public SubApprovalJsonDataBean getApprovalJson() {
            return approvalJson;
        }

        public void setApprovalJson(SubApprovalJsonDataBean approvalJson) {
            this.approvalJson = approvalJson;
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

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public List<SubBillIdBean> getDeptBillIds() {
            return deptBillIds;
        }

        public void setDeptBillIds(List<SubBillIdBean> deptBillIds) {
            this.deptBillIds = deptBillIds;
        }

        public String getSumDeptBills() {
            return sumDeptBills;
        }

        public void setSumDeptBills(String sumDeptBills) {
            this.sumDeptBills = sumDeptBills;
        }

        public List<PersonCcIdBean> getCcPersonIds() {
            return ccPersonIds;
        }

        public void setCcPersonIds(List<PersonCcIdBean> ccPersonIds) {
            this.ccPersonIds = ccPersonIds;
        }

    }

    public class SubApprovalJsonDataBean {

        /**
         * Entries are neither keyed nor de-duplicated: in the sample, one flow id appears in two
         * entries and another in three, each with its own person id.
         */
        private List<SubApprovalDetailDataBean> approvalDetailJsonStr;
        private String approvalRuleId;

        public List<SubApprovalDetailDataBean> getApprovalDetailJsonStr() {
            return approvalDetailJsonStr;
        }

        public void setApprovalDetailJsonStr(List<SubApprovalDetailDataBean> approvalDetailJsonStr) {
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
     * One flow/person pair. Both ids are strings, and neither is checked against the other.
     */
    public class SubApprovalDetailDataBean {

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


    public class SubBillIdBean {
        private String dbIds;

        public String getDbIds() {
            return dbIds;
        }

        public void setDbIds(String dbIds) {
            this.dbIds = dbIds;
        }
    }


    public class PersonCcIdBean {

        private String ccIds;

        public String getCcIds() {
            return ccIds;
        }

        public void setCcIds(String ccIds) {
            this.ccIds = ccIds;
        }
    }


}
