/*
 * Models one completed order as a tree of mutable data holders whose methods are all plain
 * accessors, with no computation or validation. The outer bean keeps one status holder, which
 * carries result flags, a numeric state, a message string and the order record. That record links
 * to the chosen quotation scheme (with its amount lines, flight segments and company contacts) and
 * to lists of travellers, journeys and trip links. Setters store the given reference and getters
 * hand it back, so unset fields read as Java defaults: 0, false or null. Non-static nested types
 * need an enclosing outer instance to be created; static ones do not.
 */
package com.melvivel.bean;

import java.io.Serializable;
import java.util.List;

//国内完成的订单
public class AvicCarInternalCompletedOrderBean{

    /**
     * The field name starts with a capital letter while its accessors follow the JavaBeans
     * pattern. The property derived from getCommonModel is therefore commonModel, while anything
     * that binds by field name sees CommonModel instead. Renaming one side without the other
     * changes which name such binding matches.
     */
    private SubCommonModelBean CommonModel;

    /**
     * Returns null until setCommonModel has been called. Nothing creates the holder on first
     * access, so callers must check for null before reaching into its state or model.
     */
    public SubCommonModelBean getCommonModel() {
        return CommonModel;
    }

    /**
     * Stores the reference as given, replacing any earlier holder. A holder created through a
     * different outer instance is accepted, and its hidden outer reference keeps pointing at that
     * other instance rather than this one.
     */
    public void setCommonModel(SubCommonModelBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    /**
     * Non-static inner class, like most nested beans here: each instance holds a hidden reference
     * to an enclosing AvicCarInternalCompletedOrderBean, so it can only be created through one
     * (outer.new SubCommonModelBean()).
     */
    public class SubCommonModelBean {

        /**
         * Order record for this response; it stays null until setModel is called. A chain such as
         * getModel().getSelectedQuotationScheme() therefore needs a null check at each level.
         */
        private SubModelBean model;
        /**
         * An unset state reads as 0, the same as an explicit 0, so the value alone can't tell the
         * two apart. No range check is applied, and any int set here is returned unchanged.
         */
        private int state;
        /**
         * Message text carried with the state; it is null when never set and is stored without
         * trimming or checks.
         */
        private String resultStr;
        /**
         * The three flags here are primitive booleans that start as false. Their getters use the
         * is prefix, so the bean properties are successState, confirmState and tokenRefreshState.
         */
        private boolean successState;
        private boolean confirmState;
        private boolean tokenRefreshState;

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

        public SubModelBean getModel() {
            return model;
        }

        public void setModel(SubModelBean model) {
            this.model = model;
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
     * Holds the order record. Primitive int fields read 0 when never set, while the boxed Integer
     * and Double fields read null. Callers unboxing those boxed fields must test for null first or
     * get a NullPointerException.
     */
    public class SubModelBean {
        private int id;
        private int createId;
        private int deptId;
        /**
         * This field is separate from the state in SubCommonModelBean; setting one leaves the
         * other untouched.
         */
        private int state;
        private String email;
        private int categoryId;
        private String contacts;
        private String tel;
        private int quoteWay;//报价方式
        /**
         * Times in this record, such as createTime, uploadTime and quoteTime, are kept as raw
         * strings. Nothing here parses or orders them, so any comparison depends on how the caller
         * reads the format.
         */
        private String createTime;
        private String internationalSeq;
        /**
         * Backs two accessor pairs further down. Its type is a static nested class, so a scheme
         * can be built without an outer instance and attached here.
         */
        private SelectedQuotationSchemeBean selectedQuotationSchemeModel;

        private int appointJourneyState;//是否指定行程线路
        private int approvalState;
        /**
         * cost and costId are stored independently; no code keeps the string and the numeric id in
         * step.
         */
        private String cost;        //成本中心编码
        private int costId;        //成本中心id
        private String uploadTime;        //上传行程单时间
        private int luggageTransportationState;        //托运行李是否有变更

        private String finishTime;        //下单时间
        private String companyAskRevokeTime;        //企业申请取消行程的时间
        private String quoteTime;        //供应商提交三套方案时间
        private String completeOneQuoteTime;        //供应商提交单个方案时间
        private String completeTwoQuoteTime;        //完成两种方案的时间

        /**
         * Has a namesake in SelectedQuotationSchemeBean. The two are distinct fields, and nothing
         * copies one into the other.
         */
        private int currentQuoteLevel;        //当前报价等级
        /**
         * Stored as a plain int with no check against the listed values. Any int set here is
         * returned unchanged, and an unset field reads 0.
         */
        private int schemeState;//方案阶段：0没有方案，默认值1:单个方案2：双方案3：顾问已确认建议方案4：企业已选择方案，状态为5时企业可以直接选择方案

        private int revokeState;//企业（员工）申请撤销订单时的状态：0没有申请撤销订单1申请撤销订单2被拒绝
        private int companyAskRevokeState;        //企业有没有发出申请取消行程的请求

        /**
         * When unset, the field reads 0, which differs from the marked value 2. Any other int is
         * kept as given.
         */
        private int read;        //是否已查看 2表示已查看

        private String remarks;        //备注

        private String companyAskRevokeReason;        //申请取消行程的原因
        private String revokeReason;        //拒绝申请的原因
        private String luggageTransportationContent;        //行李托运变更的内容
        private String instructionNum;        //派车单号
        private String issueTicketPriceReason;        //出票价信息
        private String uploadTicketState;//上传票据状态，如果上传了票据就显示：已上传电子行程单，否则就显示未上传电子行程单

        private int ticketIssueAfterApproval;//出票规则，0表示下单后，1表示审批后
        /**
         * Boxed, so the absent case is null rather than 0. A check must handle null before
         * unboxing: a guard like price != null && price > 0 treats both null and 0.0 as the
         * unlimited case, while 500.0 passes as a real threshold.
         */
        private Double issueTicketPrice;//直接出票金额大小临界值，如果没有或者为0则表示不限制
        private int daysOut;//提前天数

        /**
         * Both traveller lists hold NonCategoryPersonBean elements. The getters return the stored
         * list itself, so adding to or removing from a returned list changes this record. Each
         * list is null until its setter runs.
         */
        private List<NonCategoryPersonBean> nonCategoryPersonList;
        private List<NonCategoryPersonBean> categoryPersonList;

        /**
         * Same sharing rule as the traveller lists: the list reference is stored and returned as
         * is, with no copy.
         */
        private List<SubJourneyBean> journeyList;//指定行程人员线路和人员显示
        private int needChangeState;        //设置拒绝的状态
        private String needChangeContent;        //设置拒绝的原因
        /**
         * programmeType, whetherRebook and whetherReturnTicket are boxed, so they read null when
         * unset. The last two share names with fields of SelectedQuotationSchemeBean, but no code
         * copies values between the record and the scheme.
         */
        private Integer programmeType;
        private Integer whetherRebook;
        private Integer whetherReturnTicket;
        private String whetherRebookContent;        //被改签的原因
        private String whetherReturnTicketContent;    //退票原因
        /**
         * Holds SubEvectionBean entries, whose fields are all boxed and may each be null.
         */
        private List<SubEvectionBean> evectionMiddleList;

        public List<SubEvectionBean> getEvectionMiddleList() {
            return evectionMiddleList;
        }

        public void setEvectionMiddleList(List<SubEvectionBean> evectionMiddleList) {
            this.evectionMiddleList = evectionMiddleList;
        }

        public int getCostId() {
            return costId;
        }

        public void setCostId(int costId) {
            this.costId = costId;
        }

        public int getSchemeState() {
            return schemeState;
        }

        public void setSchemeState(int schemeState) {
            this.schemeState = schemeState;
        }

        public int getTicketIssueAfterApproval() {
            return ticketIssueAfterApproval;
        }

        public void setTicketIssueAfterApproval(int ticketIssueAfterApproval) {
            this.ticketIssueAfterApproval = ticketIssueAfterApproval;
        }

        public SelectedQuotationSchemeBean getSelectedQuotationSchemeModel() {
            return selectedQuotationSchemeModel;
        }

        public void setSelectedQuotationSchemeModel(SelectedQuotationSchemeBean selectedQuotationSchemeModel) {
            this.selectedQuotationSchemeModel = selectedQuotationSchemeModel;
        }

        public int getApprovalState() {
            return approvalState;
        }

        public void setApprovalState(int approvalState) {
            this.approvalState = approvalState;
        }

        public String getInternationalSeq() {
            return internationalSeq;
        }

        public void setInternationalSeq(String internationalSeq) {
            this.internationalSeq = internationalSeq;
        }

        /**
         * A second accessor pair over selectedQuotationSchemeModel. A value set through either
         * setter is returned by both getters, and when both setters are called the later call
         * wins. Bean-based tools see two properties, selectedQuotationScheme and
         * selectedQuotationSchemeModel, that alias this one field.
         */
        public SelectedQuotationSchemeBean getSelectedQuotationScheme() {
            return selectedQuotationSchemeModel;
        }

        public void setSelectedQuotationScheme(SelectedQuotationSchemeBean selectedQuotationScheme) {
            this.selectedQuotationSchemeModel = selectedQuotationScheme;
        }

        public List<NonCategoryPersonBean> getCategoryPersonList() {
            return categoryPersonList;
        }

        public void setCategoryPersonList(List<NonCategoryPersonBean> categoryPersonList) {
            this.categoryPersonList = categoryPersonList;
        }

        public List<NonCategoryPersonBean> getNonCategoryPersonList() {
            return nonCategoryPersonList;
        }

        public void setNonCategoryPersonList(List<NonCategoryPersonBean> nonCategoryPersonList) {
            this.nonCategoryPersonList = nonCategoryPersonList;
        }

        public int getRead() {
            return read;
        }

        public void setRead(int read) {
            this.read = read;
        }

        public String getInstructionNum() {
            return instructionNum;
        }

        public void setInstructionNum(String instructionNum) {
            this.instructionNum = instructionNum;
        }

        public int getQuoteWay() {
            return quoteWay;
        }

        public void setQuoteWay(int quoteWay) {
            this.quoteWay = quoteWay;
        }

        public int getNeedChangeState() {
            return needChangeState;
        }

        public void setNeedChangeState(int needChangeState) {
            this.needChangeState = needChangeState;
        }

        public String getNeedChangeContent() {
            return needChangeContent;
        }

        public void setNeedChangeContent(String needChangeContent) {
            this.needChangeContent = needChangeContent;
        }

        public Integer getProgrammeType() {
            return programmeType;
        }

        public void setProgrammeType(Integer programmeType) {
            this.programmeType = programmeType;
        }

        public Integer getWhetherRebook() {
            return whetherRebook;
        }

        public void setWhetherRebook(Integer whetherRebook) {
            this.whetherRebook = whetherRebook;
        }

        public Integer getWhetherReturnTicket() {
            return whetherReturnTicket;
        }

        public void setWhetherReturnTicket(Integer whetherReturnTicket) {
            this.whetherReturnTicket = whetherReturnTicket;
        }

        public String getWhetherRebookContent() {
            return whetherRebookContent;
        }

        public void setWhetherRebookContent(String whetherRebookContent) {
            this.whetherRebookContent = whetherRebookContent;
        }

        public String getWhetherReturnTicketContent() {
            return whetherReturnTicketContent;
        }

        public void setWhetherReturnTicketContent(String whetherReturnTicketContent) {
            this.whetherReturnTicketContent = whetherReturnTicketContent;
        }

        public String getRevokeReason() {
            return revokeReason;
        }

        public void setRevokeReason(String revokeReason) {
            this.revokeReason = revokeReason;
        }

        public int getAppointJourneyState() {
            return appointJourneyState;
        }

        public void setAppointJourneyState(int appointJourneyState) {
            this.appointJourneyState = appointJourneyState;
        }

        public List<SubJourneyBean> getJourneyList() {
            return journeyList;
        }

        public void setJourneyList(List<SubJourneyBean> journeyList) {
            this.journeyList = journeyList;
        }

        public String getCompanyAskRevokeReason() {
            return companyAskRevokeReason;
        }

        public void setCompanyAskRevokeReason(String companyAskRevokeReason) {
            this.companyAskRevokeReason = companyAskRevokeReason;
        }

        public int getLuggageTransportationState() {
            return luggageTransportationState;
        }

        public void setLuggageTransportationState(int luggageTransportationState) {
            this.luggageTransportationState = luggageTransportationState;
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

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public String getUploadTicketState() {
            return uploadTicketState;
        }

        public void setUploadTicketState(String uploadTicketState) {
            this.uploadTicketState = uploadTicketState;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public int getDaysOut() {
            return daysOut;
        }

        public void setDaysOut(int daysOut) {
            this.daysOut = daysOut;
        }

        public Double getIssueTicketPrice() {
            return issueTicketPrice;
        }

        public void setIssueTicketPrice(Double issueTicketPrice) {
            this.issueTicketPrice = issueTicketPrice;
        }

        public int getDeptId() {
            return deptId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public String getLuggageTransportationContent() {
            return luggageTransportationContent;
        }

        public void setLuggageTransportationContent(String luggageTransportationContent) {
            this.luggageTransportationContent = luggageTransportationContent;
        }

        public String getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(String uploadTime) {
            this.uploadTime = uploadTime;
        }

        public int getCurrentQuoteLevel() {
            return currentQuoteLevel;
        }

        public void setCurrentQuoteLevel(int currentQuoteLevel) {
            this.currentQuoteLevel = currentQuoteLevel;
        }

        public int getCompanyAskRevokeState() {
            return companyAskRevokeState;
        }

        public void setCompanyAskRevokeState(int companyAskRevokeState) {
            this.companyAskRevokeState = companyAskRevokeState;
        }

        public String getCompanyAskRevokeTime() {
            return companyAskRevokeTime;
        }

        public void setCompanyAskRevokeTime(String companyAskRevokeTime) {
            this.companyAskRevokeTime = companyAskRevokeTime;
        }

        public int getRevokeState() {
            return revokeState;
        }

        public void setRevokeState(int revokeState) {
            this.revokeState = revokeState;
        }

        public String getQuoteTime() {
            return quoteTime;
        }

        public void setQuoteTime(String quoteTime) {
            this.quoteTime = quoteTime;
        }

        public String getCompleteOneQuoteTime() {
            return completeOneQuoteTime;
        }

        public void setCompleteOneQuoteTime(String completeOneQuoteTime) {
            this.completeOneQuoteTime = completeOneQuoteTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getCreateId() {
            return createId;
        }

        public void setCreateId(int createId) {
            this.createId = createId;
        }

        public String getIssueTicketPriceReason() {
            return issueTicketPriceReason;
        }

        public void setIssueTicketPriceReason(String issueTicketPriceReason) {
            this.issueTicketPriceReason = issueTicketPriceReason;
        }

        public String getCompleteTwoQuoteTime() {
            return completeTwoQuoteTime;
        }

        public void setCompleteTwoQuoteTime(String completeTwoQuoteTime) {
            this.completeTwoQuoteTime = completeTwoQuoteTime;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getContacts() {
            return contacts;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }
    }

    /**
     * Java serialization also writes the implicit reference to the enclosing bean, which does not
     * implement Serializable. Writing an instance of this class therefore throws
     * NotSerializableException unless that reference is dealt with. The same holds for every
     * non-static nested class here that implements Serializable.
     */
    public class NonCategoryPersonBean implements Serializable{
        /**
         * Accessors for evectionId sit before the field declarations. Java does not require
         * declaration before use inside a class body, so this order has no effect.
         */
        public Integer getEvectionId() {
            return evectionId;
        }

        public void setEvectionId(Integer evectionId) {
            this.evectionId = evectionId;
        }

        /**
         * Boxed, so it reads null rather than 0 when no employee was attached.
         */
        private Integer evectionId;    //添加出差人时的员工
        private String passportNo;    //护照
        private String laissezPasser;    //入台证
        private String passportPeriodOfValidity;    //护照有效期
        private String hongkongAndMacaoPassPeriodOfValidity;    //港澳通行证有效期
        /**
         * The underscored name carries into getHongkong_and_macao_pass and
         * setHongkong_and_macao_pass, so the bean property keeps the underscores. This differs
         * from the camel-case hongkongAndMacaoPass fields beside it.
         */
        private String hongkong_and_macao_pass;    //港澳通行证
        private String flag;
        private String hongkongAndMacaoPassName;    //港澳通行证姓名
        private String passportEnglistName;    //护照英文
        /**
         * An unset record reads 0. The code treats that no differently from any other value; only
         * callers interpret 1.
         */
        private int infoCompleteState;    //出差人信息是否已补全  1为已完善
        /**
         * id, personId and internationalNonCategoryPersonId are three independent ints. Nothing
         * here links them, and each reads 0 until set.
         */
        private int internationalNonCategoryPersonId;    //员工id
        private String birthday;    //生日
        private int id;    //非差旅审批子表id
        private int personId;
        private String tel;    //手机号
        private String name;    //姓名
        private String idnumber2;    //证件号
        private String idnumber2EnName;    //证件英文
        private String idnumber2EffectiveTime;    //证件有效期
        private int sex;    //性别
        private int farebasis;    //舱位
        private String laissezPasserName;    //入台证姓名
        /**
         * No check limits goOutState to the values in the comment; the unset default is 0.
         */
        private int goOutState;    //出境状态，1为单次，2为双次
        private String laissezPasserEffectiveTime;    //入台证有效期
        private int internationalOrderlistId;    //订单id
        /**
         * A primitive boolean that starts false; its accessor isSelected gives the property name
         * selected.
         */
        private boolean selected;    //是否被选中
        private String remarks;    //备注

        public String getPassportNo() {
            return passportNo;
        }

        public void setPassportNo(String passportNo) {
            this.passportNo = passportNo;
        }

        public String getPassportEnglistName() {
            return passportEnglistName;
        }

        public void setPassportEnglistName(String passportEnglistName) {
            this.passportEnglistName = passportEnglistName;
        }

        public String getHongkongAndMacaoPassName() {
            return hongkongAndMacaoPassName;
        }

        public void setHongkongAndMacaoPassName(String hongkongAndMacaoPassName) {
            this.hongkongAndMacaoPassName = hongkongAndMacaoPassName;
        }

        public int getInternationalNonCategoryPersonId() {
            return internationalNonCategoryPersonId;
        }

        public void setInternationalNonCategoryPersonId(int internationalNonCategoryPersonId) {
            this.internationalNonCategoryPersonId = internationalNonCategoryPersonId;
        }

        public String getPassportPeriodOfValidity() {
            return passportPeriodOfValidity;
        }

        public void setPassportPeriodOfValidity(String passportPeriodOfValidity) {
            this.passportPeriodOfValidity = passportPeriodOfValidity;
        }

        public String getHongkongAndMacaoPassPeriodOfValidity() {
            return hongkongAndMacaoPassPeriodOfValidity;
        }

        public void setHongkongAndMacaoPassPeriodOfValidity(String hongkongAndMacaoPassPeriodOfValidity) {
            this.hongkongAndMacaoPassPeriodOfValidity = hongkongAndMacaoPassPeriodOfValidity;
        }

        public String getHongkong_and_macao_pass() {
            return hongkong_and_macao_pass;
        }

        public void setHongkong_and_macao_pass(String hongkong_and_macao_pass) {
            this.hongkong_and_macao_pass = hongkong_and_macao_pass;
        }
        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public int getInfoCompleteState() {
            return infoCompleteState;
        }

        public void setInfoCompleteState(int infoCompleteState) {
            this.infoCompleteState = infoCompleteState;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getInternationalOrderlistId() {
            return internationalOrderlistId;
        }

        public void setInternationalOrderlistId(int internationalOrderlistId) {
            this.internationalOrderlistId = internationalOrderlistId;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getIdnumber2() {
            return idnumber2;
        }

        public void setIdnumber2(String idnumber2) {
            this.idnumber2 = idnumber2;
        }

        public int getFarebasis() {
            return farebasis;
        }

        public void setFarebasis(int farebasis) {
            this.farebasis = farebasis;
        }

        public String getLaissezPasser() {
            return laissezPasser;
        }

        public void setLaissezPasser(String laissezPasser) {
            this.laissezPasser = laissezPasser;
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

        public String getIdnumber2EffectiveTime() {
            return idnumber2EffectiveTime;
        }

        public void setIdnumber2EffectiveTime(String idnumber2EffectiveTime) {
            this.idnumber2EffectiveTime = idnumber2EffectiveTime;
        }

        public int getPersonId() {
            return personId;
        }

        public void setPersonId(int personId) {
            this.personId = personId;
        }

        public String getIdnumber2EnName() {
            return idnumber2EnName;
        }

        public void setIdnumber2EnName(String idnumber2EnName) {
            this.idnumber2EnName = idnumber2EnName;
        }

        public String getLaissezPasserName() {
            return laissezPasserName;
        }

        public void setLaissezPasserName(String laissezPasserName) {
            this.laissezPasserName = laissezPasserName;
        }

        public int getGoOutState() {
            return goOutState;
        }

        public void setGoOutState(int goOutState) {
            this.goOutState = goOutState;
        }

        public String getLaissezPasserEffectiveTime() {
            return laissezPasserEffectiveTime;
        }

        public void setLaissezPasserEffectiveTime(String laissezPasserEffectiveTime) {
            this.laissezPasserEffectiveTime = laissezPasserEffectiveTime;
        }
    }

    /**
     * One journey line of the order record, kept in SubModelBean.journeyList. All its fields are
     * plain values that keep Java defaults until set.
     */
    public class SubJourneyBean {
        private int id;//主键
        private String destination;//目的地
        private String placeofdeparture;
        private int farebasis;
        /**
         * Held as a String despite the Id suffix, unlike the int ids beside it, so whatever text
         * is set passes through without numeric parsing.
         */
        private String internationalViolateFarebasisLimitReasonId;
        /**
         * flightnos is a single String; no code here splits it into separate numbers.
         */
        private String flightnos;
        private String internationalOtherUpFarebasisReason;
        private int internationalOrderlistId;
        private String departureTime;
        private String remarks;//备注
        /**
         * sel is a plain int that is read back unchanged; its unset value is 0.
         */
        private int sel;

        public String getInternationalOtherUpFarebasisReason() {
            return internationalOtherUpFarebasisReason;
        }

        public void setInternationalOtherUpFarebasisReason(String internationalOtherUpFarebasisReason) {
            this.internationalOtherUpFarebasisReason = internationalOtherUpFarebasisReason;
        }

        public String getInternationalViolateFarebasisLimitReasonId() {
            return internationalViolateFarebasisLimitReasonId;
        }

        public void setInternationalViolateFarebasisLimitReasonId(String internationalViolateFarebasisLimitReasonId) {
            this.internationalViolateFarebasisLimitReasonId = internationalViolateFarebasisLimitReasonId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPlaceofdeparture() {
            return placeofdeparture;
        }

        public void setPlaceofdeparture(String placeofdeparture) {
            this.placeofdeparture = placeofdeparture;
        }

        public String getFlightnos() {
            return flightnos;
        }

        public void setFlightnos(String flightnos) {
            this.flightnos = flightnos;
        }

        public int getInternationalOrderlistId() {
            return internationalOrderlistId;
        }

        public void setInternationalOrderlistId(int internationalOrderlistId) {
            this.internationalOrderlistId = internationalOrderlistId;
        }

        public String getDepartureTime() {
            return departureTime;
        }

        public void setDepartureTime(String departureTime) {
            this.departureTime = departureTime;
        }

        public int getSel() {
            return sel;
        }

        public void setSel(int sel) {
            this.sel = sel;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public int getFarebasis() {
            return farebasis;
        }

        public void setFarebasis(int farebasis) {
            this.farebasis = farebasis;
        }

        public String getDestination() {
            return destination;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }
    }

    /**
     * Static, so it holds no reference to an outer instance and can be created and serialized on
     * its own. Its nested values (AmountDetailBean, SubSegmentInfomationBean and
     * CompanyContactsModelBean) are static Serializable classes too. The whole scheme graph
     * therefore serializes as long as the list implementations stored in it do.
     */
    public static class SelectedQuotationSchemeBean implements Serializable{

        private int id;//主键id
        private int orderlistId;//订单id
        private int companyId;//公司Id(中间表id)
        private String quotationSchemeValidityTime;//方案有效时间
        private String ticketPriceValidityTime;//票价有效时间
        /**
         * These are boxed fields with the same names as fields in SubModelBean; the two sets are
         * filled separately and read null when unset.
         */
        private Integer whetherRebook;
        private Integer whetherReturnTicket;

        private String quotationSchemeTiming;//方案出票时限

        private CompanyContactsModelBean companyContactsModel;

        public Integer getWhetherRebook() {
            return whetherRebook;
        }

        public void setWhetherRebook(Integer whetherRebook) {
            this.whetherRebook = whetherRebook;
        }

        public Integer getWhetherReturnTicket() {
            return whetherReturnTicket;
        }

        public void setWhetherReturnTicket(Integer whetherReturnTicket) {
            this.whetherReturnTicket = whetherReturnTicket;
        }

        public String getQuotationTime() {
            return quotationTime;
        }

        public void setQuotationTime(String quotationTime) {
            this.quotationTime = quotationTime;
        }
        /**
         * Declared after its accessors, which Java allows; the order of members in the class body
         * has no effect on the bean.
         */
        private String quotationTime;//报价时间

        public String getQuotationSchemeTiming() {
            return quotationSchemeTiming;
        }

        public void setQuotationSchemeTiming(String quotationSchemeTiming) {
            this.quotationSchemeTiming = quotationSchemeTiming;
        }

        public CompanyContactsModelBean getCompanyContactsModel() {
            return companyContactsModel;
        }

        public void setCompanyContactsModel(CompanyContactsModelBean companyContactsModel) {
            this.companyContactsModel = companyContactsModel;
        }

        /**
         * A primitive int, so a scheme that never had it set reads 0, the value the comment gives
         * for selectable.
         */
        private int canSelected;//0表示可以选择，1表示已过选择时效
        private String createTime;//方案提交时间
        private String ticketChangeRules;//改签规则
        private String remark;//备注说明
        private int currentQuoteLevel;

        public int getCanSelected() {
            return canSelected;
        }

        public void setCanSelected(int canSelected) {
            this.canSelected = canSelected;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getTicketPriceValidityTime() {
            return ticketPriceValidityTime;
        }

        public void setTicketPriceValidityTime(String ticketPriceValidityTime) {
            this.ticketPriceValidityTime = ticketPriceValidityTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTicketChangeRules() {
            return ticketChangeRules;
        }

        public void setTicketChangeRules(String ticketChangeRules) {
            this.ticketChangeRules = ticketChangeRules;
        }

        public List<AmountDetailBean> getAmountDetailList() {
            return amountDetailList;
        }

        public void setAmountDetailList(List<AmountDetailBean> amountDetailList) {
            this.amountDetailList = amountDetailList;
        }

        /**
         * Amount lines for the scheme. The list is stored and returned by reference and is null
         * until set.
         */
        private List<AmountDetailBean> amountDetailList;//金额明细列表
        private String luggageTransportationRules;//托运行李规则
        private String issueTicketValidityTime;//	机票行程单下载截止时间

        public String getLuggageTransportationRules() {
            return luggageTransportationRules;
        }

        public void setLuggageTransportationRules(String luggageTransportationRules) {
            this.luggageTransportationRules = luggageTransportationRules;
        }

        public String getIssueTicketValidityTime() {
            return issueTicketValidityTime;
        }

        public void setIssueTicketValidityTime(String issueTicketValidityTime) {
            this.issueTicketValidityTime = issueTicketValidityTime;
        }

        public int getOrderlistId() {
            return orderlistId;
        }

        public void setOrderlistId(int orderlistId) {
            this.orderlistId = orderlistId;
        }

        public String getQuotationSchemeValidityTime() {
            return quotationSchemeValidityTime;
        }

        public void setQuotationSchemeValidityTime(String quotationSchemeValidityTime) {
            this.quotationSchemeValidityTime = quotationSchemeValidityTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTicketBouncedRules() {
            return ticketBouncedRules;
        }

        public void setTicketBouncedRules(String ticketBouncedRules) {
            this.ticketBouncedRules = ticketBouncedRules;
        }

        public int getCurrentQuoteLevel() {
            return currentQuoteLevel;
        }

        public void setCurrentQuoteLevel(int currentQuoteLevel) {
            this.currentQuoteLevel = currentQuoteLevel;
        }

        public List<SubSegmentInfomationBean> getSegmentInformationModelList() {
            return segmentInformationModelList;
        }

        public void setSegmentInformationModelList(List<SubSegmentInfomationBean> segmentInformationModelList) {
            this.segmentInformationModelList = segmentInformationModelList;
        }

        private String ticketBouncedRules;//退票规则

        /**
         * Flight segments for the scheme, with the same reference handling as amountDetailList: no
         * copy, and null until set.
         */
        private List<SubSegmentInfomationBean> segmentInformationModelList;//机票行程单列表

        public double getTicketTotalPrice() {
            return ticketTotalPrice;
        }

        public void setTicketTotalPrice(double ticketTotalPrice) {
            this.ticketTotalPrice = ticketTotalPrice;
        }

        public double getTotalServicefee() {
            return totalServicefee;
        }

        public void setTotalServicefee(double totalServicefee) {
            this.totalServicefee = totalServicefee;
        }

        private double ticketTotalPrice;//机票总价
        private double totalServicefee;//服务费总价

        private int schemeUsed;//该方案是否已被使用，如果已被其他选中了的话，这个方案将不能被选中恢复为待选择状态

        public int getSchemeUsed() {
            return schemeUsed;
        }

        public void setSchemeUsed(int schemeUsed) {
            this.schemeUsed = schemeUsed;
        }

        public int getTotalTax() {
            return totalTax;
        }

        public void setTotalTax(int totalTax) {
            this.totalTax = totalTax;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        /**
         * totalTax is an int while the other totals are doubles, so it holds whole amounts only. A
         * tax of 12.5 must be rounded or cut by the caller before setTotalTax, and the getter then
         * returns 12 or 13.
         */
        private int totalTax;//总税费
        /**
         * Nothing derives totalPrice from the parts. With ticketTotalPrice 1000.0, totalServicefee
         * 50.0 and totalTax 120, it stays 0.0 until setTotalPrice is called, and whatever is set
         * is returned even if it differs from 1170.0.
         */
        private double totalPrice;//总价


    }

    /**
     * Static, so segments can be built without an outer instance. Fields and accessors are
     * interleaved in no fixed order, and their placement does not affect behaviour.
     */
    public static class SubSegmentInfomationBean implements Serializable{

        //id	主键id
//        internationalQuotationSchemeId	机票方案表ID
//        internationalJourneyId	行程列表ID
//        departureCity	航班起飞城市
//        placeofdeparture	航班起飞城市
//        placeofdepartureprn	起飞城市三字码
//        arrivingCity	航班到达城市
//        destination	航班到达城市
//        destinationprn	到达城市三字码
//        flightno	航班号
//        departureTime	起飞时间
//        arrivingTime	到达时间
//        farebasis	Farebasis舱位
//        flightCompany	航空公司
//        arrivingTerminal	航班到达航站楼
//        departureTerminal	航班起飞航站楼
//        remark	备注
//        flightTime	飞行时间

        private String placeofdepartureprn;//	起飞城市三字码
        /**
         * The three-letter code fields are kept apart from placeofdeparture and destination;
         * setting a city does not fill its code or the reverse.
         */
        private String destinationprn;//	到达城市三字码
        private String flightTime;//	计划飞行时间

        public String getFlightTime() {
            return flightTime;
        }

        public void setFlightTime(String flightTime) {
            this.flightTime = flightTime;
        }

        public int getReduceFarebasisState() {
            return reduceFarebasisState;
        }

        public void setReduceFarebasisState(int reduceFarebasisState) {
            this.reduceFarebasisState = reduceFarebasisState;
        }

        public String getReduceFarebasisReason() {
            return reduceFarebasisReason;
        }

        public void setReduceFarebasisReason(String reduceFarebasisReason) {
            this.reduceFarebasisReason = reduceFarebasisReason;
        }
        /**
         * reduceFarebasisReason and reduceFarebasisState are set independently; a state change
         * neither clears nor requires a reason.
         */
        private String reduceFarebasisReason;        //申请降舱等级的原因
        private int reduceFarebasisState;        //申请降舱等级的状态

        public int getInternationalQuotationSchemeId() {
            return internationalQuotationSchemeId;
        }

        public void setInternationalQuotationSchemeId(int internationalQuotationSchemeId) {
            this.internationalQuotationSchemeId = internationalQuotationSchemeId;
        }
        private int internationalQuotationSchemeId;//机票方案表ID

        public String getArrivingCity() {
            return arrivingCity;
        }

        public void setArrivingCity(String arrivingCity) {
            this.arrivingCity = arrivingCity;
        }

        private String arrivingCity;//到达机场

        /**
         * placeofdeparture and departureCity are separate fields, as are destination and
         * arrivingCity. Setting one of a pair leaves the other as it was.
         */
        private String placeofdeparture;//起飞城市

        public String getPlaceofdeparture() {
            return placeofdeparture;
        }

        public void setPlaceofdeparture(String placeofdeparture) {
            this.placeofdeparture = placeofdeparture;
        }

        public String getDepartureCity() {
            return departureCity;
        }

        public void setDepartureCity(String departureCity) {
            this.departureCity = departureCity;
        }
        private String departureCity;//起飞机场
        private String remark;
        private String departureTerminal;//起飞航站楼
        private int internationalJourneyId;//行程列表ID
        private String departureTime;//起飞时间
        private String arrivingTerminal;//到达航站楼
        private String flightCompany;//航空公司
        /**
         * farebasis is an int here and in SubJourneyBean and NonCategoryPersonBean; nothing in
         * this code maps the number to a cabin name.
         */
        private int farebasis;//Farebasis舱位

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getDepartureTerminal() {
            return departureTerminal;
        }

        public void setDepartureTerminal(String departureTerminal) {
            this.departureTerminal = departureTerminal;
        }

        public int getInternationalJourneyId() {
            return internationalJourneyId;
        }

        public void setInternationalJourneyId(int internationalJourneyId) {
            this.internationalJourneyId = internationalJourneyId;
        }

        public String getDepartureTime() {
            return departureTime;
        }

        public void setDepartureTime(String departureTime) {
            this.departureTime = departureTime;
        }

        public String getArrivingTerminal() {
            return arrivingTerminal;
        }

        public void setArrivingTerminal(String arrivingTerminal) {
            this.arrivingTerminal = arrivingTerminal;
        }

        public String getFlightCompany() {
            return flightCompany;
        }

        public void setFlightCompany(String flightCompany) {
            this.flightCompany = flightCompany;
        }

        public int getFarebasis() {
            return farebasis;
        }

        public void setFarebasis(int farebasis) {
            this.farebasis = farebasis;
        }

        public String getDestination() {
            return destination;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDestinationprn() {
            return destinationprn;
        }

        public void setDestinationprn(String destinationprn) {
            this.destinationprn = destinationprn;
        }

        /**
         * id reads 0 until set and is declared after its accessors, which Java allows.
         */
        private int id;
        private String destination;//到达城市

        public String getArrivingTime() {
            return arrivingTime;
        }

        public void setArrivingTime(String arrivingTime) {
            this.arrivingTime = arrivingTime;
        }

        public String getPlaceofdepartureprn() {
            return placeofdepartureprn;
        }

        public void setPlaceofdepartureprn(String placeofdepartureprn) {
            this.placeofdepartureprn = placeofdepartureprn;
        }

        private String arrivingTime;//到达时间

        public String getFlightno() {
            return flightno;
        }

        public void setFlightno(String flightno) {
            this.flightno = flightno;
        }

        private String flightno;//航班号

    }

    /**
     * Static, so amount lines exist without an outer instance. Each one holds a single line of a
     * scheme's amount breakdown and is stored in SelectedQuotationSchemeBean.amountDetailList.
     */
    public static class AmountDetailBean implements Serializable{
        //id	主键ID
        //        quotationSchemeId	方案id
        //        ticketParPrice	机票单价
        //        ticketNums	机票数量
        //        parTax	票税
        //        parServicefee	票手续费
        //        totalPrice	合计金额

        private int id;
        private int quotationSchemeId;
        private double ticketParPrice;
        private int ticketNums;
        /**
         * parTax and parServicefee are Strings while the prices beside them are doubles. Summing a
         * line therefore needs the caller to parse them, since no parsing or format check happens
         * here.
         */
        private String parTax;
        private String parServicefee;
        /**
         * Nothing computes totalPrice. ticketNums 2 and ticketParPrice 800.0 leave it at 0.0 until
         * setTotalPrice is called, and a set value is returned as given even if it is not 1600.0.
         */
        private double totalPrice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getQuotationSchemeId() {
            return quotationSchemeId;
        }

        public void setQuotationSchemeId(int quotationSchemeId) {
            this.quotationSchemeId = quotationSchemeId;
        }

        public double getTicketParPrice() {
            return ticketParPrice;
        }

        public void setTicketParPrice(double ticketParPrice) {
            this.ticketParPrice = ticketParPrice;
        }

        public int getTicketNums() {
            return ticketNums;
        }

        public void setTicketNums(int ticketNums) {
            this.ticketNums = ticketNums;
        }

        public String getParTax() {
            return parTax;
        }

        public void setParTax(String parTax) {
            this.parTax = parTax;
        }

        public String getParServicefee() {
            return parServicefee;
        }

        public void setParServicefee(String parServicefee) {
            this.parServicefee = parServicefee;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }
    }

    /**
     * Every field is boxed, so a fresh instance returns null from each getter. Unboxing any of
     * them, for example into an int id, throws NullPointerException until its setter has run.
     */
    public class SubEvectionBean implements Serializable{
        private Integer id;
        private String evectionSeq;
        private Integer evectionId;
        private Integer internationalOrderListId;
        private String evectionPeerPerson;

        public String getEvectionPeerPerson() {
            return evectionPeerPerson;
        }

        public void setEvectionPeerPerson(String evectionPeerPerson) {
            this.evectionPeerPerson = evectionPeerPerson;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getEvectionSeq() {
            return evectionSeq;
        }

        public void setEvectionSeq(String evectionSeq) {
            this.evectionSeq = evectionSeq;
        }

        public Integer getEvectionId() {
            return evectionId;
        }

        public void setEvectionId(Integer evectionId) {
            this.evectionId = evectionId;
        }

        public Integer getInternationalOrderListId() {
            return internationalOrderListId;
        }

        public void setInternationalOrderListId(Integer internationalOrderListId) {
            this.internationalOrderListId = internationalOrderListId;
        }
    }
    /**
     * Static contact block of a scheme. It keeps several contact strings side by side (em_linkman,
     * em_mobile, linkman, mobile and phone), with no code choosing between them.
     */
    public static class CompanyContactsModelBean implements Serializable{
        /**
         * The em_ prefix carries into getEm_linkman and getEm_mobile, so the bean properties keep
         * the underscore.
         */
        private String em_linkman;//费用中心负责人
        private String em_mobile;//费用中心负责人
        private String name;
        private int id;
        private String nameShort;
        private String linkman;
        private String mobile;

        public String getEm_linkman() {
            return em_linkman;
        }

        public void setEm_linkman(String em_linkman) {
            this.em_linkman = em_linkman;
        }

        public String getEm_mobile() {
            return em_mobile;
        }

        public void setEm_mobile(String em_mobile) {
            this.em_mobile = em_mobile;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * phone is declared after its accessors and is separate from mobile and em_mobile; each
         * holds only what its own setter stored.
         */
        private String phone;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNameShort() {
            return nameShort;
        }

        public void setNameShort(String nameShort) {
            this.nameShort = nameShort;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }
    }
}
