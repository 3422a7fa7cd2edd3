/*
 * Lists service sub-entries as text rows that all share one fixed background drawable, reusing
 * rows through a ServiceChildInfoViewHolder in the row tag. It is built like the service info
 * adapter, with a null list counted as empty and the list replaced through setItems, but it has no
 * per-item styling.
 */
package com.nl.localservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nl.localservice.R;
import com.nl.localservice.bean.ServiceChildInfoBean;

import java.util.List;

public class ServiceChildInfoAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ServiceChildInfoBean> items;

	public ServiceChildInfoAdapter(Context context,
			List<ServiceChildInfoBean> list) {
		items = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Swapping the list reference and then notifying makes the list ask again for its count and
	 * rows.
	 */
	public void setItems(List<ServiceChildInfoBean> list) {
		items = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A null or empty list skips binding and returns the convert view as given.
		if (items != null && items.size() > 0) {
			ServiceChildInfoBean item = items.get(position);
			ServiceChildInfoViewHolder holder;

			if (view == null) {
				holder = new ServiceChildInfoViewHolder();
				view = inflater
						.inflate(R.layout.item_service_info_listview, null);
				holder.container = (LinearLayout) view
						.findViewById(R.id.lyServiceInfo);
				holder.message = (TextView) view
						.findViewById(R.id.tvServiceInfo);
				view.setTag(holder);
			} else
				holder = (ServiceChildInfoViewHolder) view.getTag();

			// The background is set on every bind, not only at inflation, so each row, new or
			// recycled, carries the same drawable.
			holder.container
					.setBackgroundResource(R.drawable.item_service_info_listview_bg);
			holder.message.setText(item.getMsg());
		}
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
