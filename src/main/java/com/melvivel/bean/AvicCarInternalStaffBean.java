/*
 * Holds a response listing staff. CommonModel wraps the shared status fields and a List of
 * SubModelBean entries, one per person, with identity, document, contact and completeness data.
 * Each person has two document groups, the idnumber2 fields and the laissezPasser fields, and each
 * group has its own number, name and effective-time String. All members are direct accessors with
 * no validation, and both nested types are non-static inner classes.
 */
package com.melvivel.bean;

import java.util.List;

/**
 * 机建人员 非机建人员
 */
public class AvicCarInternalStaffBean {

    private SubCommonModelBean CommonModel;

    public SubCommonModelBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(SubCommonModelBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    public class SubCommonModelBean {

        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
        private int state;
        private String resultStr;
        /**
         * A list rather than the single model object used in the detail and property beans. It is
         * null until set and may be empty, so iterate only after a null check.
         */
        private List<SubModelBean> model;

        public List<SubModelBean> getModel() {
            return model;
        }

        public void setModel(List<SubModelBean> model) {
            this.model = model;
        }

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

    public class SubModelBean {

        /**
         * id, categoryId, farebasis, sex and infoCompleteState are all primitive ints, so any
         * unset value reads as 0.
         */
        private int id;
        private int categoryId;
        /**
         * Has the same name and int type as the farebasis field of SubJourneyBean in the order
         * bean.
         */
        private int farebasis;
        private String laissezPasserName;
        private String idnumber2;
        /**
         * Effective times are raw Strings that nothing here parses or compares with any date.
         */
        private String idnumber2EffectiveTime;
        private String idnumber2EnName;
        private String laissezPasser;
        private String laissezPasserEffectiveTime;
        private String name;
        private String birthday;
        private String tel;
        /**
         * Stored as an int code whose values are not defined in this class.
         */
        private int sex;
        /**
         * Stored next to endingTimeInfo, but the class neither derives one from the other nor
         * checks that they agree.
         */
        private int infoCompleteState;
        private String endingTimeInfo;

        public String getEndingTimeInfo() {
            return endingTimeInfo;
        }

        public void setEndingTimeInfo(String endingTimeInfo) {
            this.endingTimeInfo = endingTimeInfo;
        }

        public int getInfoCompleteState() {
            return infoCompleteState;
        }

        public void setInfoCompleteState(int infoCompleteState) {
            this.infoCompleteState = infoCompleteState;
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

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public int getFarebasis() {
            return farebasis;
        }

        public void setFarebasis(int farebasis) {
            this.farebasis = farebasis;
        }

        public String getLaissezPasserName() {
            return laissezPasserName;
        }

        public void setLaissezPasserName(String laissezPasserName) {
            this.laissezPasserName = laissezPasserName;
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

        public String getLaissezPasserEffectiveTime() {
            return laissezPasserEffectiveTime;
        }

        public void setLaissezPasserEffectiveTime(String laissezPasserEffectiveTime) {
            this.laissezPasserEffectiveTime = laissezPasserEffectiveTime;
        }
    }
}
