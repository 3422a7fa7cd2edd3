/*
 * Lists service entries by title only, reusing rows through a ServiceTitleViewHolder kept in the
 * row tag. setItems swaps the list and refreshes the attached view, and a null list counts as
 * empty.
 */
package com.nl.localservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nl.localservice.R;
import com.nl.localservice.bean.ServiceBean;

import java.util.List;

public class ServiceAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ServiceBean> items;

	public ServiceAdapter(Context context, List<ServiceBean> list) {
		items = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the backing list by reference and triggers a redraw; passing null empties the
	 * adapter.
	 */
	public void setItems(List<ServiceBean> list) {
		items = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null rather than failing when no list is set; an out-of-range position still
		// throws from the list itself.
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// When the list is null or empty, the convert view comes back untouched; getCount reports
		// zero in that state.
		if (items != null && items.size() > 0) {
			ServiceBean item = items.get(position);
			ServiceTitleViewHolder holder;

			if (view == null) {
				holder = new ServiceTitleViewHolder();
				view = inflater.inflate(R.layout.item_service_info, null);
				holder.title = (TextView) view.findViewById(R.id.tvServiceInfo2);
				view.setTag(holder);
			} else
				holder = (ServiceTitleViewHolder) view.getTag();

			holder.title.setText(item.getTitle());
		}
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
