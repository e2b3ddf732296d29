/*
 * Defines a tree of plain mutable data holders with no logic of their own: every method either
 * returns a field or overwrites it. The root holds one CommonModelBean. That carries status flags,
 * an int state, a result string and a ModelBean. ModelBean groups four sub-objects, and
 * ReimburseBean branches further into payee, evection, financial, approval-task and consume-item
 * objects, with the approval task holding three lists. Every nested type is a non-static inner
 * class, so each instance is bound to an enclosing WipeSpDetailBean. Setters store references as
 * given and getters hand the same references back, so objects and lists are shared, never copied.
 */
package com.melvivel.bean;

import java.util.List;

/**
 * The root's only state is the CommonModel reference. It stays null until setCommonModel is
 * called, so a caller walking getCommonModel().getModel()... must check each level for null first.
 */
public class WipeSpDetailBean {
    /**
     * The field name starts with a capital letter, unlike every other field in this document. The
     * accessors are still spelled getCommonModel/setCommonModel, so code that reflects on field
     * names must use this exact capitalized spelling.
     */
    private CommonModelBean CommonModel;

    public CommonModelBean getCommonModel() {
        return CommonModel;
    }

    /**
     * Stores the passed reference with no null check and no copy. Later changes made through the
     * caller's CommonModelBean are visible through getCommonModel, and passing null clears the
     * link.
     */
    public void setCommonModel(CommonModelBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    /**
     * This is a non-static inner class, so an instance can only be created through an existing
     * root, e.g. root.new CommonModelBean(). Its three boolean flags, the int state and resultStr
     * are independent fields, and nothing here keeps them consistent with each other.
     */
    public  class CommonModelBean {
        private ModelBean model;
        /**
         * When unset, the three booleans read false, state reads 0, and resultStr and model read
         * null. This is Java's default for fields without initializers, so an unset flag cannot be
         * told apart from an explicit false.
         */
        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
        private int state;
        private String resultStr;

        public ModelBean getModel() {
            return model;
        }

        public void setModel(ModelBean model) {
            this.model = model;
        }

        /**
         * Boolean properties use the is-prefix getter form, isTokenRefreshState, isSuccessState
         * and isConfirmState, while their setters keep the set-prefix.
         */
        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
        }

        public boolean isSuccessState() {
            return successState;
        }

        public void setSuccessState(boolean successState) {
            this.successState = successState;
        }

        public boolean isConfirmState() {
            return confirmState;
        }

        public void setConfirmState(boolean confirmState) {
            this.confirmState = confirmState;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getResultStr() {
            return resultStr;
        }

        public void setResultStr(String resultStr) {
            this.resultStr = resultStr;
        }
    }

    /**
     * Groups four independent sub-objects, each null until its setter runs. ExpenseBean and
     * CreatorBean declare identical fields but are separate classes with no common supertype, so
     * one cannot be assigned to the other's field.
     */
    public class ModelBean {
        private ExpenseBean expense;
        private CreatorBean creator;
        private CostBean costControlCenter;
        private ReimburseBean reimburse;

        /**
         * The property is named costControlCenter while its type is CostBean, so the accessor pair
         * reads getCostControlCenter/setCostControlCenter rather than getCost.
         */
        public CostBean getCostControlCenter() {
            return costControlCenter;
        }

        public void setCostControlCenter(CostBean costControlCenter) {
            this.costControlCenter = costControlCenter;
        }

        public ExpenseBean getExpense() {
            return expense;
        }

        public void setExpense(ExpenseBean expense) {
            this.expense = expense;
        }

        public CreatorBean getCreator() {
            return creator;
        }

        public void setCreator(CreatorBean creator) {
            this.creator = creator;
        }

        public ReimburseBean getReimburse() {
            return reimburse;
        }

        public void setReimburse(ReimburseBean reimburse) {
            this.reimburse = reimburse;
        }
    }
    /**
     * A flat record that refers to related records only by int ids (parentId, deptId, categoryId)
     * and holds no object links. An unset id reads 0, so 0 is indistinguishable from a missing
     * value.
     */
    public  class CostBean {
        private int id;
        private String name;
        private int parentId;
        private int deptId;
        /**
         * child is a plain int with no derivation here. Nothing in this class counts or links
         * child CostBean objects.
         */
        private int child;
        /**
         * preresidueMoney and residueMoney are two separately set doubles. Nothing here computes
         * one from the other or checks their relation, so setting one leaves the other unchanged.
         */
        private double preresidueMoney;
        private double residueMoney;
        private int categoryId;

        public int getDeptId() {
            return deptId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getPreresidueMoney() {
            return preresidueMoney;
        }

        public void setPreresidueMoney(double preresidueMoney) {
            this.preresidueMoney = preresidueMoney;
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

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public int getChild() {
            return child;
        }

        public void setChild(int child) {
            this.child = child;
        }
    }

    /**
     * The field set matches ExpenseBean exactly. Moving data between the two requires copying
     * field by field, because they share no type.
     */
    public  class CreatorBean {
        private String deptName;
        private int id;
        private int deptId;
        private String name;
        private String bankName;
        private String bankCard;
        private String tel;
        private String email;

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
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

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public int getDeptId() {
            return deptId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public String getBankCard() {
            return bankCard;
        }

        public void setBankCard(String bankCard) {
            this.bankCard = bankCard;
        }
    }

    /**
     * This is the same shape as CreatorBean: dept name and id, own id, name, bank fields, tel and
     * email. It is a distinct inner class held in ModelBean.expense.
     */
    public class ExpenseBean {
        private String deptName;
        private int id;
        private int deptId;
        private String name;
        private String bankName;
        private String bankCard;
        private String tel;
        private String email;

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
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

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public int getDeptId() {
            return deptId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public String getBankCard() {
            return bankCard;
        }

        public void setBankCard(String bankCard) {
            this.bankCard = bankCard;
        }
    }

    /**
     * The largest node in the tree. Field declarations are interleaved with accessors, which Java
     * permits. No field has an initializer, so declaration order affects nothing at runtime.
     */
    public class ReimburseBean {
        /**
         * isSecrecy is an int, not a boolean, so its accessors are getIsSecrecy/setIsSecrecy and
         * an unset value reads 0.
         */
        private int isSecrecy;

        public int getIsSecrecy() {
            return isSecrecy;
        }

        public void setIsSecrecy(int isSecrecy) {
            this.isSecrecy = isSecrecy;
        }

        private int id;
        /**
         * costListOrTree is a bare int; no constant or check in this class limits which values it
         * may hold.
         */
        private int costListOrTree;
        private int deptId;
        private int approvalTaskId;
        /**
         * startDate, endDate and createTime are kept as raw Strings. No parsing or format check
         * happens here, so any ordering or comparison on them is textual unless the caller parses
         * them.
         */
        private String startDate;
        private String endDate;
        /**
         * borrowMoney and realPrice are independent doubles. realPrice is not summed from
         * consumeList prices or copied from reimburseFinancial.financialRealprice; each is
         * whatever its setter last received, 0.0 if never set.
         */
        private double borrowMoney;
        private double realPrice;
        /**
         * evectionDay here and evection_day inside EvectionBean are separate fields. Setting one
         * does not update the other.
         */
        private int evectionDay;
        private int evectionDeptId;
        private String createTime;
        private int categoryId;
        /**
         * cost is a String, not a number. Any arithmetic on it needs the caller to parse it first.
         */
        private String cost;
        private String deptName;
        /**
         * Six separate name fields, the unsuffixed one and 1 to 5, each with its own accessor pair
         * rather than an array or list. Adding a seventh level means a new field plus new getter
         * and setter.
         */
        private String costConrolCenterName;
        private String costConrolCenterName1;
        private String costConrolCenterName2;
        private String costConrolCenterName3;
        private String costConrolCenterName4;
        private String costConrolCenterName5;
        private String evectionDeptName;
        /**
         * Declared as boxed Double, so it reads null when unset. Assigning
         * getAllowanceTotalPrice() to a primitive double auto-unboxes and throws
         * NullPointerException in that case, whereas realPrice would simply read 0.0.
         */
        private Double allowanceTotalPrice;
        /**
         * These three nested objects are each null until set, and each is a non-static inner class
         * instance of the same enclosing root type.
         */
        private EvectionBean evection;
        private ReimburseFinancialBean reimburseFinancial;
        private ApprovalTaskBean approvalTask;

        public String getCostConrolCenterName() {
            return costConrolCenterName;
        }

        public void setCostConrolCenterName(String costConrolCenterName) {
            this.costConrolCenterName = costConrolCenterName;
        }

        public ReimburseFinancialBean getReimburseFinancial() {
            return reimburseFinancial;
        }

        public void setReimburseFinancial(ReimburseFinancialBean reimburseFinancial) {
            this.reimburseFinancial = reimburseFinancial;
        }

        /**
         * totalTicketNum is stored, not computed. For example, two consume items with ticketNum 2
         * and 3 do not make this 5 unless a caller sets it so.
         */
        private int totalTicketNum;
        private String evectionReason;
        private String accountingSubjectName;
        /**
         * reimburseExceptionState is another bare int with no accepted-value check in this class;
         * unset reads 0.
         */
        private int reimburseExceptionState;
        private String expenseRemarker;

        public String getEvectionReason() {
            return evectionReason;
        }

        public void setEvectionReason(String evectionReason) {
            this.evectionReason = evectionReason;
        }

        public int getReimburseExceptionState() {
            return reimburseExceptionState;
        }

        public void setReimburseExceptionState(int reimburseExceptionState) {
            this.reimburseExceptionState = reimburseExceptionState;
        }

        public String getExpenseRemarker() {
            return expenseRemarker;
        }

        public void setExpenseRemarker(String expenseRemarker) {
            this.expenseRemarker = expenseRemarker;
        }

        public String getCostConrolCenterName1() {
            return costConrolCenterName1;
        }

        public void setCostConrolCenterName1(String costConrolCenterName1) {
            this.costConrolCenterName1 = costConrolCenterName1;
        }

        public String getCostConrolCenterName2() {
            return costConrolCenterName2;
        }

        public void setCostConrolCenterName2(String costConrolCenterName2) {
            this.costConrolCenterName2 = costConrolCenterName2;
        }

        public String getCostConrolCenterName3() {
            return costConrolCenterName3;
        }

        public void setCostConrolCenterName3(String costConrolCenterName3) {
            this.costConrolCenterName3 = costConrolCenterName3;
        }

        public String getCostConrolCenterName4() {
            return costConrolCenterName4;
        }

        public void setCostConrolCenterName4(String costConrolCenterName4) {
            this.costConrolCenterName4 = costConrolCenterName4;
        }

        public String getCostConrolCenterName5() {
            return costConrolCenterName5;
        }

        public void setCostConrolCenterName5(String costConrolCenterName5) {
            this.costConrolCenterName5 = costConrolCenterName5;
        }

        /**
         * payee and consumeList are declared here, mid-class; their accessors appear further down.
         */
        private PayeeBean payee;
        private List<ConsumeListBean> consumeList;

        /**
         * Returns the boxed value as-is, possibly null. See the unboxing note on the field.
         */
        public Double getAllowanceTotalPrice() {
            return allowanceTotalPrice;
        }

        public void setAllowanceTotalPrice(Double allowanceTotalPrice) {
            this.allowanceTotalPrice = allowanceTotalPrice;
        }

        private String evectionSite;

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public EvectionBean getEvection() {
            return evection;
        }

        public void setEvection(EvectionBean evection) {
            this.evection = evection;
        }

        public String getEvectionSite() {
            return evectionSite;
        }

        public void setEvectionSite(String evectionSite) {
            this.evectionSite = evectionSite;
        }

        public int getCostListOrTree() {
            return costListOrTree;
        }

        public void setCostListOrTree(int costListOrTree) {
            this.costListOrTree = costListOrTree;
        }

        public double getRealPrice() {
            return realPrice;
        }

        public void setRealPrice(double realPrice) {
            this.realPrice = realPrice;
        }

        public PayeeBean getPayee() {
            return payee;
        }

        public void setPayee(PayeeBean payee) {
            this.payee = payee;
        }

        public ApprovalTaskBean getApprovalTask() {
            return approvalTask;
        }

        public void setApprovalTask(ApprovalTaskBean approvalTask) {
            this.approvalTask = approvalTask;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getDeptId() {
            return deptId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public int getApprovalTaskId() {
            return approvalTaskId;
        }

        public void setApprovalTaskId(int approvalTaskId) {
            this.approvalTaskId = approvalTaskId;
        }

        public double getBorrowMoney() {
            return borrowMoney;
        }

        public void setBorrowMoney(double borrowMoney) {
            this.borrowMoney = borrowMoney;
        }

        public int getEvectionDay() {
            return evectionDay;
        }

        public void setEvectionDay(int evectionDay) {
            this.evectionDay = evectionDay;
        }

        public int getEvectionDeptId() {
            return evectionDeptId;
        }

        public void setEvectionDeptId(int evectionDeptId) {
            this.evectionDeptId = evectionDeptId;
        }

        /**
         * Returns the stored list itself, or null if never set. Adding or removing elements
         * through the returned list changes this bean's contents directly.
         */
        public List<ConsumeListBean> getConsumeList() {
            return consumeList;
        }

        /**
         * Keeps the caller's list reference rather than a copy. A caller who keeps modifying its
         * own list after this call is also modifying this bean.
         */
        public void setConsumeList(List<ConsumeListBean> consumeList) {
            this.consumeList = consumeList;
        }

        public String getAccountingSubjectName() {
            return accountingSubjectName;
        }

        public void setAccountingSubjectName(String accountingSubjectName) {
            this.accountingSubjectName = accountingSubjectName;
        }

        public String getEvectionDeptName() {
            return evectionDeptName;
        }

        public void setEvectionDeptName(String evectionDeptName) {
            this.evectionDeptName = evectionDeptName;
        }

        public int getTotalTicketNum() {
            return totalTicketNum;
        }

        public void setTotalTicketNum(int totalTicketNum) {
            this.totalTicketNum = totalTicketNum;
        }
    }

    /**
     * reimburseId is an int back-reference to a reimburse record. Nothing here sets it from the
     * owning ReimburseBean.id, so the two can differ.
     */
    public class PayeeBean {
        private int id;
        private int reimburseId;
        private String name;
        private String bankName;
        private String bankCard;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getReimburseId() {
            return reimburseId;
        }

        public void setReimburseId(int reimburseId) {
            this.reimburseId = reimburseId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankCard() {
            return bankCard;
        }

        public void setBankCard(String bankCard) {
            this.bankCard = bankCard;
        }
    }

    /**
     * Field names mix snake_case and camelCase, and each accessor copies its field's spelling,
     * e.g. getEvection_reason and getApprovalState.
     */
    public class EvectionBean {
        private int id;
        private String evection_reason;
        private int approvalState;
        private String evection_remarks;
        /**
         * approvalTask here is a String. This differs from ReimburseBean.approvalTask, which is an
         * ApprovalTaskBean; the two share a name but not a type and do not convert into each
         * other.
         */
        private String approvalTask;
        private int approval_id;
        private String category_name;
        private String colleague;
        private String cost;
        private String create_time;
        private String dept_name;
        private int evection_day;
        private String peerPerson;
        private String person_name;


        /**
         * These accessors sit above the journeyList declaration further down, which Java allows.
         * journeyList is a single String, not a List, so any per-item handling requires the caller
         * to split or parse it.
         */
        public String getJourneyList() {
            return journeyList;
        }

        public void setJourneyList(String journeyList) {
            this.journeyList = journeyList;
        }

        /**
         * evection_remarks and evection_reason are separate String fields; neither is derived from
         * the other.
         */
        public String getEvection_remarks() {
            return evection_remarks;
        }

        public void setEvection_remarks(String evection_remarks) {
            this.evection_remarks = evection_remarks;
        }

        /**
         * This is the backing field for the journeyList accessors declared above.
         */
        private String journeyList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getEvection_reason() {
            return evection_reason;
        }

        public void setEvection_reason(String evection_reason) {
            this.evection_reason = evection_reason;
        }

        public int getApprovalState() {
            return approvalState;
        }

        public void setApprovalState(int approvalState) {
            this.approvalState = approvalState;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getDept_name() {
            return dept_name;
        }

        public void setDept_name(String dept_name) {
            this.dept_name = dept_name;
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

        public String getColleague() {
            return colleague;
        }

        public void setColleague(String colleague) {
            this.colleague = colleague;
        }

        public int getApproval_id() {
            return approval_id;
        }

        public void setApproval_id(int approval_id) {
            this.approval_id = approval_id;
        }

        public String getPeerPerson() {
            return peerPerson;
        }

        public void setPeerPerson(String peerPerson) {
            this.peerPerson = peerPerson;
        }

        public String getApprovalTask() {
            return approvalTask;
        }

        public void setApprovalTask(String approvalTask) {
            this.approvalTask = approvalTask;
        }
    }

    /**
     * Mixes boxed Integer fields, null when unset, with a primitive double, 0.0 when unset.
     * Callers therefore need a null check for the Integer fields but cannot detect an unset
     * financialRealprice.
     */
    public class ReimburseFinancialBean {
        /**
         * 	attachmentNum：凭证附加数
         * 	voucherTitle：凭证标题
         */

        private Integer financialRealpricePersonId;
        private String financialRealpricePersonName;
        /**
         * financialRealprice is primitive, so an unset value and an explicit 0.0 read the same.
         */
        private double financialRealprice;
        private String financialRealpriceReason;
        /**
         * financialRealpriceDate and accountingAnnual are unparsed Strings with no format enforced
         * here.
         */
        private String financialRealpriceDate;
        private String accountingAnnual;
        /**
         * attachmentNum is a boxed Integer. Unboxing a null result of getAttachmentNum() into an
         * int throws NullPointerException.
         */
        private Integer attachmentNum;
        private String voucherTitle;

        public String getVoucherTitle() {
            return voucherTitle;
        }

        public void setVoucherTitle(String voucherTitle) {
            this.voucherTitle = voucherTitle;
        }

        public Integer getAttachmentNum() {
            return attachmentNum;
        }

        public void setAttachmentNum(Integer attachmentNum) {
            this.attachmentNum = attachmentNum;
        }

        public String getAccountingAnnual() {
            return accountingAnnual;
        }

        public void setAccountingAnnual(String accountingAnnual) {
            this.accountingAnnual = accountingAnnual;
        }

        /**
         * financialRealpricePersonId is a boxed Integer, so this may return null, while the
         * matching name field is a String that is also null when unset.
         */
        public Integer getFinancialRealpricePersonId() {
            return financialRealpricePersonId;
        }

        public void setFinancialRealpricePersonId(Integer financialRealpricePersonId) {
            this.financialRealpricePersonId = financialRealpricePersonId;
        }

        public double getFinancialRealprice() {
            return financialRealprice;
        }

        public void setFinancialRealprice(double financialRealprice) {
            this.financialRealprice = financialRealprice;
        }

        public String getFinancialRealpricePersonName() {
            return financialRealpricePersonName;
        }

        public void setFinancialRealpricePersonName(String financialRealpricePersonName) {
            this.financialRealpricePersonName = financialRealpricePersonName;
        }

        public String getFinancialRealpriceReason() {
            return financialRealpriceReason;
        }

        public void setFinancialRealpriceReason(String financialRealpriceReason) {
            this.financialRealpriceReason = financialRealpriceReason;
        }

        public String getFinancialRealpriceDate() {
            return financialRealpriceDate;
        }

        public void setFinancialRealpriceDate(String financialRealpriceDate) {
            this.financialRealpriceDate = financialRealpriceDate;
        }
    }


    /**
     * Holds several id/name pairs stored side by side: personId/personName,
     * approvalTypeId/approvalTypeName, completeState/completeStateName and
     * processingPersonId/processingPersonName. Nothing here derives the name from the id, so
     * updating one half leaves the other stale.
     */
    public class ApprovalTaskBean {
        private int id;
        private String approvalTaskNo;
        private int personId;
        private String personName;
        private String createTime;
        private String overTime;
        private int approvalTypeId;
        private String approvalTypeName ;
        private  String  completeStateName;
        private int completeState;
        private String approvalTaskInfo;
        private String processingPersonName;
        private int processingPersonId;
        /**
         * ccPersonList holds PersonCcBean elements and is null when unset. Its getter and setter
         * share the list reference, as with consumeList.
         */
        private List<PersonCcBean> ccPersonList;
        /**
         * The business and financial flow lists use the same element type. Which list an entry
         * sits in is what separates them here; each element also carries its own approval_type
         * int, and nothing checks that the two agree.
         */
        private List<ApprovalFlowListBean> businessApprovalFlowList;
        private List<ApprovalFlowListBean> financialApprovalFlowList;
        /**
         * isRead is an int rather than a boolean, so its accessors are getIsRead/setIsRead and
         * unset reads 0.
         */
        private int isRead;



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

        public int getApprovalTypeId() {
            return approvalTypeId;
        }

        public void setApprovalTypeId(int approvalTypeId) {
            this.approvalTypeId = approvalTypeId;
        }

        public int getCompleteState() {
            return completeState;
        }

        public void setCompleteState(int completeState) {
            this.completeState = completeState;
        }

        /**
         * Returns the stored list reference directly; the same sharing rule applies to the
         * financial and cc list getters below.
         */
        public List<ApprovalFlowListBean> getBusinessApprovalFlowList() {
            return businessApprovalFlowList;
        }

        public void setBusinessApprovalFlowList(List<ApprovalFlowListBean> businessApprovalFlowList) {
            this.businessApprovalFlowList = businessApprovalFlowList;
        }

        public List<ApprovalFlowListBean> getFinancialApprovalFlowList() {
            return financialApprovalFlowList;
        }

        public void setFinancialApprovalFlowList(List<ApprovalFlowListBean> financialApprovalFlowList) {
            this.financialApprovalFlowList = financialApprovalFlowList;
        }

        public List<PersonCcBean> getCcPersonList() {
            return ccPersonList;
        }

        public void setCcPersonList(List<PersonCcBean> ccPersonList) {
            this.ccPersonList = ccPersonList;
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
     * A snake_case record whose accessors keep the underscores, e.g. getSequence_no. is_approving
     * and is_pass are ints, not booleans.
     */
    public class ApprovalFlowListBean {
        private int id;
        private int approval_task_id;
        private int approval_type;
        /**
         * sequence_no is only stored. The containing lists are not sorted by it here, so list
         * order is whatever the setter was given.
         */
        private int sequence_no;
        private int is_approving;
        /**
         * approve_person_name and approved_person_name differ by one letter and are independent
         * fields with separate accessors, so a swap between them compiles without error.
         */
        private String approve_person_name;
        private String approved_person_name;
        /**
         * over_time, create_time and approving_time are raw Strings with no parsing or ordering
         * check.
         */
        private String over_time;
        private int is_pass;
        private String create_time;
        private String approving_time;
        private String approval_advise;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getSequence_no() {
            return sequence_no;
        }

        public void setSequence_no(int sequence_no) {
            this.sequence_no = sequence_no;
        }

        public String getApproved_person_name() {
            return approved_person_name;
        }

        public void setApproved_person_name(String approved_person_name) {
            this.approved_person_name = approved_person_name;
        }

        public String getApprove_person_name() {
            return approve_person_name;
        }

        public void setApprove_person_name(String approve_person_name) {
            this.approve_person_name = approve_person_name;
        }

        public int getApproval_task_id() {
            return approval_task_id;
        }

        public void setApproval_task_id(int approval_task_id) {
            this.approval_task_id = approval_task_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getApproval_type() {
            return approval_type;
        }

        public void setApproval_type(int approval_type) {
            this.approval_type = approval_type;
        }

        public String getApproving_time() {
            return approving_time;
        }

        public void setApproving_time(String approving_time) {
            this.approving_time = approving_time;
        }

        public int getIs_approving() {
            return is_approving;
        }

        public void setIs_approving(int is_approving) {
            this.is_approving = is_approving;
        }

        public String getApproval_advise() {
            return approval_advise;
        }

        public void setApproval_advise(String approval_advise) {
            this.approval_advise = approval_advise;
        }
    }

    /**
     * This has the same contact and bank fields as CreatorBean but no deptName or deptId. It
     * appears only as elements of ApprovalTaskBean.ccPersonList.
     */
    public class PersonCcBean {
        private int id;
        private String name;
        private String bankName;
        private String bankCard;
        private String tel;
        private String email;

        public String getBankCard() {
            return bankCard;
        }

        public void setBankCard(String bankCard) {
            this.bankCard = bankCard;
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

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }

    /**
     * One element of ReimburseBean.consumeList. It links to other records only by int ids
     * (createId, consumeId, expenseId, reimburseId, journeyId, deptId), each reading 0 when unset.
     */
    public class ConsumeListBean {
        private int id;
        private int createId;
        private String createName;
        private int consumeId;
        private int ticketNum;
        /**
         * payType and type are bare ints. typeName is a separate String that is not looked up from
         * type, so the two are set independently.
         */
        private int payType;
        private String desc;
        private String createTime;
        private int type;
        private String typeName;
        /**
         * consumePrice is the per-item amount as a double. Nothing in this document sums these
         * into the owning ReimburseBean's realPrice.
         */
        private double consumePrice;
        private int expenseId;
        private String expenseName;
        /**
         * reimburseId is not tied to the id of the ReimburseBean whose list holds this item; it
         * keeps whatever value its setter received.
         */
        private int reimburseId;
        private String consumeDate;
        private int journeyId;
        private String deptName;
        private int deptId;
        /**
         * journeyChangeState is a bare int, 0 when unset, with no range check here.
         */
        private int journeyChangeState;

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }



        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * desc is a plain String field; its accessors are getDesc/setDesc.
         */
        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getConsumeDate() {
            return consumeDate;
        }

        public void setConsumeDate(String consumeDate) {
            this.consumeDate = consumeDate;
        }

        public String getExpenseName() {
            return expenseName;
        }

        public void setExpenseName(String expenseName) {
            this.expenseName = expenseName;
        }

        public int getReimburseId() {
            return reimburseId;
        }

        public void setReimburseId(int reimburseId) {
            this.reimburseId = reimburseId;
        }

        public double getConsumePrice() {
            return consumePrice;
        }

        public void setConsumePrice(double consumePrice) {
            this.consumePrice = consumePrice;
        }

        public int getConsumeId() {
            return consumeId;
        }

        public void setConsumeId(int consumeId) {
            this.consumeId = consumeId;
        }

        public int getTicketNum() {
            return ticketNum;
        }

        public void setTicketNum(int ticketNum) {
            this.ticketNum = ticketNum;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getJourneyId() {
            return journeyId;
        }

        public void setJourneyId(int journeyId) {
            this.journeyId = journeyId;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public int getDeptId() {
            return deptId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }
        /**
         * These accessors for journeyChangeState follow the same plain get/set pattern, with no
         * validation of the int passed in.
         */
        public int getJourneyChangeState() {
            return journeyChangeState;
        }

        public void setJourneyChangeState(int journeyChangeState) {
            this.journeyChangeState = journeyChangeState;
        }

        public int getExpenseId() {
            return expenseId;
        }

        public void setExpenseId(int expenseId) {
            this.expenseId = expenseId;
        }

        public int getCreateId() {
            return createId;
        }

        public void setCreateId(int createId) {
            this.createId = createId;
        }
    }
}
