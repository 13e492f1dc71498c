/*
 * Holds one message of the message list as three strings filled by JSON parsing; create_time is
 * kept as text, not parsed into a date.
 */
package com.example.antschool.bean.response.entity;

/**
 * 消息列表中的一条消息
 */
public class MessageEntity {

	private String title;
	private String content;
	private String create_time;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
