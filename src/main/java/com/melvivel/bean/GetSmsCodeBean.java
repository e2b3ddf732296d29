/*
 * Wraps one SubCodeDataBean holding status flags, an int state, a result string, a token and an
 * Integer model; values are stored and returned unchanged. The inner class is non-static, so it
 * needs an enclosing GetSmsCodeBean. Here the field is lower-case commonModel, matching its
 * accessors.
 */
package com.melvivel.bean;

public class GetSmsCodeBean {

	private SubCodeDataBean commonModel;

	public SubCodeDataBean getCommonModel() {
		return commonModel;
	}

	public void setCommonModel(SubCodeDataBean commonModel) {
		this.commonModel = commonModel;
	}

	public class SubCodeDataBean {
		private int state;
		private boolean confirmState;
		private String resultStr;
		/**
		 * Null until set and kept exactly as given.
		 */
		private String token;
		private boolean tokenRefreshState;
		private boolean successState;
		/**
		 * Integer, so an unset model is null rather than 0.
		 */
		private Integer model;

		public Integer getModel() {
			return model;
		}

		public void setModel(Integer model) {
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
