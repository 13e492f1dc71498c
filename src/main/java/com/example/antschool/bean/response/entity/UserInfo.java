/*
 * Holds three integer codes about the user's gang membership; JSON parsing fills them through the
 * setters.
 */
package com.example.antschool.bean.response.entity;

/**
 * 我的帮派接口里的用户信息：所在帮派、入帮状态（1 未入帮，3 已入帮）和帮内角色等级（5 为帮主）
 */
public class UserInfo {

	private int group_id;
	/**
	 * A missing key leaves 0, which is neither of the status values listed in the class comment.
	 */
	private int group_status;
	private int user_group_level;

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	public int getGroup_status() {
		return group_status;
	}

	public void setGroup_status(int group_status) {
		this.group_status = group_status;
	}

	public int getUser_group_level() {
		return user_group_level;
	}

	public void setUser_group_level(int user_group_level) {
		this.user_group_level = user_group_level;
	}
}
