/*
 * Requests group income. Its only data beyond c and a is the ticket, which the constructor reads
 * once from UserUtil.getTicket; set_t can replace it.
 */
package com.example.antschool.bean.request;

import android.content.Context;

import com.example.antschool.util.UserUtil;

/**
 * 帮派管理：获取星球收益和管理者收益
 */
public class GetGangIncomRequest extends BaseRequest {

	private String c = "group";
	private String a = "getGroupIncome";
	private String _t;

	public GetGangIncomRequest(Context context) {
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
