/*
 * Carries a response envelope, CommonModel, whose model splits people into two lists,
 * categoryPersons and nonCategoryPersons, both of PersonBean rows. All methods only store or
 * return values. Unlike most of the sibling beans, state and the person numbers are Integer
 * objects, so unset ones read as null rather than 0, and unboxing them into int throws
 * NullPointerException. Every nested type is a non-static inner class, so creating one with new
 * requires an enclosing InternalEvectionPersonBean instance.
 */
package com.melvivel.bean;

import java.util.List;

public class InternalEvectionPersonBean {
    /**
     * The field and the inner type share the name CommonModel. Where a simple name could mean
     * either, Java reads it as the variable, so CommonModel.getState() inside this class calls
     * through the field.
     */
    private CommonModel CommonModel;

    public void setCommonModel(CommonModel commonModel) {
        CommonModel = commonModel;
    }

    public CommonModel getCommonModel() {
        return CommonModel;
    }

    public class CommonModel {
        /**
         * Integer, so an unset state is null. The test getState() == 1 unboxes it and throws
         * NullPointerException on null, while Integer.valueOf(1).equals(getState()) simply returns
         * false.
         */
        private Integer state;
        private String resultStr;
        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
        /**
         * Null until setModel runs; the person lists are reachable only through it.
         */
        private SubModelBean model;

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

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public String getResultStr() {
            return resultStr;
        }

        public void setResultStr(String resultStr) {
            this.resultStr = resultStr;
        }

        public SubModelBean getModel() {
            return model;
        }

        public void setModel(SubModelBean model) {
            this.model = model;
        }
    }

    /**
     * Two separate lists, either of which may be null or empty on its own. Nothing here stops one
     * person from appearing in both.
     */
    public class SubModelBean {
        private List<PersonBean> categoryPersons;
        private List<PersonBean> nonCategoryPersons;

        public List<PersonBean> getCategoryPersons() {
            return categoryPersons;
        }

        public void setCategoryPersons(List<PersonBean> categoryPersons) {
            this.categoryPersons = categoryPersons;
        }

        public List<PersonBean> getNonCategoryPersons() {
            return nonCategoryPersons;
        }

        public void setNonCategoryPersons(List<PersonBean> nonCategoryPersons) {
            this.nonCategoryPersons = nonCategoryPersons;
        }
    }

    /**
     * One person row. The id-like fields (id, personId, evectionId, categoryId,
     * internationalOrderlistId) are independent Integers, and no link between them is enforced
     * here.
     */
    public class PersonBean {

        private Integer evectionId;
        private Integer personId;
        private String name;
        private Integer sex;
        private Integer settlementCompany;
        /**
         * laissezPasser, its effective time and its name are stored separately, so replacing the
         * number leaves the other two as they were.
         */
        private String laissezPasser;
        private String laissezPasserEffectiveTime;
        private String laissezPasserName;
        /**
         * Raw String, never parsed, so age or date checks must parse it outside this class.
         */
        private String birthday;
        private String tel;
        /**
         * Like the laissezPasser group, idnumber2, its effective time and its English name are set
         * independently.
         */
        private String idnumber2;
        private String idnumber2EffectiveTime;
        private String idnumber2EnName;
        /**
         * Stored as given, not computed from whether the other fields are filled, so it can say
         * complete while, for example, tel is null.
         */
        private Integer infoCompleteState;
        private Integer goOutState;
        private Integer farebasis;
        private String endingTimeInfo;
        /**
         * Not consulted when deciding which list a row sits in; that split comes entirely from
         * whoever filled categoryPersons and nonCategoryPersons.
         */
        private Integer categoryId;
        private Integer internationalOrderlistId;
        private Integer id;

        public Integer getInternationalOrderlistId() {
            return internationalOrderlistId;
        }

        public void setInternationalOrderlistId(Integer internationalOrderlistId) {
            this.internationalOrderlistId = internationalOrderlistId;
        }

        public Integer getSettlementCompany() {
            return settlementCompany;
        }

        public void setSettlementCompany(Integer settlementCompany) {
            this.settlementCompany = settlementCompany;
        }

        public Integer getGoOutState() {
            return goOutState;
        }

        public void setGoOutState(Integer goOutState) {
            this.goOutState = goOutState;
        }

        public Integer getPersonId() {
            return personId;
        }

        public void setPersonId(Integer personId) {
            this.personId = personId;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public Integer getInfoCompleteState() {
            return infoCompleteState;
        }

        public void setInfoCompleteState(Integer infoCompleteState) {
            this.infoCompleteState = infoCompleteState;
        }

        public Integer getSex() {
            return sex;
        }

        public void setSex(Integer sex) {
            this.sex = sex;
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

        public String getLaissezPasserName() {
            return laissezPasserName;
        }

        public void setLaissezPasserName(String laissezPasserName) {
            this.laissezPasserName = laissezPasserName;
        }

        public Integer getEvectionId() {
            return evectionId;
        }

        public void setEvectionId(Integer evectionId) {
            this.evectionId = evectionId;
        }

        public String getIdnumber2EffectiveTime() {
            return idnumber2EffectiveTime;
        }

        public void setIdnumber2EffectiveTime(String idnumber2EffectiveTime) {
            this.idnumber2EffectiveTime = idnumber2EffectiveTime;
        }

        public Integer getFarebasis() {
            return farebasis;
        }

        public void setFarebasis(Integer farebasis) {
            this.farebasis = farebasis;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getEndingTimeInfo() {
            return endingTimeInfo;
        }

        public void setEndingTimeInfo(String endingTimeInfo) {
            this.endingTimeInfo = endingTimeInfo;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(Integer categoryId) {
            this.categoryId = categoryId;
        }
    }
}
