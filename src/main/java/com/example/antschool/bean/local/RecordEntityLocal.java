/*
 * Holds one date's group of RecordEntity items. The list is stored exactly as passed, with no
 * copying or sorting.
 */
package com.example.antschool.bean.local;

import com.example.antschool.bean.response.RecordEntity;

import java.util.List;

/**
 * 按日期分组的任务记录，date 为分组的日期
 */
public class RecordEntityLocal {

	private String date;
	private List<RecordEntity> list;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<RecordEntity> getList() {
		return list;
	}

	public void setList(List<RecordEntity> list) {
		this.list = list;
	}
}
