/*
 * Adds a String data field, holding the server's text, to the shared response fields.
 */
package com.example.antschool.bean.response;

/**
 * 找回密码（设置新密码）的返回：data 为给用户看的提示文字
 */
public class FindPassWordRespone extends BaseResponse {

	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
