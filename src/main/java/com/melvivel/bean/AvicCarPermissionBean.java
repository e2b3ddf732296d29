/*
 * Holds a permission and profile record: the outer object wraps one PhoneModelMsg. That object
 * carries mostly int flag and limit fields, two Integer fields, several Strings, and two lists
 * whose elements are the sibling inner classes SubServerCompanyBean and PermissionSubBean. Every
 * method only reads or replaces one field, so values pass through unchanged and no flag is
 * interpreted or checked against another. All three nested types are non-static inner classes, so
 * each instance is bound to an enclosing outer instance. Unset int fields read as 0 and unset
 * Integer, String and List fields read as null, which matters where 0 could be a real value.
 */
package com.melvivel.bean;

import java.util.List;

/**
 * Top-level holder whose only state is the PhoneModel reference, null until setPhoneModel runs.
 */
public class AvicCarPermissionBean {


    /**
     * The field name starts with an upper-case letter, while the getter and setter imply the
     * JavaBeans property phoneModel. Tools that bind by field name and tools that bind by accessor
     * therefore see different names.
     */
    private PhoneModelMsg PhoneModel;

    public PhoneModelMsg getPhoneModel() {
        return PhoneModel;
    }

    /**
     * No this. prefix is needed because Java names are case-sensitive: PhoneModel is the field and
     * phoneModel the parameter. A rename that made them equal would turn this into a
     * self-assignment of the parameter.
     */
    public void setPhoneModel(PhoneModelMsg phoneModel) {
        PhoneModel = phoneModel;
    }

    /**
     * Flat record of many fields with getter/setter pairs. Declarations are scattered between
     * methods, which Java allows because field order does not affect access.
     */
    public class PhoneModelMsg {

        private String obtCode;
        /**
         * Flags and limits are int, so any int is accepted and an unset one reads as 0. This class
         * gives no meaning to particular values.
         */
        private int orderPermission;
        private int openDeptApproval;
        private int groupManagerId;
        private int evectionTypeState;
        private int minCompanyLimitCount;
        private int categoryId;
        private boolean result;
        private int farebasisState;
        private int costRequired;
        private int booking_approval;
        /**
         * Element type is the sibling inner class PermissionSubBean. The setter keeps the given
         * list object, so changes through either reference are shared.
         */
        private List<PermissionSubBean> functionModelList;
        private String userName;
        private int state;
        private String email;
        private String resultMsg;
        private int deptId;
        /**
         * personId is a String while deptId and groupManagerId are int, so comparing ids across
         * these fields needs a conversion.
         */
        private String personId;
        private int cost_list_or_tree;
        private String roleName;
        private int costcentercontrol_decimal_show_state;
        private int specialCompanyLimitState;
        /**
         * Boxed Integer, unlike the int flags around it. It reads null when never set, and
         * assigning getBillBoxOpen() to an int in that case throws NullPointerException on
         * unboxing.
         */
        private Integer billBoxOpen;

        /**
         * Returns evectionMode, which is declared further down as an Integer. It is null when
         * unset, so callers need a null check before unboxing.
         */
        public Integer getEvectionMode() {
            return evectionMode;
        }

        public void setEvectionMode(Integer evectionMode) {
            this.evectionMode = evectionMode;
        }

        public Integer getBillBoxOpen() {
            return billBoxOpen;
        }

        public void setBillBoxOpen(Integer billBoxOpen) {
            this.billBoxOpen = billBoxOpen;
        }

        private int isNeedDownloadApproval;
        private int upFarebasisApprovalState;
        private int isNeedInstructionNum;
        private int privateServiceType;


        /**
         * Accessors named getIs... describe a property whose name keeps the is prefix, here
         * isShowCost, because the field is int rather than boolean.
         */
        public int getIsShowCost() {
            return isShowCost;
        }

        public void setIsShowCost(int isShowCost) {
            this.isShowCost = isShowCost;
        }

        private int isShowCost;

        public int getCostRequired() {
            return costRequired;
        }

