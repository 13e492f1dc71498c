/*
 * Holds one ranking row as three strings. Unlike MyRankInfo it carries no avatar URL, and rank
 * stays text, so numeric ordering needs parsing.
 */
package com.example.antschool.bean.response.entity;

/**
 * 排行榜中的一行
 */
public class RankListEntity {

	private String rank;
	private String nick_name;
	private String income;

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}
}
