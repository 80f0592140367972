/*
 * Shows UserInfo entries as message rows. Every bind sets the texts and a new click listener
 * again, so a recycled row always reports the message it now shows.
 */
package com.cyralin.youga.marrysecretary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.model.UserInfo;

import java.util.List;

/**
 * Rows of the message list (item_message): each UserInfo's name is the message title, its phone
 * the message text. A tap on a row goes to the MessageSelectListener with that message.
 */
public class MessageAdapter extends BaseAdapter {
	private Context context;
	private List<UserInfo> messages;
	/**
	 * Null until setOnItemSelectListener is called; the null check ignores taps made before then.
	 */
	private MessageSelectListener selectListener;

	public MessageAdapter(Context context, List<UserInfo> messages) {
		this.context = context;
		this.messages = messages;
	}

	public void setOnItemSelectListener(MessageSelectListener listener) {
		this.selectListener = listener;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a missing row is inflated, and no holder is kept, so both TextViews are looked up
		// on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
		}
		final UserInfo message = messages.get(position);
		TextView nameText = (TextView) convertView.findViewById(R.id.tv_name);
		TextView infoText = (TextView) convertView.findViewById(R.id.tv_info);
		nameText.setText(message.getName());
		infoText.setText(message.getPhone());
		// The new listener replaces the row's old one, and it reads the listener field at click
		// time, so a listener set later still receives the tap.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectListener != null) {
					selectListener.onMessageSelected(message);
				}
			}
		});
		return convertView;
	}
}
