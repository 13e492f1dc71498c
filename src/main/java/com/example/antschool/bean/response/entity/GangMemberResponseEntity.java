/*
 * Holds one page of gang members. total_pages lets a pager know when to stop, and mob_array holds
 * this page's GangMemberInfoEntity items.
 */
package com.example.antschool.bean.response.entity;

import java.util.List;

/**
 * 帮派成员接口的 data：总页数和本页的成员
 */
public class GangMemberResponseEntity {

	/**
	 * Stays 0 when the reply lacks the key.
	 */
	private int total_pages;
	private List<GangMemberInfoEntity> mob_array;

	public int getTotal_pages() {
		return total_pages;
	}

	public void setTotal_pages(int total_pages) {
		this.total_pages = total_pages;
	}

	public List<GangMemberInfoEntity> getMob_array() {
		return mob_array;
	}

	public void setMob_array(List<GangMemberInfoEntity> mob_array) {
		this.mob_array = mob_array;
	}
}
