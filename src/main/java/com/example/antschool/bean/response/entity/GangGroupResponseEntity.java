/*
 * Holds one page of the gang list: total_pages tells the caller how many pages exist, and
 * group_list holds the GroupInfo entries on this page.
 */
package com.example.antschool.bean.response.entity;

import java.util.List;

/**
 * 帮派列表接口的 data：总页数和本页的帮派
 */
public class GangGroupResponseEntity {

	private int total_pages;
	private List<GroupInfo> group_list;

	public int getTotal_pages() {
		return total_pages;
	}

	public void setTotal_pages(int total_pages) {
		this.total_pages = total_pages;
	}

	public List<GroupInfo> getGroup_list() {
		return group_list;
	}

	public void setGroup_list(List<GroupInfo> group_list) {
		this.group_list = group_list;
	}
}
