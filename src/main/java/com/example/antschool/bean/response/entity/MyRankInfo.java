/*
 * Holds the user's own entry on the ranking screen, with avatar URL, nickname, rank and income all
 * as strings.
 */
package com.example.antschool.bean.response.entity;

/**
 * 排行榜中我自己的排名信息
 */
public class MyRankInfo {

	private String im_url;
	private String nick_name;
	/**
	 * rank and income are text, so sorting or comparing them as numbers needs parsing first.
	 */
	private String rank;
	private String income;

	public String getIm_url() {
		return im_url;
	}

	public void setIm_url(String im_url) {
		this.im_url = im_url;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}
}
