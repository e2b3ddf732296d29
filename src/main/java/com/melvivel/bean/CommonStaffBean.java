/*
 * Holds a response whose model is a list of person records. The outer bean wraps one SubDataBean
 * with status flags, a result string and a token, and its model list carries SubModelBean entries.
 * Each SubModelBean groups a name, phone, sex and birthday with several identity documents, each
 * kept as number, name and validity strings, plus ids and a completion state. Both inner classes
 * are non-static, so creating them needs an enclosing CommonStaffBean. Nothing is checked,
 * converted or derived.
 */
package com.melvivel.bean;

import java.util.List;

public class CommonStaffBean {

	/**
	 * Field CommonModel and accessor property commonModel differ in case, so field-based and
	 * accessor-based binding see different names.
	 */
	private SubDataBean CommonModel;

	public SubDataBean getCommonModel() {
		return CommonModel;
	}

	public void setCommonModel(SubDataBean commonModel) {
		CommonModel = commonModel;
	}

	public class SubDataBean {
		private int state;
		private boolean confirmState;
		private String resultStr;
		private String token;
		private boolean tokenRefreshState;
		private boolean successState;
		/**
		 * Null until set; getModel returns the stored list itself, so changes through it show in
		 * this bean, and an empty list differs from null.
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
	 * One person entry in the model list; create it with outer.new SubModelBean().
	 */
	public class SubModelBean {
		/**
		 * id and categoryId are primitive ints, so an unset value reads as 0.
		 */
		private int id;
		private int categoryId;
		/**
		 * 希望收到的结束时间和信息
		 */
		private String endingTimeInfo;
		/**
		 * 机票仓位
		 */
		private int farebasis;
		/**
		 * 姓名
		 */
		private String name;
		/**
		 * 拉萨通行证
		 */
		private String laissezPasser;
		/**
		 * 拉萨通行证有效期
		 */
		private String laissezPasserEffectiveTime;
		/**
		 * 联系电话
		 */
		private String tel;
		/**
		 * 第二个身份证
		 */
		private String idnumber2;
		/**
		 * 性别
		 */
		private int sex;
		/**
		 * 第二个身份证名字
		 */
		private String idnumber2EnName;
		/**
		 * 拉萨通行证姓名
		 */
		private String laissezPasserName;
		/**
		 * 第二身份证有效期
		 */
		private String idnumber2EffectiveTime;
		/**
		 * 出生日期
		 */
		private String birthday;
		/**
		 * 信息完成状态
		 */
		private int infoCompleteState;

		/**
		 * 港澳通行证
		 */
		private String hongkong_and_macao_pass;
		/**
		 * 港澳通行证有效期
		 */
		private String hongkongAndMacaoPassPeriodOfValidity;
		/**
		 * 港澳通行证名字
		 */
		private String hongkongAndMacaoPassName;
		/**
		 * 护照有效期
		 */
		private String passportPeriodOfValidity;
		/**
		 * 护照英文名
		 */
		private String passportEnglistName;
		/**
		 * 护照号码
		 */
		private String passportNo;
		/**
		 * 国际非品类人员id
		 */
		private int internationalNonCategoryPersonId;

		/**
		 * Passport number, English name and validity are separate strings with no format or date
		 * check, so a blank or past validity is stored as given.
		 */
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

		/**
		 * A primitive int, so "no id" and id 0 look the same.
		 */
		public int getInternationalNonCategoryPersonId() {
			return internationalNonCategoryPersonId;
		}

		public void setInternationalNonCategoryPersonId(int internationalNonCategoryPersonId) {
			this.internationalNonCategoryPersonId = internationalNonCategoryPersonId;
		}

		public String getHongkongAndMacaoPassName() {
			return hongkongAndMacaoPassName;
		}

		public void setHongkongAndMacaoPassName(String hongkongAndMacaoPassName) {
			this.hongkongAndMacaoPassName = hongkongAndMacaoPassName;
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

		/**
		 * The accessor names follow the underscored field, so this property is
		 * hongkong_and_macao_pass, while its name and validity companions use camelCase names.
		 */
		public String getHongkong_and_macao_pass() {
			return hongkong_and_macao_pass;
		}

		/**
		 * The camelCase parameter writes the underscored field.
		 */
		public void setHongkong_and_macao_pass(String hongkongAndMacaoPass) {
			this.hongkong_and_macao_pass = hongkongAndMacaoPass;
		}

		public String getBirthday() {
			return birthday;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		/**
		 * An int with no range check; this class does not interpret its values.
		 */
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

		/**
		 * sex and farebasis are plain ints whose codes are not interpreted here; an unset value
		 * reads as 0.
		 */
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

		/**
		 * Like every validity field in this class, a free-form string that is not parsed as a
		 * date.
		 */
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

		/**
		 * Stored as a free-form string, with no split into a time part and an information part.
		 */
		public String getEndingTimeInfo() {
			return endingTimeInfo;
		}

		public void setEndingTimeInfo(String endingTimeInfo) {
			this.endingTimeInfo = endingTimeInfo;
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

	}

}
