/*
 * Carries a password reset: the account in uname, the code in verify and the new password in
 * newpass. All of them must be filled through setters.
 */
package com.example.antschool.bean.request;

import android.content.Context;

/**
 * 找回密码：用验证码设置新密码（newpass 为两次 MD5 后的密码）
 */
public class FindPassWordRequest extends BaseRequest {

	private String c = "user";
	private String a = "findpwd";
	private String uname;
	private String newpass;
	private String verify;

	/**
	 * Unlike the ticket-based requests, this one has no _t field, and the constructor fills
	 * nothing. Any field not set stays null.
	 */
	public FindPassWordRequest(Context context) {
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

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getNewpass() {
		return newpass;
	}

	public void setNewpass(String newpass) {
		this.newpass = newpass;
	}

	public String getVerify() {
		return verify;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}
}
