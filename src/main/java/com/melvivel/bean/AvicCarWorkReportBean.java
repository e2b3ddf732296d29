/*
 * Holds one work report in a three-level tree. The outer object holds a SubCommonModelBean with
 * status flags and message, its model holds the report fields, and the report holds a list of
 * SubAttachMentsBean attachments. No method computes or validates anything, and unset fields keep
 * defaults of 0, false or null. All three nested types are non-static inner classes, so each needs
 * an enclosing AvicCarWorkReportBean when created outside, as in outer.new SubAttachMentsBean().
 * Reaching an attachment passes through getCommonModel, getModel and the list, and any of those
 * can be null.
 */
package com.melvivel.bean;

import java.util.List;

public class AvicCarWorkReportBean {

    /**
     * The field name starts with a capital C, while its accessors use the usual getCommonModel
     * form. It is null until set.
     */
    private SubCommonModelBean CommonModel;

    public SubCommonModelBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(SubCommonModelBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    /**
     * Same status group as the other response types in this package: three booleans default false,
     * state defaults 0, and resultStr is null. None of these is checked against the presence of
     * model.
     */
    public class SubCommonModelBean {

        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
        private int state;
        private String resultStr;
        private SubModelBean model;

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
     * The report itself. It holds several text fields next to each other with no derivation
     * between them: approvalStateStr, workingReportInfo and evectionInfo are kept as given, not
     * built from the ids.
     */
    public class SubModelBean {

        private String workingReportInfo;
        private String approvalStateStr;
        /**
         * Both time fields are Strings that are never parsed, so their format is whatever was
         * stored.
         */
        private String create_time;
        private String describe;
        /**
         * The three int ids default to 0, so an unset link cannot be told apart from an id of 0.
         * Nothing here checks that evectionId matches relationEvectionApprovalTaskId.
         */
        private int evectionId;
        private String evectionInfo;
        private int id;
        private int relationEvectionApprovalTaskId;
        private String relationEvectionCreateTime;
        private String title;
        /**
         * Stored and returned by reference, and null when never set. An empty list and a missing
         * list are therefore different states that callers must handle separately.
         */
        private List<SubAttachMentsBean> workingReportAttachementsModelList;
        public String getWorkingReportInfo() {
            return workingReportInfo;
        }

        public void setWorkingReportInfo(String workingReportInfo) {
            this.workingReportInfo = workingReportInfo;
        }
        public String getApprovalStateStr() {
            return approvalStateStr;
        }

        public void setApprovalStateStr(String approvalStateStr) {
            this.approvalStateStr = approvalStateStr;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getEvectionInfo() {
            return evectionInfo;
        }

        public void setEvectionInfo(String evectionInfo) {
            this.evectionInfo = evectionInfo;
        }

        public int getRelationEvectionApprovalTaskId() {
            return relationEvectionApprovalTaskId;
        }

        public void setRelationEvectionApprovalTaskId(int relationEvectionApprovalTaskId) {
            this.relationEvectionApprovalTaskId = relationEvectionApprovalTaskId;
        }

        public String getRelationEvectionCreateTime() {
            return relationEvectionCreateTime;
        }

        public void setRelationEvectionCreateTime(String relationEvectionCreateTime) {
            this.relationEvectionCreateTime = relationEvectionCreateTime;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public int getEvectionId() {
            return evectionId;
        }

        public void setEvectionId(int evectionId) {
            this.evectionId = evectionId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<SubAttachMentsBean> getWorkingReportAttachementsModelList() {
            return workingReportAttachementsModelList;
        }

        public void setWorkingReportAttachementsModelList(List<SubAttachMentsBean> workingReportAttachementsModelList) {
            this.workingReportAttachementsModelList = workingReportAttachementsModelList;
        }

    }

    /**
     * One attachment entry. path is a plain String that this class never resolves, joins or
     * checks, and the id defaults to 0.
     */
    public class SubAttachMentsBean {

        private String attachment_original_name;
        private int id;
        private String path;

        public String getAttachment_original_name() {
            return attachment_original_name;
        }

        public void setAttachment_original_name(String attachment_original_name) {
            this.attachment_original_name = attachment_original_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
