/*
 * Carries one staff member for a picker grouped by index letter: contact data, two identity
 * documents with their names and expiry times, fare and category values, a selection mark and the
 * index letter. Fields are only read and written through the accessors, with no validation.
 * Serializable is what lets a list of these travel as an Intent extra and be read back on the
 * other side. The int fields start at 0 and the String fields at null until set, so a consumer
 * cannot tell a missing number from a real 0.
 */
package com.melvivel.bean;

import java.io.Serializable;

/**
 * A staff row of the letter-indexed staff picker; travels in the "result" list extra.
 */
public class SortModel implements Serializable {

    /**
     * Fixed stream version; changing it breaks reading instances serialized with the old value.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private String phoneNum;
    private int infoCompleteState;
    private String birthday;
    private int farebasis;
    private String idnumber2;
    private String idnumber2EnName;
    private String idnumber2EffectiveTime;
    private String laissezPasser;
    private String laissezPasserName;
    private String laissezPasserEffectiveTime;
    private int sex;
    /**
     * Selection mark kept on the row itself, so it survives being passed along in the list; false
     * until set.
     */
    private boolean selectFlag;
    /**
     * Boxed unlike the other ids, so it can be null, and an unboxing read into an int would throw
     * when it is.
     */
    private Integer evectionId;
    private int categoryId;
    private String endingTimeInfo;
    /**
     * Index letter used to group rows; stored as given, with no normalisation.
     */
    private String sortLetters;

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

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getInfoCompleteState() {
        return infoCompleteState;
    }

    public void setInfoCompleteState(int infoCompleteState) {
        this.infoCompleteState = infoCompleteState;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getFarebasis() {
        return farebasis;
    }

    public void setFarebasis(int farebasis) {
        this.farebasis = farebasis;
    }

    public String getIdnumber2() {
        return idnumber2;
    }

    public void setIdnumber2(String idnumber2) {
        this.idnumber2 = idnumber2;
    }

    public String getIdnumber2EnName() {
        return idnumber2EnName;
    }

    public void setIdnumber2EnName(String idnumber2EnName) {
        this.idnumber2EnName = idnumber2EnName;
    }

    public String getIdnumber2EffectiveTime() {
        return idnumber2EffectiveTime;
    }

    public void setIdnumber2EffectiveTime(String idnumber2EffectiveTime) {
        this.idnumber2EffectiveTime = idnumber2EffectiveTime;
    }

    public String getLaissezPasser() {
        return laissezPasser;
    }

    public void setLaissezPasser(String laissezPasser) {
        this.laissezPasser = laissezPasser;
    }

    public String getLaissezPasserName() {
        return laissezPasserName;
    }

    public void setLaissezPasserName(String laissezPasserName) {
        this.laissezPasserName = laissezPasserName;
    }

    public String getLaissezPasserEffectiveTime() {
        return laissezPasserEffectiveTime;
    }

    public void setLaissezPasserEffectiveTime(String laissezPasserEffectiveTime) {
        this.laissezPasserEffectiveTime = laissezPasserEffectiveTime;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isSelectFlag() {
        return selectFlag;
    }

    public void setSelectFlag(boolean selectFlag) {
        this.selectFlag = selectFlag;
    }

    public Integer getEvectionId() {
        return evectionId;
    }

    public void setEvectionId(Integer evectionId) {
        this.evectionId = evectionId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getEndingTimeInfo() {
        return endingTimeInfo;
    }

    public void setEndingTimeInfo(String endingTimeInfo) {
        this.endingTimeInfo = endingTimeInfo;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
