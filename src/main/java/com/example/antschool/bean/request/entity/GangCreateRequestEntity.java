/*
 * Plain holder for group-creation form data: group and leader names, gender, phone, school
 * details, address and sidUrl. It has no logic. Each field starts as null or 0 and keeps whatever
 * its setter last stored.
 */
package com.example.antschool.bean.request.entity;

/**
 * 创建帮派申请填写的资料，由 GangCreateRequest 转成参数
 */
public class GangCreateRequestEntity {

	private String groupName;
	private String leaderName;
	/**
	 * gender and enterYear are ints, so an unset value reads as 0 rather than null.
	 */
	private int gender;
	private String phone;
	private String university;
	private String major;
	private int enterYear;
	private String address;
	/**
	 * sidUrl holds a URL string exactly as given; this class does not check it.
	 */
	private String sidUrl;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getLeaderName() {
		return leaderName;
	}

	public void setLeaderName(String leaderName) {
		this.leaderName = leaderName;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSidUrl() {
		return sidUrl;
	}

	public void setSidUrl(String sidUrl) {
		this.sidUrl = sidUrl;
	}
}
