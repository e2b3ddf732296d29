/*
 * Holds an approval-detail reply with the same envelope as AvicCarShenpiDetailBean but a wider
 * ModelBean. The added fields cover cost-control names, cost list and tree ids, department, type,
 * attachment and nested cost-centre data. ModelBean reuses AvicCarShenpiDetailBean.JourneyBean and
 * AvicCarShenpiDetailBean.SubTaskBean, so its legs and its task (with that task's flow and
 * copied-person lists) are typed by the other class's inner classes. Attachments use
 * SubFileModelBean and cost-centre data uses CostBean, both from this class. All nested classes
 * are non-static inner classes, and each accessor touches one field with no checks or copying.
 */
package com.melvivel.bean;

import java.util.List;

public class AvicCarShenpiDetailLiyangBean {

    /**
     * CommonModel : {"state":1,"successState":true,"model":{"id":9,"peerPerson":"","evection_reason":"北京南站到石家庄","evection_remarks":"","create_time":"05-04 13:54","journeyList":[{"id":13,"start_city":"北京","end_city":"石家庄","single_round":0,"start_time":"05-04","end_time":"05-04","vehicle":1}],"evection_day":1,"approval_id":1,"approval_state":3,"category_name":"出差申请单(含补助申请)","colleague":"","cost":"","dept_name":""}}
     */

    private CommonModelBean CommonModel;

