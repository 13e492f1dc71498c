/*
 * Requests one page of a division's missions. The caller sets div and pageID, the page size
 * defaults to 10, and the constructor reads the ticket from UserUtil.getTicket.
 */
package com.example.antschool.bean.request;

import android.content.Context;

import com.example.antschool.util.UserUtil;

/**
 * 广场：某个分区的任务列表
 */
public class SquareGetMissonListRequest extends BaseRequest {

	private String c = "lobby";
	private String a = "divMissionList";
	private String _t;
	/**
	 * pageID is 0 unless setPageID is called.
	 */
	private int pageID;
	/**
	 * Asks for 10 items per page unless setPageCount changes it.
	 */
	private int pageCount = 10;
	private String div;

	public SquareGetMissonListRequest(Context context) {
		super(context);
		set_t(UserUtil.getTicket(context));
	}

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

	public String getA() {
		return a;
	}

	public void setA(String a) {
		this.a = a;
	}

	public String get_t() {
		return _t;
	}

	public void set_t(String _t) {
		this._t = _t;
	}

	public int getPageID() {
		return pageID;
	}

	public void setPageID(int pageID) {
		this.pageID = pageID;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public String getDiv() {
		return div;
	}

	public void setDiv(String div) {
		this.div = div;
	}
}
