/*
 * Parses the pre-sign check reply, adding a data object whose single boolean, status, decides
 * whether registration may go on.
 */
package com.example.antschool.bean.response;

/**
 * 注册预检（手机号、验证码）的返回：data.status 为 true 时可以继续填写资料
 */
public class PreSignCheckResponse extends BaseResponse {

	private PreSignCheckBean data;

	public PreSignCheckBean getData() {
		return data;
	}

	public void setData(PreSignCheckBean data) {
		this.data = data;
	}

	public static class PreSignCheckBean {

		/**
		 * A missing status key leaves this false.
		 */
		private boolean status;

		public boolean isStatus() {
			return status;
		}

		public void setStatus(boolean status) {
			this.status = status;
		}
	}
}
