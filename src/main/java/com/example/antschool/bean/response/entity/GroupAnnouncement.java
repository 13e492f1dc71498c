/*
 * Holds one gang announcement. It is parsed from JSON through its setters and written to and read
 * from a Parcel so it can travel inside a Bundle. CREATOR rebuilds it with the private Parcel
 * constructor.
 */
package com.example.antschool.bean.response.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 帮派公告，可放进 Bundle 传给动态页
 */
public class GroupAnnouncement implements Parcelable {

	private String title;
	private String content;
	private String create_time;

	/**
	 * The public no-argument constructor is what JSON parsing uses; the Parcel constructor is
	 * private and is only reached through CREATOR.
	 */
	public GroupAnnouncement() {
	}

	/**
	 * Reads the three strings in the same order writeToParcel writes them; changing one order
	 * without the other swaps fields.
	 */
	private GroupAnnouncement(Parcel in) {
		title = in.readString();
		content = in.readString();
		create_time = in.readString();
	}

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

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(title);
		out.writeString(content);
		out.writeString(create_time);
	}

	public static final Parcelable.Creator<GroupAnnouncement> CREATOR = new Parcelable.Creator<GroupAnnouncement>() {
		public GroupAnnouncement createFromParcel(Parcel in) {
			return new GroupAnnouncement(in);
		}

		public GroupAnnouncement[] newArray(int size) {
			return new GroupAnnouncement[size];
		}
	};
}
