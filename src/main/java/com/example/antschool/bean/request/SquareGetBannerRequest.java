/*
 * Requests the square's banner images. It carries only c, a and a ticket read once at construction
 * from UserUtil.getTicket.
 */
package com.example.antschool.bean.request;

import android.content.Context;

import com.example.antschool.util.UserUtil;

/**
 * 广场：获取 banner 图
 */
public class SquareGetBannerRequest extends BaseRequest {

	private String c = "lobby";
	private String a = "getBanner";
	private String _t;

	public SquareGetBannerRequest(Context context) {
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
