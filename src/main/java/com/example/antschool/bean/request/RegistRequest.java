/*
 * Carries everything the signup call needs: credentials, device and channel details, push
 * identifiers and the profile fields, all filled through setters. The constructor sets nothing
 * beyond what the base class does, so unset String fields stay null and unset int fields stay 0.
 */
package com.example.antschool.bean.request;

import android.content.Context;

/**
 * 注册：账号、验证码和个人资料一起提交
 */
public class RegistRequest extends BaseRequest {

	private String c = "user";
	private String a = "signup";
	private String uname;
	private String pwd;
	private String _s;
	/**
	 * verify is an int here, unlike the String in PreRequest, so the caller must parse the code
	 * before calling setVerify.
	 */
	private int verify;
	private String invitNum;
	private String device;
	private String channelNum;
	/**
	 * push_userid and push_channelid are plain Strings supplied by the caller; this class does not
	 * obtain them itself.
	 */
	private String push_userid;
	private String push_channelid;
	private String realname;
	private String nickname;
	/**
	 * gender is an int and reads as 0 if setGender is never called.
	 */
	private int gender;
	/**
	 * birthday is a String, so its format is whatever the caller passes.
	 */
	private String birthday;
	private String avatar;
	private String area;
	private String university;
	private String major;
	/**
	 * enterYear stays 0 unless setEnterYear is called.
	 */
	private int enterYear;

	public RegistRequest(Context context) {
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

	public String get_s() {
		return _s;
	}

	public void set_s(String _s) {
		this._s = _s;
	}

	public int getVerify() {
		return verify;
	}

	public void setVerify(int verify) {
		this.verify = verify;
	}

	public String getInvitNum() {
		return invitNum;
	}

	public void setInvitNum(String invitNum) {
		this.invitNum = invitNum;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getChannelNum() {
		return channelNum;
	}

	public void setChannelNum(String channelNum) {
		this.channelNum = channelNum;
	}

	public String getPush_userid() {
		return push_userid;
	}

	public void setPush_userid(String push_userid) {
		this.push_userid = push_userid;
	}

	public String getPush_channelid() {
		return push_channelid;
	}

	public void setPush_channelid(String push_channelid) {
		this.push_channelid = push_channelid;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getUniversity() {
		return university;
	}

	public void setUniversity(String university) {
		this.university = university;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public int getEnterYear() {
		return enterYear;
	}

	public void setEnterYear(int enterYear) {
		this.enterYear = enterYear;
	}
}
