/*
 * Not a BaseResponse subclass: it models only the data object that holds code.
 */
package com.example.antschool.bean.response;

/**
 * 获取验证码返回的 data：code 为下发的验证码
 */
public class GetVerifyCodeEntity {

	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
