/*
 * Models a page of groups. data holds total_pages and group_list, and each bean carries id, name,
 * avatar URL, leader user name, member count, slogan and asset. GangsHallAdapter uses the same
 * bean type and reads group_id, group_name and im_url from it.
 */
package com.example.antschool.bean.response;

import java.util.List;

/**
 * 帮派大厅热门、最新帮派及帮派列表页的返回：data 为一页帮派和总页数
 */
public class GetHotGangsResponse extends BaseResponse {

	private GetHotGangsResponseData data;

	public GetHotGangsResponseData getData() {
		return data;
	}

	public void setData(GetHotGangsResponseData data) {
		this.data = data;
	}

	/**
	 * Page wrapper: total_pages gives how many pages exist, and group_list holds the groups on
	 * this page.
	 */
	public static class GetHotGangsResponseData {

		private int total_pages;
		private List<GetHotGangsResponseBean> group_list;

		public int getTotal_pages() {
			return total_pages;
		}

		public void setTotal_pages(int total_pages) {
			this.total_pages = total_pages;
		}

		public List<GetHotGangsResponseBean> getGroup_list() {
			return group_list;
		}

		public void setGroup_list(List<GetHotGangsResponseBean> group_list) {
			this.group_list = group_list;
		}
	}

	/**
	 * 列表中的一个帮派（搜索结果也用它）
	 */
	public static class GetHotGangsResponseBean {

		/**
		 * group_id is a String. GangsHallAdapter turns it into an int with Integer.valueOf when it
		 * opens the details page.
		 */
		private String group_id;
		private String group_name;
		private String im_url;
		private String leader_user_name;
		/**
		 * member_count is the only numeric field; asset arrives as a String and is not parsed
		 * here.
		 */
		private int member_count;
		private String slogan;
		private String asset;

		public String getGroup_id() {
			return group_id;
		}

		public void setGroup_id(String group_id) {
			this.group_id = group_id;
		}

		public String getGroup_name() {
			return group_name;
		}

		public void setGroup_name(String group_name) {
			this.group_name = group_name;
		}

		public String getIm_url() {
			return im_url;
		}

		public void setIm_url(String im_url) {
			this.im_url = im_url;
		}

		public String getLeader_user_name() {
			return leader_user_name;
		}

		public void setLeader_user_name(String leader_user_name) {
			this.leader_user_name = leader_user_name;
		}

		public int getMember_count() {
			return member_count;
		}

		public void setMember_count(int member_count) {
			this.member_count = member_count;
		}

		public String getSlogan() {
			return slogan;
		}

		public void setSlogan(String slogan) {
			this.slogan = slogan;
		}

		public String getAsset() {
			return asset;
		}

		public void setAsset(String asset) {
			this.asset = asset;
		}
	}
}
