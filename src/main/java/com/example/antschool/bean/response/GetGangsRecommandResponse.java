/*
 * Wraps the recommended-groups list. Each entry has only a group id string and an image URL.
 */
package com.example.antschool.bean.response;

import java.util.List;

/**
 * 帮派大厅推荐帮派的返回：data 为推荐的帮派（页面取前三个）
 */
public class GetGangsRecommandResponse extends BaseResponse {

	private List<GetGangsRecommandResponseBean> data;

	public List<GetGangsRecommandResponseBean> getData() {
		return data;
	}

	public void setData(List<GetGangsRecommandResponseBean> data) {
		this.data = data;
	}

	/**
	 * 推荐的帮派：group_id 为十进制数字串，im_url 为推荐图
	 */
	public static class GetGangsRecommandResponseBean {

		/**
		 * group_id is a String, so it must be parsed, for example with Integer.valueOf, wherever
		 * an int id is needed.
		 */
		private String group_id;
		private String im_url;

		public String getGroup_id() {
			return group_id;
		}

		public void setGroup_id(String group_id) {
			this.group_id = group_id;
		}

		public String getIm_url() {
			return im_url;
		}

		public void setIm_url(String im_url) {
			this.im_url = im_url;
		}
	}
}
