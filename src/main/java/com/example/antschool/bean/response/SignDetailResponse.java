/*
 * Parses the sign-in detail reply, adding the text in data to the base response fields.
 */
package com.example.antschool.bean.response;

/**
 * 签到详情的返回：data 为本周签到奖励的说明文字
 */
public class SignDetailResponse extends BaseResponse {

	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
