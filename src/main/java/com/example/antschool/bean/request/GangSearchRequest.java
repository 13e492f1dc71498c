/*
 * Searches groups by keyword. The constructor stores the ticket from UserUtil.getTicket in _t, and
 * the caller must set key.
 */
package com.example.antschool.bean.request;

import android.content.Context;

import com.example.antschool.util.UserUtil;

/**
 * 按关键字搜索帮派
 */
public class GangSearchRequest extends BaseRequest {

	private String c = "group";
	private String a = "searchGroup";
	private String _t;
	private String key;

	public GangSearchRequest(Context context) {
		super(context);
		// The ticket is read only once, here. If it changes later, this instance keeps the old
		// value unless set_t is called.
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

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
