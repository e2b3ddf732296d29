/*
 * Carries one staff member's personal and travel-document details inside a status envelope:
 * StaffCommonBean wraps a SubDataBean, whose model field holds a SubModelBean. Every accessor
 * stores or returns its field as given, with no validation, trimming or copying. Until set, ints
 * read 0, booleans false and strings null. Document numbers, names and validity periods are all
 * kept as strings, so any date comparison or format check is left to the caller. Both nested types
 * are non-static inner classes, so constructing one with new requires an enclosing StaffCommonBean
 * instance.
 */
package com.melvivel.bean;

public class StaffCommonBean {

    /**
     * Capitalized like the record beans, unlike the lowercase commonModel in XcCommonModelBean.
     * The accessor names are the same in all of them.
     */
    private SubDataBean CommonModel;

    public SubDataBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(SubDataBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    /**
     * The status envelope. Unlike the one in RecordDetailBean, it also carries a token string.
     */
    public class SubDataBean {

        private boolean confirmState;
        private SubModelBean model;
        private String resultStr;
        private int state;
        private boolean successState;
        /**
         * The token is held as an opaque String that nothing here refreshes or checks.
         * tokenRefreshState is a separate flag and is not updated when this field changes.
         */
        private String token;
        private boolean tokenRefreshState;

        public SubModelBean getModel() {
            return model;
        }

        public void setModel(SubModelBean model) {
            this.model = model;
        }

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public boolean isConfirmState() {
            return confirmState;
        }

        public void setConfirmState(boolean confirmState) {
            this.confirmState = confirmState;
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
    }

    /**
     * Personal and document details. Each document is described by a group of string fields (a
     * value, a name and a validity or effective time), and nothing requires a group to be filled
     * in together.
     */
    public class SubModelBean {

        private String birthday;
        private String endingTimeInfo;
        /**
         * The pass value itself is in hongkong_and_macao_pass below, spelled in snake case while
         * its name and validity fields use camel case. The accessors keep each field's own
         * spelling.
         */
        private String hongkongAndMacaoPassName;
        private String hongkongAndMacaoPassPeriodOfValidity;
        private int id;
        private String idnumber2;
        private String idnumber2EnName;
        private String idnumber2EffectiveTime;
        /**
         * infoCompleteState, sex and farebasis are plain ints. The class gives their values no
         * meaning and accepts any int, and an unset one reads 0, which cannot be told apart from
         * an explicit 0.
         */
        private int infoCompleteState;
        /**
         * internationalNonCategoryPersonId, id and categoryId are separate ints, and no link is
         * kept between them.
         */
        private int internationalNonCategoryPersonId;
        private String laissezPasser;
        private String laissezPasserName;
        private String passportEnglistName;
        private String passportPeriodOfValidity;
        private String laissezPasserEffectiveTime;
        private String hongkong_and_macao_pass;
        private String tel;
        private String name;
        private int sex;
        private int farebasis;

        /**
         * The categoryId accessors come before the field's declaration just below. Java allows
         * class members in any order, so this compiles and behaves the same as declaring the field
         * first.
         */
        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        private int categoryId;
        public String getHongkong_and_macao_pass() {
            return hongkong_and_macao_pass;
        }

        public void setHongkong_and_macao_pass(String hongkong_and_macao_pass) {
            this.hongkong_and_macao_pass = hongkong_and_macao_pass;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getInfoCompleteState() {
            return infoCompleteState;
        }

        public void setInfoCompleteState(int infoCompleteState) {
            this.infoCompleteState = infoCompleteState;
        }

        public String getIdnumber2() {
            return idnumber2;
        }

        public void setIdnumber2(String idnumber2) {
            this.idnumber2 = idnumber2;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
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

        public String getIdnumber2EffectiveTime() {
            return idnumber2EffectiveTime;
        }

        public void setIdnumber2EffectiveTime(String idnumber2EffectiveTime) {
            this.idnumber2EffectiveTime = idnumber2EffectiveTime;
        }

        public int getFarebasis() {
            return farebasis;
        }

        public void setFarebasis(int farebasis) {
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

        public String getHongkongAndMacaoPassName() {
            return hongkongAndMacaoPassName;
        }

        public void setHongkongAndMacaoPassName(String hongkongAndMacaoPassName) {
            this.hongkongAndMacaoPassName = hongkongAndMacaoPassName;
        }

        public String getHongkongAndMacaoPassPeriodOfValidity() {
            return hongkongAndMacaoPassPeriodOfValidity;
        }

        public void setHongkongAndMacaoPassPeriodOfValidity(String hongkongAndMacaoPassPeriodOfValidity) {
            this.hongkongAndMacaoPassPeriodOfValidity = hongkongAndMacaoPassPeriodOfValidity;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getInternationalNonCategoryPersonId() {
            return internationalNonCategoryPersonId;
        }

        public void setInternationalNonCategoryPersonId(int internationalNonCategoryPersonId) {
            this.internationalNonCategoryPersonId = internationalNonCategoryPersonId;
        }

        public String getPassportEnglistName() {
            return passportEnglistName;
        }

        public void setPassportEnglistName(String passportEnglistName) {
            this.passportEnglistName = passportEnglistName;
        }

        public String getPassportPeriodOfValidity() {
            return passportPeriodOfValidity;
        }

        public void setPassportPeriodOfValidity(String passportPeriodOfValidity) {
            this.passportPeriodOfValidity = passportPeriodOfValidity;
        }

        /**
         * passportNo is declared next to its one-line accessors rather than with the other fields.
         * With passportEnglistName and passportPeriodOfValidity it completes the passport group,
         * and like them it is stored unchecked.
         */
        private String passportNo;
        public String getPassportNo() { return passportNo;}
        public void setPassportNo(String passportNo) {this.passportNo = passportNo;}

    }
}
