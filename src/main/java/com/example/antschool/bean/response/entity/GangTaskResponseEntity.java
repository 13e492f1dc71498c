/*
 * Holds one page of gang tasks, with total_pages for paging and mission_array for this page's
 * GangTaskInfoEntity items.
 */
package com.example.antschool.bean.response.entity;

import java.util.List;

/**
 * 帮派任务接口的 data：总页数和本页的任务
 */
public class GangTaskResponseEntity {

	/**
	 * Defaults to 0 when the reply omits the key.
	 */
	private int total_pages;
	private List<GangTaskInfoEntity> mission_array;

	public int getTotal_pages() {
		return total_pages;
	}

	public void setTotal_pages(int total_pages) {
		this.total_pages = total_pages;
	}

	public List<GangTaskInfoEntity> getMission_array() {
		return mission_array;
	}

	public void setMission_array(List<GangTaskInfoEntity> mission_array) {
		this.mission_array = mission_array;
	}
}
