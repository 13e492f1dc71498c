/*
 * Adds a typed UserEntity data field to the shared status, message and error fields.
 */
package com.example.antschool.bean.response;

/**
 * 登录和注册的返回：data 为用户凭证
 */
public class LoginResponse extends BaseResponse {

	private UserEntity data;

	public UserEntity getData() {
		return data;
	}

	public void setData(UserEntity data) {
		this.data = data;
	}
}
