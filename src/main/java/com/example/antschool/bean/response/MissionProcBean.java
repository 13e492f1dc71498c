/*
 * Holds the step list parsed from a mission's mission_proc text. fastjson fills it through
 * setData, and callers read each step's fields through the MissionProcDetailBean getters.
 */
package com.example.antschool.bean.response;

import java.util.List;

/**
 * 任务的 mission_proc（JSON 文本，形如 {"data":[{"p_desc":..,"p_img":..,"p_link":[..]}]}）解析出的做任务步骤
 */
public class MissionProcBean {

	/** JSON 键为 data（页面以 mission_proc 含 "data" 判断是否为步骤列表），由 getList 取出 */
	private List<MissionProcDetailBean> data;

	/**
	 * Returns null when the parsed JSON had no data key, so callers must check before iterating.
	 */
	public List<MissionProcDetailBean> getList() {
		return data;
	}

	public void setData(List<MissionProcDetailBean> data) {
		this.data = data;
	}

	/**
	 * 一个步骤：说明（HTML）、图片和链接
	 */
	public static class MissionProcDetailBean {

		private String p_desc;
		private String p_img;
		private String[] p_link;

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

		public String[] getP_link() {
			return p_link;
		}

		public void setP_link(String[] p_link) {
			this.p_link = p_link;
		}
	}
}
