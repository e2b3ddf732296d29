/*
 * Wraps one SubData with status flags, an int state and a result message. Unlike the sibling
 * beans, it has no token or model field. The inner class is non-static, so it needs an enclosing
 * DeleteRecordListBean.
 */
package com.melvivel.bean;

public class DeleteRecordListBean {

	/**
	 * Field CommonModel and accessor property commonModel differ in case.
	 */
	private SubData CommonModel;

	public SubData getCommonModel() {
		return CommonModel;
	}

	public void setCommonModel(SubData commonModel) {
		CommonModel = commonModel;
	}

	public class SubData {
		private boolean tokenRefreshState;
		private boolean confirmState;
		private int state;
		/**
		 * Named resultMsg, not resultStr as in the sibling beans, so name-based binding needs that
		 * key.
		 */
		private String resultMsg;
		private boolean successState;

		public boolean isTokenRefreshState() {
			return tokenRefreshState;
		}

		public void setTokenRefreshState(boolean tokenRefreshState) {
			this.tokenRefreshState = tokenRefreshState;
		}

		public boolean isConfirmState() {
			return confirmState;
		}

		public void setConfirmState(boolean confirmState) {
			this.confirmState = confirmState;
		}

		public String getResultMsg() {
			return resultMsg;
		}

		public void setResultMsg(String resultMsg) {
			this.resultMsg = resultMsg;
		}

		public boolean isSuccessState() {
			return successState;
		}

		public void setSuccessState(boolean successState) {
			this.successState = successState;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}

	}
}
