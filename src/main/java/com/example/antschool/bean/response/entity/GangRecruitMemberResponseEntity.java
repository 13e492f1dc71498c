/*
 * Holds the data of the recruit reply: one share URL string, null when absent.
 */
package com.example.antschool.bean.response.entity;

/**
 * 帮派招募接口的 data：招募分享链接
 */
public class GangRecruitMemberResponseEntity {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
