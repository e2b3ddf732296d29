/*
 * Wraps one SubDataBean that, besides status flags, a result string and a token, carries a url
 * string and a SubParamBean of named string parameters: office code, approval number, view name,
 * signature, account name, callback, app key, token and agent id. Data nests as outer bean, then
 * SubDataBean, then SubParamBean. Both inner types are non-static and need an enclosing
 * HxCommonModelBean instance, e.g. outer.new SubParamBean(). No value is built, signed or checked
 * here.
 */
package com.melvivel.bean;

public class HxCommonModelBean {

	private SubDataBean commonModel;

	public SubDataBean getCommonModel() {
		return commonModel;
	}

	public void setCommonModel(SubDataBean commonModel) {
		this.commonModel = commonModel;
	}

	public class SubDataBean {

		private int state;
		private boolean confirmState;
		private String resultStr;
		private String token;
		private boolean tokenRefreshState;
		private boolean successState;
		/**
		 * url and param are held separately; nothing in this class appends the parameters to the
		 * url.
		 */
		private String url;
		/**
		 * Null until set, so getParam().getToken() throws NullPointerException on a bean whose
		 * param was never assigned.
		 */
		private SubParamBean param;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public SubParamBean getParam() {
			return param;
		}

		public void setParam(SubParamBean param) {
			this.param = param;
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
	 * Plain string parameters; every field is null until its setter runs.
	 */
	public class SubParamBean {

		private String ssoOfficeCode;// 单位编码
		private String approvalNumber;// 申请流水号
		private String viewname;// 浏览协议
		/**
		 * Held as a plain string exactly as set; this class neither computes nor verifies it.
		 */
		private String signature;// 单点登录密钥
		private String accountName; // 登录名
		private String callback;// 返回路径
		private String appKey;// 应用接入key
		/**
		 * Independent of SubDataBean's token; the two are not kept in sync here.
		 */
		private String token;
		private String ssoAgentid; // 接入id

		public String getApprovalNumber() {
			return approvalNumber;
		}

		public void setApprovalNumber(String approvalNumber) {
			this.approvalNumber = approvalNumber;
		}

		public String getViewname() {
			return viewname;
		}

		public void setViewname(String viewname) {
			this.viewname = viewname;
		}

		public String getSignature() {
			return signature;
		}

		public void setSignature(String signature) {
			this.signature = signature;
		}

		public String getAccountName() {
			return accountName;
		}

		public void setAccountName(String accountName) {
			this.accountName = accountName;
		}

		public String getCallback() {
			return callback;
		}

		public void setCallback(String callback) {
			this.callback = callback;
		}

		public String getAppKey() {
			return appKey;
		}

		public void setAppKey(String appKey) {
			this.appKey = appKey;
		}

		public String getSsoAgentid() {
			return ssoAgentid;
		}

		public void setSsoAgentid(String ssoAgentid) {
			this.ssoAgentid = ssoAgentid;
		}

		public String getSsoOfficeCode() {
			return ssoOfficeCode;
		}

		public void setSsoOfficeCode(String ssoOfficeCode) {
			this.ssoOfficeCode = ssoOfficeCode;
		}

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}

	}
}
