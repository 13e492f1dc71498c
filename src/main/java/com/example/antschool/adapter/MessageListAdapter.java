/*
 * Binds the user's message entries to rows showing title, content and creation time. A ViewHolder
 * kept in the view tag lets recycled rows skip findViewById. These rows load no images and have no
 * click handling.
 */
package com.example.antschool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.antschool.bean.response.entity.MessageEntity;
import com.rwjh.gui.R;

/**
 * 我的消息列表：标题、内容和时间。
 */
public class MessageListAdapter extends AntAdapter<MessageEntity> {

	public MessageListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_message_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.message_title);
			holder.content = (TextView) convertView.findViewById(R.id.message_content);
			holder.time = (TextView) convertView.findViewById(R.id.message_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three fields are set on each bind, so no text from the recycled row's earlier
		// message remains.
		MessageEntity message = mList.get(position);
		holder.title.setText(message.getTitle());
		holder.content.setText(message.getContent());
		holder.time.setText(message.getCreate_time());
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView content;
		TextView time;
	}
}
