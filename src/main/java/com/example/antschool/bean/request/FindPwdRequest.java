/*
 * Holds the phone number for the verification-code step of password recovery. It has no ticket
 * field, and phone stays null until setPhone is called.
 */
package com.example.antschool.bean.request;

import android.content.Context;

/**
 * 找回密码：给手机号发验证码
 */
public class FindPwdRequest extends BaseRequest {

	private String c = "user";
	private String a = "vfindpwd";
	private String phone;

	public FindPwdRequest(Context context) {
		super(context);
	}

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

	public String getA() {
		return a;
	}

	public void setA(String a) {
		this.a = a;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
