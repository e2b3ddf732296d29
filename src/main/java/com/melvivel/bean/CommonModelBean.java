/*
 * Wraps a single SubDataBean holding status flags, an int state, a result string, a token and a
 * String model. Values are stored and returned unchanged with no validation, and the non-static
 * inner class needs an enclosing CommonModelBean instance to be created.
 */
package com.melvivel.bean;

public class CommonModelBean {
	
	/**
	 * Field name CommonModel and accessor property commonModel differ in case, so field-based and
	 * accessor-based binding use different keys.
	 */
	private SubDataBean CommonModel;

	public SubDataBean getCommonModel() {
		return CommonModel;
	}

	public void setCommonModel(SubDataBean commonModel) {
		CommonModel = commonModel;
	}
	
	public class SubDataBean{
		private int state;
		private boolean confirmState;
		private String resultStr;
		private String token;
		private boolean tokenRefreshState;
		private boolean successState;
		/**
		 * model is a String here and stays null until set; no conversion is applied.
		 */
		private String model;
		
		public String getModel() {
			return model;
		}

		public void setModel(String model) {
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
}
