/*
 * Carries two response sections of identical shape, journeyModel and CommonModel, each an inner
 * SubDataBean holding status flags, an int state, a result string, a token and an Integer model.
 * The inner class is non-static, so instances need an enclosing CommonBean (outer.new
 * SubDataBean()).
 */
package com.melvivel.bean;

public class CommonBean {

	private SubDataBean journeyModel;

	/**
	 * The field starts with a capital C, but its accessors expose the property as commonModel, so
	 * binding by field name and binding by accessor see different names.
	 */
	private SubDataBean CommonModel;

	public SubDataBean getJourneyModel() {
		return journeyModel;
	}

	public void setJourneyModel(SubDataBean journeyModel) {
		this.journeyModel = journeyModel;
	}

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
		 * Integer rather than int, so an unset model is null, distinct from an explicit 0.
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
