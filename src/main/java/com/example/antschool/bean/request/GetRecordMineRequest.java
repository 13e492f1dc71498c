/*
 * Requests the current user's mission records. It carries only c, a and the ticket, which the
 * constructor reads from UserUtil.getTicket.
 */
package com.example.antschool.bean.request;

import android.content.Context;

import com.example.antschool.util.UserUtil;

/**
 * 我的记录：我做过的任务
 */
public class GetRecordMineRequest extends BaseRequest {

	private String c = "record";
	private String a = "getMineRecord";
	private String _t;

	public GetRecordMineRequest(Context context) {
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
}
