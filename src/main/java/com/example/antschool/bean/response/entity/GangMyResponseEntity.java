/*
 * Holds the reply for the user's own gang screen. Each field stays null when its key is absent
 * from the reply, and the class comment ties that to whether the user has joined, so callers check
 * user_info before reading the rest.
 */
package com.example.antschool.bean.response.entity;

import java.util.List;

/**
 * 我的帮派接口的 data：用户信息；已入帮时有帮派信息、留言、动态和公告，未入帮时有推荐帮派列表
 */
public class GangMyResponseEntity {

	private UserInfo user_info;
	private GroupInfo group_info;
	private List<GroupMessage> group_message;
	private List<GroupNewslist> group_newslist;
	private List<GroupAnnouncement> group_announcement;
	/**
	 * Uses the same GroupInfo type as group_info and as the gang list page in
	 * GangGroupResponseEntity.
	 */
	private List<GroupInfo> group_list;

	public UserInfo getUser_info() {
		return user_info;
	}

	public void setUser_info(UserInfo user_info) {
		this.user_info = user_info;
	}

	public GroupInfo getGroup_info() {
		return group_info;
	}

	public void setGroup_info(GroupInfo group_info) {
		this.group_info = group_info;
	}

	public List<GroupMessage> getGroup_message() {
		return group_message;
	}

	public void setGroup_message(List<GroupMessage> group_message) {
		this.group_message = group_message;
	}

	public List<GroupNewslist> getGroup_newslist() {
		return group_newslist;
	}

	public void setGroup_newslist(List<GroupNewslist> group_newslist) {
		this.group_newslist = group_newslist;
	}

	public List<GroupAnnouncement> getGroup_announcement() {
		return group_announcement;
	}

	public void setGroup_announcement(List<GroupAnnouncement> group_announcement) {
		this.group_announcement = group_announcement;
	}

	public List<GroupInfo> getGroup_list() {
		return group_list;
	}

	public void setGroup_list(List<GroupInfo> group_list) {
		this.group_list = group_list;
	}
}
