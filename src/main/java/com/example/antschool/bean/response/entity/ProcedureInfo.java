/*
 * Holds one step of mission_desc with the same p_desc and p_img keys as MissionProcDetailBean, but
 * without p_link.
 */
package com.example.antschool.bean.response.entity;

/**
 * 任务详情 mission_desc 中的一个步骤：说明文字和图片
 */
public class ProcedureInfo {

	private String p_desc;
	private String p_img;

	public String getP_desc() {
		return p_desc;
	}

	public void setP_desc(String p_desc) {
		this.p_desc = p_desc;
	}

	public String getP_img() {
		return p_img;
	}

	public void setP_img(String p_img) {
		this.p_img = p_img;
	}
}
