/*
 * Holds the ticket returned by login as a plain bean with one string field.
 */
package com.example.antschool.bean.response;

/**
 * 登录返回的用户凭证，UserUtil 按字段保存，之后的请求用 ticket 作 _t
 */
public class UserEntity {

	private String ticket;

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
}
