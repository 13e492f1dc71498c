/*
 * Builds a tag-submission request. The constructor reads the ticket into _t, and the caller then
 * calls setTagById once for each selected tag, with indexes 0 to 6.
 */
package com.example.antschool.bean.request;

import android.content.Context;

import com.example.antschool.util.UserUtil;

/**
 * 提交用户选择的标签，最多七个，依次放在 tag1 至 tag7
 */
public class DoSubmitTagsRequest extends BaseRequest {

	/**
	 * c and a have no setters in this class, so they always keep these values.
	 */
	private String c = "user";
	private String a = "submitTags";
	private String _t;
	private String tag1;
	private String tag2;
	private String tag3;
	private String tag4;
	private String tag5;
	private String tag6;
	private String tag7;

	public DoSubmitTagsRequest(Context context) {
		super(context);
		set_t(UserUtil.getTicket(context));
	}

	public String getC() {
		return c;
	}

	public String getA() {
		return a;
	}

	public String get_t() {
		return _t;
	}

	public void set_t(String _t) {
		this._t = _t;
	}

	/**
	 * 把第 index 个（从 0 开始）选中的标签 id 放进 tag(index+1)
	 */
	public void setTagById(int index, String tagId) {
		// Indexes map one-to-one to slots: index 2 sets tag3. A repeated index overwrites its
		// slot, slots never set stay null, and an index such as 7 or -1 throws.
		switch (index) {
		case 0:
			tag1 = tagId;
			break;
		case 1:
			tag2 = tagId;
			break;
		case 2:
			tag3 = tagId;
			break;
		case 3:
			tag4 = tagId;
			break;
		case 4:
			tag5 = tagId;
			break;
		case 5:
			tag6 = tagId;
			break;
		case 6:
			tag7 = tagId;
			break;
		default:
			throw new IllegalArgumentException("最多七个标签: " + index);
		}
	}
}
