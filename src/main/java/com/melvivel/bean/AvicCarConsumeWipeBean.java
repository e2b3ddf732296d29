/*
 * Holds one set of values as plain mutable fields, each reached only through a matching getter and
 * setter pair with no validation, conversion or derived values. Most fields are Strings, including
 * amounts, dates and lists of ids, while isSecrecy and evectionDeptId are int and
 * allowanceTotalPrice is double. The class implements Serializable without declaring a
 * serialVersionUID, so the runtime computes one from the class shape, and adding, removing or
 * retyping a field changes it. No method depends on another, so setters may be called in any
 * order, and a field that is never set stays at its Java default.
 */
package com.melvivel.bean;

import java.io.Serializable;

/**
 * Has only the implicit no-argument constructor, so an instance starts with every String null and
 * every number zero and is filled one field at a time through the setters.
 */
public class AvicCarConsumeWipeBean implements Serializable {

    private String phone;
    private String expenseRemarker;
    /**
     * borrowMoney, realPrice and cost are Strings, so any arithmetic on them needs the caller to
     * parse them first; an empty or null value passes through this bean unchanged and would only
     * fail at that parse.
     */
    private String borrowMoney;
    private String draftId;
    private String journeyId;
    /**
     * startDate, endDate and evectionDay are stored independently, and nothing here checks that
     * the dates are in order or that evectionDay matches the span between them.
     */
    private String startDate;
    private String evectionReason;
    private String realPrice;
    /**
     * isSecrecy is an int, so an unset value reads as 0 and cannot be told apart from an explicit
     * 0.
     */
    private int isSecrecy;
    private String fpCount;
    /**
     * consumeIds, like ccPersonIds, wfPersonIds and cashierPersonIds, is one String for what the
     * name calls several ids; this bean neither splits nor checks it, so its format is whatever
     * the producer wrote.
     */
    private String consumeIds;
    private String evectionApprovalTaskId;
    private String evectionSite;
    private String trainJourneyId;
    private String endDate;
    private String evectionDay;
    private String cost;
    private String ccPersonIds;
    private String deptId;
    /**
     * allowanceTotalPrice is the only double here, unlike the String-typed amounts; it defaults to
     * 0.0 and is not computed from any other field.
     */
    private double  allowanceTotalPrice;


    /**
     * The six cost control center name fields are independent slots with separate accessors;
     * nothing links or orders them, and nothing fills a later slot from an earlier one.
     */
    private String costcontrolcenterName;
    private String costcontrolcenterName1;
    private String costcontrolcenterName2;
    private String costcontrolcenterName3;
    private String costcontrolcenterName4;
    private String costcontrolcenterName5;
    /**
     * evectionDeptId is an int while deptId is a String, so comparing the two needs a conversion
     * by the caller.
     */
    private int evectionDeptId;
    /**
     * The three payee fields are stored exactly as set, with no format or length check on the bank
     * card value.
     */
    private String payeeName;
    private String payeeBankCard;
    private String payeeBankName;
    private String wfPersonIds;
    private String cashierPersonIds;

    public String getTrainJourneyId() {
        return trainJourneyId;
    }

    public void setTrainJourneyId(String trainJourneyId) {
        this.trainJourneyId = trainJourneyId;
    }

    public String getEvectionReason() {
        return evectionReason;
    }

    public void setEvectionReason(String evectionReason) {
        this.evectionReason = evectionReason;
    }

    public String getJourneyId() {
        return journeyId;
    }

    public void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }


    public String getFpCount() {
        return fpCount;
    }

    public void setFpCount(String fpCount) {
        this.fpCount = fpCount;
    }

    public int getEvectionDeptId() {
        return evectionDeptId;
    }

    public void setEvectionDeptId(int evectionDeptId) {
        this.evectionDeptId = evectionDeptId;
    }

    /**
     * Named getIsSecrecy rather than isIsSecrecy because the field is an int, not a boolean;
     * JavaBeans introspection therefore reports a property named isSecrecy.
     */
    public int getIsSecrecy() {
        return isSecrecy;
    }

    public void setIsSecrecy(int isSecrecy) {
        this.isSecrecy = isSecrecy;
    }

    public double getAllowanceTotalPrice() {
        return allowanceTotalPrice;
    }

    public void setAllowanceTotalPrice(double allowanceTotalPrice) {
        this.allowanceTotalPrice = allowanceTotalPrice;
    }

    public String getCostcontrolcenterName() {
        return costcontrolcenterName;
    }

    public void setCostcontrolcenterName(String costcontrolcenterName) {
        this.costcontrolcenterName = costcontrolcenterName;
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

    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public String getExpenseId() {
        return expenseId;
    }

    public void setExpenseId(String expenseId) {
        this.expenseId = expenseId;
    }

    /**
     * expenseId is declared after its accessors; where a field sits in the source does not change
     * behaviour, and it is an ordinary private field like the others.
     */
    private String expenseId;
    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getPayeeBankCard() {
        return payeeBankCard;
    }

    public void setPayeeBankCard(String payeeBankCard) {
        this.payeeBankCard = payeeBankCard;
    }

    public String getPayeeBankName() {
        return payeeBankName;
    }

    public void setPayeeBankName(String payeeBankName) {
        this.payeeBankName = payeeBankName;
    }

    public String getConsumeIds() {
        return consumeIds;
    }

    public void setConsumeIds(String consumeIds) {
        this.consumeIds = consumeIds;
    }

    public String getEvectionApprovalTaskId() {
        return evectionApprovalTaskId;
    }

    public void setEvectionApprovalTaskId(String evectionApprovalTaskId) {
        this.evectionApprovalTaskId = evectionApprovalTaskId;
    }

    public String getEvectionSite() {
        return evectionSite;
    }

    public void setEvectionSite(String evectionSite) {
        this.evectionSite = evectionSite;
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

    public String getEvectionDay() {
        return evectionDay;
    }

    public void setEvectionDay(String evectionDay) {
        this.evectionDay = evectionDay;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }


    public String getExpenseRemarker() {
        return expenseRemarker;
    }

    public void setExpenseRemarker(String expenseRemarker) {
        this.expenseRemarker = expenseRemarker;
    }

    public String getBorrowMoney() {
        return borrowMoney;
    }

    public void setBorrowMoney(String borrowMoney) {
        this.borrowMoney = borrowMoney;
    }


    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }



    public String getWfPersonIds() {
        return wfPersonIds;
    }

    public void setWfPersonIds(String wfPersonIds) {
        this.wfPersonIds = wfPersonIds;
    }

    public String getCashierPersonIds() {
        return cashierPersonIds;
    }

    public void setCashierPersonIds(String cashierPersonIds) {
        this.cashierPersonIds = cashierPersonIds;
    }

    public String getCcPersonIds() {
        return ccPersonIds;
    }

    public void setCcPersonIds(String ccPersonIds) {
        this.ccPersonIds = ccPersonIds;
    }
}
