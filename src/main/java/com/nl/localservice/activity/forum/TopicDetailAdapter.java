/*
 * List adapter for the posts of a topic, where each item is one string with fields joined by
 * "%_%". getView splits the item and shows field 0 as the name, field 2 as the date and field 3 as
 * the content. Rows reuse inflated views through a TopicDetailViewHolder kept in the view's tag.
 */
package com.nl.localservice.activity.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nl.localservice.R;

import java.util.LinkedList;

public class TopicDetailAdapter extends BaseAdapter {

	private LinkedList<String> items;
	private Context context;
	/**
	 * Overwritten on every getView call, so it only ever refers to the row currently being bound.
	 */
	private TopicDetailViewHolder holder;
	private ListView listView;

	public TopicDetailAdapter(Context context, LinkedList<String> items, ListView listView) {
		this.context = context;
		this.items = items;
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Split on every bind. Example: "a%_%b%_%c%_%d" shows name a, date c and content d, and b
		// is not displayed. An item with fewer than four fields throws at fields[3].
		String[] fields = items.get(position).split("%_%");

		if (convertView == null) {
			// Inflating with a null parent means the root layout params in the XML are not
			// applied.
			convertView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.topic_detail_item,
					null);

			holder = new TopicDetailViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.name_item);
			holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.layout);
			holder.contentView = (TextView) convertView.findViewById(R.id.content_item);
			holder.dateView = (TextView) convertView.findViewById(R.id.date_item);
			convertView.setTag(holder);
		} else {
			holder = (TopicDetailViewHolder) convertView.getTag();
		}

		holder.contentView.setText(fields[3]);
		holder.nameView.setText(fields[0]);
		holder.dateView.setText(fields[2]);

		return convertView;
	}

}
