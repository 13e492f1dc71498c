/*
 * Holds the pre-signup fields: account name, password, device, channel number, the verification
 * code and _s. The constructor reads no ticket, so every field stays null until its setter runs.
 */
package com.example.antschool.bean.request;

import android.content.Context;

/**
 * 注册预检：校验手机号、密码和验证码，通过后再填写资料
 */
public class PreRequest extends BaseRequest {

	private String c = "user";
	private String a = "presignup";
	private String uname;
	private String pwd;
	private String device;
	/**
	 * Nothing in this class gives _s a value; only set_s does.
	 */
	private String _s;
	private String channelNum;
	/**
	 * verify is kept as a String here, exactly as the caller supplies it.
	 */
	private String verify;

	public PreRequest(Context context) {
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

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String get_s() {
		return _s;
	}

	public void set_s(String _s) {
		this._s = _s;
	}

	public String getChannelNum() {
		return channelNum;
	}

	public void setChannelNum(String channelNum) {
		this.channelNum = channelNum;
	}

	public String getVerify() {
		return verify;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}
}