    /**
     * Null until setCommonModel runs, so chained reads into the model must check it first.
     */
    public CommonModelBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(CommonModelBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    /**
     * Has the same fields as AvicCarShenpiDetailBean.CommonModelBean but is a distinct type. An
     * instance of one cannot be assigned to a variable of the other; it has to be copied field by
     * field.
     */
    public class CommonModelBean {
        /**
         * state : 1
         * successState : true
         * model : {"id":9,"peerPerson":"","evection_reason":"北京南站到石家庄","evection_remarks":"","create_time":"05-04 13:54","journeyList":[{"id":13,"start_city":"北京","end_city":"石家庄","single_round":0,"start_time":"05-04","end_time":"05-04","vehicle":1}],"evection_day":1,"approval_id":1,"approval_state":3,"category_name":"出差申请单(含补助申请)","colleague":"","cost":"","dept_name":""}
         */

        private int state;
        private boolean successState;
        private ModelBean model;


        /**
         * resultStr is declared below; it stays null until setResultStr is called.
         */
        public String getResultStr() {
            return resultStr;
        }

        public void setResultStr(String resultStr) {
            this.resultStr = resultStr;
        }

        /**
         * Defaults to false and is exposed through isConfirmState.
         */
        private  boolean confirmState;

        public boolean isConfirmState() {
            return confirmState;
        }

        public void setConfirmState(boolean confirmState) {
            this.confirmState = confirmState;
        }

        private String resultStr;

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
        }

        private boolean tokenRefreshState;


        /**
         * An unset state reads 0, the same as a stored 0.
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
     * The sample above lists no approval_state key. The state field this class holds is the
     * camelCase approvalState, unlike the approval_state field of
     * AvicCarShenpiDetailBean.ModelBean, so code moving data between the two must map that field
     * by hand.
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
         * category_name : 出差申请单(含补助申请)
         * colleague :
         * cost :
         * dept_name :
         */

        private int id;
        private String peerPerson;
        private String evection_reason;
        private String evection_remarks;
        private String create_time;
        private String person_name;
        private int evection_day;
        private int approval_id;
        private String category_name;
        private String colleague;
        private String cost;
        private String dept_name;
        /**
         * Typed with the other class's inner JourneyBean, so each leg put in this list must be
         * created through an AvicCarShenpiDetailBean instance, for example outer.new
         * JourneyBean().
         */
        private List<AvicCarShenpiDetailBean.JourneyBean> journeyList;
        /**
         * The other class's SubTaskBean. Its approvalFlowList holds
         * AvicCarShenpiDetailBean.ApprovalBean items, not the ApprovalBean declared in this file.
         */
        private AvicCarShenpiDetailBean.SubTaskBean approvalTask;
        /**
         * cost_list_name and cost_list_id are independent fields; setting the id does not fill in
         * the name.
         */
        private String cost_list_name;
        private int category_cost_type;
        /**
         * Five separate name fields rather than a list. Each has its own getter and setter, and
         * any of them may be null while later ones are set.
         */
        private String costcontrolcenter_name1;
        private String costcontrolcenter_name2;
        private String costcontrolcenter_name3;
        private String costcontrolcenter_name4;
        private String costcontrolcenter_name5;
        private int cost_list_id;
        /**
         * An int that reads 0 when never set, like the other id fields here.
         */
        private int cost_tree_id;

        private String cost_tree_name;
        /**
         * A String, while approvalState is an int. The two states are held apart and nothing here
         * keeps them consistent.
         */
        private String ctrip_approval_state;
        private int evection_dept_id;
        private String evection_dept_name;
        private String evection_seq;
        private String ctrip_approval_seq;
        /**
         * 0 when never set, so an unset parent reads the same as a stored 0.
         */
        private int parent_id;
        private int approvalState;
        /**
         * Holds one CostBean with ids, names and money values. It is null until
         * setCostControlCenterVo runs.
         */
        private CostBean costControlCenterVo;
        private int is_out;
        private int create_id;
        private int evection_type_id;
        private String evection_type_name;
        /**
         * Attachment records for this request, each a SubFileModelBean with a path. The list is
         * null until set.
         */
        private List<SubFileModelBean> evectionFileList;


        /**
         * Returns the list itself, so edits through it change this bean.
         */
        public List<SubFileModelBean> getEvectionFileList() {
            return evectionFileList;
        }

        public void setEvectionFileList(List<SubFileModelBean> evectionFileList) {
            this.evectionFileList = evectionFileList;
        }

        public int getEvection_type_id() {
            return evection_type_id;
        }

        public void setEvection_type_id(int evection_type_id) {
            this.evection_type_id = evection_type_id;
        }

        public String getEvection_type_name() {
            return evection_type_name;
        }

        public void setEvection_type_name(String evection_type_name) {
            this.evection_type_name = evection_type_name;
        }

        public int getCreate_id() {
            return create_id;
        }

        public void setCreate_id(int create_id) {
            this.create_id = create_id;
        }

        public int getIs_out() {
            return is_out;
        }

        public void setIs_out(int is_out) {
            this.is_out = is_out;
        }

        /**
         * May return null; read its money values only after checking.
         */
        public CostBean getCostControlCenterVo() {
            return costControlCenterVo;
        }

        public void setCostControlCenterVo(CostBean costControlCenterVo) {
            this.costControlCenterVo = costControlCenterVo;
        }

        /**
         * Reads the camelCase approvalState, an int that is 0 when unset.
         */
        public int getApprovalState() {
            return approvalState;
        }

        public void setApprovalState(int approvalState) {
            this.approvalState = approvalState;
        }

        public int getCategory_cost_type() {
            return category_cost_type;
        }

        public void setCategory_cost_type(int category_cost_type) {
            this.category_cost_type = category_cost_type;
        }

        public int getCost_list_id() {
            return cost_list_id;
        }

        public void setCost_list_id(int cost_list_id) {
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

        public String getCtrip_approval_seq() {
            return ctrip_approval_seq;
        }

        public void setCtrip_approval_seq(String ctrip_approval_seq) {
            this.ctrip_approval_seq = ctrip_approval_seq;
        }

        public String getCtrip_approval_state() {
            return ctrip_approval_state;
        }

        public void setCtrip_approval_state(String ctrip_approval_state) {
            this.ctrip_approval_state = ctrip_approval_state;
        }

        public int getEvection_dept_id() {
            return evection_dept_id;
        }

        public void setEvection_dept_id(int evection_dept_id) {
            this.evection_dept_id = evection_dept_id;
        }

        public String getEvection_dept_name() {
            return evection_dept_name;
        }

        public void setEvection_dept_name(String evection_dept_name) {
            this.evection_dept_name = evection_dept_name;
        }

        public String getEvection_seq() {
            return evection_seq;
        }

        public void setEvection_seq(String evection_seq) {
            this.evection_seq = evection_seq;
        }

        public int getParent_id() {
            return parent_id;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        /**
         * The return type names the other class's SubTaskBean, so callers work with that class's
         * getters, such as getApprovalFlowList.
         */
        public AvicCarShenpiDetailBean.SubTaskBean getApprovalTask() {
            return approvalTask;
        }

        public void setApprovalTask(AvicCarShenpiDetailBean.SubTaskBean approvalTask) {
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
         * Returns the stored list of AvicCarShenpiDetailBean.JourneyBean, or null if it was never
         * set.
         */
        public List<AvicCarShenpiDetailBean.JourneyBean> getJourneyList() {
            return journeyList;
        }

        public void setJourneyList(List<AvicCarShenpiDetailBean.JourneyBean> journeyList) {
            this.journeyList = journeyList;
        }
    }

    /**
     * One attachment record. The sample's createTime carries a full date and time with fractional
     * seconds, unlike the month-day strings elsewhere. path is not in the sample and stays null
     * unless set.
     */
    public class SubFileModelBean {
        /**
         * createId : 67398
         * createTime : 2023-11-22 17:50:59.0
         * evectionId : 29929
         * id : 24495
         */

        private int createId;
        private String createTime;
        private int evectionId;
        private int id;
        /**
         * Stored as given, with no checks on its form.
         */
        private String path;

        public int getCreateId() {
            return createId;
        }

        public void setCreateId(int createId) {
            this.createId = createId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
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

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }



    /**
     * One cost-centre node. The sample gives category, child, department, id, name and parent
     * values. residueMoney and preresidueMoney are not in the sample and read 0.0 until set.
     */
    public class CostBean {
        /**
         * categoryId : 1
         * child : 0
         * deptId : 081002
         * id : 29136
         * name : 工程车-测试科
         * parentId : 0
         */

        private int categoryId;
        private int child;
        private int deptId;
        private double residueMoney;
        private int id;
        private String name;
        private int parentId;
        /**
         * A double kept separately from residueMoney. Nothing here relates the two values.
         */
        private double preresidueMoney;

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public int getChild() {
            return child;
        }

        public void setChild(int child) {
            this.child = child;
        }

        public int getDeptId() {
            return deptId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public double getResidueMoney() {
            return residueMoney;
        }

        public void setResidueMoney(double residueMoney) {
            this.residueMoney = residueMoney;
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

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public double getPreresidueMoney() {
            return preresidueMoney;
        }

        public void setPreresidueMoney(double preresidueMoney) {
            this.preresidueMoney = preresidueMoney;
        }
    }

    /**
     * Has the same fields as AvicCarShenpiDetailBean.ApprovalBean but is a separate type. The flow
     * list reached through ModelBean.getApprovalTask() returns the other class's type, so values
     * must be copied to move between them.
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
         * A String that may hold null, as the sample shows.
         */
        private String over_time;
        private int is_pass;
        private String approval_advise;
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
     * Has the same fields as AvicCarShenpiDetailBean.SubCsPersonBean but is a distinct type. The
     * copied-person list reached through getApprovalTask() holds the other class's entries.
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