        public void setCostRequired(int costRequired) {
            this.costRequired = costRequired;
        }

        public int getIsNeedConfirmSettlementCategory() {
            return isNeedConfirmSettlementCategory;
        }

        public void setIsNeedConfirmSettlementCategory(int isNeedConfirmSettlementCategory) {
            this.isNeedConfirmSettlementCategory = isNeedConfirmSettlementCategory;
        }

        private int isNeedConfirmSettlementCategory;
        private int isConfirmWorkOutPeople;
        private int instructionNumState;
        private int canTransmit;
        private int consumePersonPayState;
        private int international_farebasis_require;
        private int canOrderTicket;
        private int ticketIssueAfterApproval;
        private int deptOrderPermission;
        /**
         * Elements are SubServerCompanyBean objects. The field is null until set, and null and
         * empty lists stay distinct because nothing here replaces one with the other.
         */
        private List<SubServerCompanyBean> internationalCompanyModelList;
        private Integer evectionMode;


        public int getIsNeedInstructionNum() {
            return isNeedInstructionNum;
        }

        public void setIsNeedInstructionNum(int isNeedInstructionNum) {
            this.isNeedInstructionNum = isNeedInstructionNum;
        }

        public int getIsNeedDownloadApproval() {
            return isNeedDownloadApproval;
        }

        public void setIsNeedDownloadApproval(int isNeedDownloadApproval) {
            this.isNeedDownloadApproval = isNeedDownloadApproval;
        }

        public int getUpFarebasisApprovalState() {
            return upFarebasisApprovalState;
        }

        public void setUpFarebasisApprovalState(int upFarebasisApprovalState) {
            this.upFarebasisApprovalState = upFarebasisApprovalState;
        }

        public int getSpecialCompanyLimitState() {
            return specialCompanyLimitState;
        }

        public void setSpecialCompanyLimitState(int specialCompanyLimitState) {
            this.specialCompanyLimitState = specialCompanyLimitState;
        }

        public int getMinCompanyLimitCount() {
            return minCompanyLimitCount;
        }

        public void setMinCompanyLimitCount(int minCompanyLimitCount) {
            this.minCompanyLimitCount = minCompanyLimitCount;
        }

        public List<SubServerCompanyBean> getInternationalCompanyModelList() {
            return internationalCompanyModelList;
        }

        public void setInternationalCompanyModelList(List<SubServerCompanyBean> internationalCompanyModelList) {
            this.internationalCompanyModelList = internationalCompanyModelList;
        }

        public int getCanOrderTicket() {
            return canOrderTicket;
        }

        public void setCanOrderTicket(int canOrderTicket) {
            this.canOrderTicket = canOrderTicket;
        }

        public int getFarebasisState() {
            return farebasisState;
        }

        public void setFarebasisState(int farebasisState) {
            this.farebasisState = farebasisState;
        }

        public int getIsConfirmWorkOutPeople() {
            return isConfirmWorkOutPeople;
        }

        public void setIsConfirmWorkOutPeople(int isConfirmWorkOutPeople) {
            this.isConfirmWorkOutPeople = isConfirmWorkOutPeople;
        }

        public int getInstructionNumState() {
            return instructionNumState;
        }

        public void setInstructionNumState(int instructionNumState) {
            this.instructionNumState = instructionNumState;
        }

        public int getTicketIssueAfterApproval() {
            return ticketIssueAfterApproval;
        }

        public void setTicketIssueAfterApproval(int ticketIssueAfterApproval) {
            this.ticketIssueAfterApproval = ticketIssueAfterApproval;
        }

        public int getDeptOrderPermission() {
            return deptOrderPermission;
        }

        public void setDeptOrderPermission(int deptOrderPermission) {
            this.deptOrderPermission = deptOrderPermission;
        }

        public int getPrivateServiceType() {
            return privateServiceType;
        }

        public void setPrivateServiceType(int privateServiceType) {
            this.privateServiceType = privateServiceType;
        }

