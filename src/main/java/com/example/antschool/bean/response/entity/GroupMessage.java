/*
 * Holds one gang message with author names, avatar URL, text and time. It is filled from JSON by
 * its setters and can be flattened into a Parcel and rebuilt through CREATOR, so it can be passed
 * in a Bundle.
 */
package com.example.antschool.bean.response.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 帮派留言，可放进 Bundle 传给留言页
 */
public class GroupMessage implements Parcelable {

	private String user_name;
	private String nick_name;
	private String im_url;
	private String content;
	private String create_time;

	public GroupMessage() {
	}

	/**
	 * Reads the five strings in exactly the order writeToParcel writes them. Adding a field means
	 * adding it at the same position in both methods, or later fields shift into the wrong slots.
	 */
	private GroupMessage(Parcel in) {
		user_name = in.readString();
		nick_name = in.readString();
		im_url = in.readString();
		content = in.readString();
		create_time = in.readString();
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getIm_url() {
		return im_url;
	}

	public void setIm_url(String im_url) {
		this.im_url = im_url;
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

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Parcel.writeString accepts null, so fields missing from the JSON survive the round trip
		// as null.
		out.writeString(user_name);
		out.writeString(nick_name);
		out.writeString(im_url);
		out.writeString(content);
		out.writeString(create_time);
	}

	/**
	 * createFromParcel delegates to the private constructor, and newArray lets Parcel rebuild
	 * arrays of messages.
	 */
	public static final Parcelable.Creator<GroupMessage> CREATOR = new Parcelable.Creator<GroupMessage>() {
		public GroupMessage createFromParcel(Parcel in) {
			return new GroupMessage(in);
		}

		public GroupMessage[] newArray(int size) {
			return new GroupMessage[size];
		}
	};
}
