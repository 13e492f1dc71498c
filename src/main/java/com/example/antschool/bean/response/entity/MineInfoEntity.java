/*
 * Holds the profile shown on the mine screen as plain strings, filled field by field from JSON
 * through the setters. Nothing here validates or converts values, so absent keys stay null and
 * callers format or parse them.
 */
package com.example.antschool.bean.response.entity;

/**
 * 我的界面信息：个人资料、资产和最多七个标签 id（tag1 至 tag7）
 */
public class MineInfoEntity {

	private String user_name;
	private String nick_name;
	private String phone;
	private String im_url;
	private String background_url;
	private String slogan;
	/**
	 * Gender and birthday are kept as text, so any mapping to display words or dates happens in
	 * the caller.
	 */
	private String gender;
	private String birthday;
	private String area;
	private String university;
	private String major;
	/**
	 * The enrolment year is a string, not a number.
	 */
	private String enter_year;
	private String webchat;
	/**
	 * The asset value is also a string; arithmetic on it needs parsing first, and a missing key
	 * gives null rather than zero.
	 */
	private String asset;
	/**
	 * The seven tags are separate fields, not a list, so code that handles all of them must touch
	 * tag1 through tag7 one by one. Each holds a tag id as text, which must be parsed before a
	 * lookup keyed by int such as TagsConstans.getTagById.
	 */
	private String tag1;
	private String tag2;
	private String tag3;
	private String tag4;
	private String tag5;
	private String tag6;
	private String tag7;

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIm_url() {
		return im_url;
	}

	public void setIm_url(String im_url) {
		this.im_url = im_url;
	}

	public String getBackground_url() {
		return background_url;
	}

	public void setBackground_url(String background_url) {
		this.background_url = background_url;
	}

	public String getSlogan() {
		return slogan;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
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

	public String getEnter_year() {
		return enter_year;
	}

	public void setEnter_year(String enter_year) {
		this.enter_year = enter_year;
	}

	public String getWebchat() {
		return webchat;
	}

	public void setWebchat(String webchat) {
		this.webchat = webchat;
	}

	public String getAsset() {
		return asset;
	}

	public void setAsset(String asset) {
		this.asset = asset;
	}

	public String getTag1() {
		return tag1;
	}

	public void setTag1(String tag1) {
		this.tag1 = tag1;
	}

	public String getTag2() {
		return tag2;
	}

	public void setTag2(String tag2) {
		this.tag2 = tag2;
	}

	public String getTag3() {
		return tag3;
	}

	public void setTag3(String tag3) {
		this.tag3 = tag3;
	}

	public String getTag4() {
		return tag4;
	}

	public void setTag4(String tag4) {
		this.tag4 = tag4;
	}

	public String getTag5() {
		return tag5;
	}

	public void setTag5(String tag5) {
		this.tag5 = tag5;
	}

	public String getTag6() {
		return tag6;
	}

	public void setTag6(String tag6) {
		this.tag6 = tag6;
	}

	public String getTag7() {
		return tag7;
	}

	public void setTag7(String tag7) {
		this.tag7 = tag7;
	}
}
