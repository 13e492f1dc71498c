/*
 * Same shape as UploadPhotoEntity: one imgurl string, null if the reply omits it.
 */
package com.example.antschool.bean.response.entity;

/**
 * 上传学生证返回的 data：imgurl 为学生证图片地址
 */
public class UpdateStudentCertificateEntity {

	private String imgurl;

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
