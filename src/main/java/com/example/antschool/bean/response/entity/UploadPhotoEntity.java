/*
 * Holds the image upload reply data as a single string, null when the key is missing.
 */
package com.example.antschool.bean.response.entity;

/**
 * 上传图片返回的 data：imgurl 为图片地址
 */
public class UploadPhotoEntity {

	private String imgurl;

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
