/*
 * Asks for a mission's flow by missionID, which the caller sets. The ticket goes into _t at
 * construction, from UserUtil.getTicket.
 */
package com.example.antschool.bean.request;

import android.content.Context;

import com.example.antschool.util.UserUtil;

/**
 * 获取任务信息流（要回答的问题、上传项）
 */
public class GetMissionFlowRequest extends BaseRequest {

	private String c = "mission";
	private String a = "getMissionFlow";
	private String _t;
	/**
	 * missionID is passed as a String and stays null until setMissionID is called.
	 */
	private String missionID;

	public GetMissionFlowRequest(Context context) {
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

	public String getMissionID() {
		return missionID;
	}

	public void setMissionID(String missionID) {
		this.missionID = missionID;
	}
}
