/*
 * Renders group messages. Each row shows the poster's avatar through the shared image loader, a
 * display name, the content and the creation time. A ViewHolder is stored in the view tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.example.antschool.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.antschool.bean.response.entity.GroupMessage;
import com.example.antschool.util.UserUtil;
import com.example.antschool.view.CircleImageView;
import com.rwjh.gui.R;

/**
 * 帮派留言的行，和帮派动态共用 adapter_gang_news_or_message 布局。
 */
public class GangMessageAdapter extends AntAdapter<GroupMessage> {

	public GangMessageAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_gang_news_or_message, null);
			holder.photo = (CircleImageView) convertView.findViewById(R.id.photo);
			holder.userName = (TextView) convertView.findViewById(R.id.user_name);
			holder.content = (TextView) convertView.findViewById(R.id.user_news);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			// The else branch below depends on this tag: every convertView that comes back was
			// inflated and tagged here.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GroupMessage message = mList.get(position);
		// This runs on every bind, including recycled rows, so the loader replaces any image left
		// over from the row's old position. The default options show the icon until the new image
		// arrives.
		mLoader.displayImage(message.getIm_url(), holder.photo, displayImageOptions);
		// 没有昵称时显示中间打星号的手机号
		if (TextUtils.isEmpty(message.getNick_name())) {
			holder.userName.setText(UserUtil.getPhoneNumberHideMiddleString(message.getUser_name()));
		} else {
			holder.userName.setText(message.getNick_name());
		}
		holder.content.setText(message.getContent());
		// Every field is set again on each bind, so none of the previous message's text stays on a
		// recycled row.
		holder.time.setText(message.getCreate_time());
		return convertView;
	}

	class ViewHolder {
		CircleImageView photo;
		TextView userName;
		TextView content;
		TextView time;
	}
}