        /**
         * Underscore names such as costcentercontrol_decimal_show_state are kept as they stand in
         * field, getter and setter.
         */
        public int getCostcentercontrol_decimal_show_state() {
            return costcentercontrol_decimal_show_state;
        }

        public void setCostcentercontrol_decimal_show_state(int costcentercontrol_decimal_show_state) {
            this.costcentercontrol_decimal_show_state = costcentercontrol_decimal_show_state;
        }


        public int getCanTransmit() {
            return canTransmit;
        }

        public void setCanTransmit(int canTransmit) {
            this.canTransmit = canTransmit;
        }

        public int getEvectionTypeState() {
            return evectionTypeState;
        }

        public void setEvectionTypeState(int evectionTypeState) {
            this.evectionTypeState = evectionTypeState;
        }

        public int getConsumePersonPayState() {
            return consumePersonPayState;
        }

        public void setConsumePersonPayState(int consumePersonPayState) {
            this.consumePersonPayState = consumePersonPayState;
        }

        public int getGroupManagerId() {
            return groupManagerId;
        }

        public void setGroupManagerId(int groupManagerId) {
            this.groupManagerId = groupManagerId;
        }

        public int getBooking_approval() {
            return booking_approval;
        }

        public void setBooking_approval(int booking_approval) {
            this.booking_approval = booking_approval;
        }

        public int getCost_list_or_tree() {
            return cost_list_or_tree;
        }

        public void setCost_list_or_tree(int cost_list_or_tree) {
            this.cost_list_or_tree = cost_list_or_tree;
        }

        public int getInternational_farebasis_require() {
            return international_farebasis_require;
        }

        public void setInternational_farebasis_require(int international_farebasis_require) {
            this.international_farebasis_require = international_farebasis_require;
        }

        public int getOrderPermission() {
            return orderPermission;
        }

        public void setOrderPermission(int orderPermission) {
            this.orderPermission = orderPermission;
        }

        public int getOpenDeptApproval() {
            return openDeptApproval;
        }

        public void setOpenDeptApproval(int openDeptApproval) {
            this.openDeptApproval = openDeptApproval;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }


        public int getDeptId() {
            return deptId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public String getPersonId() {
            return personId;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public String getResultMsg() {
            return resultMsg;
        }

        public void setResultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getObtCode() {
            return obtCode;
        }

        public void setObtCode(String obtCode) {
            this.obtCode = obtCode;
        }

        /**
         * Reads deptName, which is declared near the end of the class. Its position makes no
         * difference to the accessor.
         */
        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        private String deptName;
        private String categoryName;
        /**
         * tel, like email, userName and roleName, is a String stored as given with no format
         * check.
         */
        private String tel;

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        /**
         * Returns the stored list reference itself, or null when setFunctionModelList was never
         * called.
         */
        public List<PermissionSubBean> getFunctionModelList() {
            return functionModelList;
        }

        public void setFunctionModelList(List<PermissionSubBean> functionModelList) {
            this.functionModelList = functionModelList;
        }


    }

    /**
     * Sibling inner class used as the element type of internationalCompanyModelList. selectedFlag
     * starts false and id starts 0, so a new instance cannot be told apart from one explicitly set
     * to id 0.
     */
    public class SubServerCompanyBean {
        public boolean isSelectedFlag() {
            return selectedFlag;
        }

        public void setSelectedFlag(boolean selectedFlag) {
            this.selectedFlag = selectedFlag;
        }

        private boolean selectedFlag;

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

        public String getName_short() {
            return name_short;
        }

        public void setName_short(String name_short) {
            this.name_short = name_short;
        }

        private int id;

        private String name;
        private String name_short;
    }

    /**
     * Element type of functionModelList. Both fields are Strings, so grayState is never parsed
     * here, and any test on it has to compare text rather than a boolean.
     */
    public class PermissionSubBean {

        public String getGrayState() {
            return grayState;
        }

        public void setGrayState(String grayState) {
            this.grayState = grayState;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        private String grayState;
        private String name;
    }
}
