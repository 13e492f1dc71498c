/*
 * Holds every tag in tag_array; the list is null, not empty, when the reply omits the key.
 */
package com.example.antschool.bean.response.entity;

import java.util.List;

/**
 * 标签信息接口的 data：全部标签
 */
public class TagInfoResponseEntity {

	private List<TagInfoEntity> tag_array;

	public List<TagInfoEntity> getTag_array() {
		return tag_array;
	}

	public void setTag_array(List<TagInfoEntity> tag_array) {
		this.tag_array = tag_array;
	}
}
