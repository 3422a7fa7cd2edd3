/*
 * Lists service info messages and shades each row by type: type 1 gets a light grey background and
 * any other type white. Rows reuse a ServiceInfoViewHolder from the row tag. setItems swaps the
 * list, and a null list counts as empty.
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
import com.nl.localservice.bean.ServiceInfoBean;

import java.util.List;

public class ServiceInfoAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ServiceInfoBean> items;

	public ServiceInfoAdapter(Context context, List<ServiceInfoBean> list) {
		items = list;
		inflater = LayoutInflater.from(context);
	}

	public void setItems(List<ServiceInfoBean> list) {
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
		// Binding is skipped for a null or empty list, and whatever convert view was passed is
		// returned.
		if (items != null && items.size() > 0) {
			ServiceInfoBean item = items.get(position);
			ServiceInfoViewHolder holder;

			if (view == null) {
				holder = new ServiceInfoViewHolder();
				view = inflater
						.inflate(R.layout.item_service_info_listview, null);
				holder.container = (LinearLayout) view
						.findViewById(R.id.lyServiceInfo);
				holder.message = (TextView) view
						.findViewById(R.id.tvServiceInfo);
				view.setTag(holder);
			} else
				holder = (ServiceInfoViewHolder) view.getTag();

			// Both branches set a colour, so a recycled row never keeps the shade of its previous
			// item; for example, a type-1 row reused for a type-2 item turns white.
			if (item.getType() == 1) {
				holder.container.setBackgroundResource(R.color.grey_lighter);
			} else {
				holder.container.setBackgroundResource(R.color.white);
			}
			holder.message.setText(item.getMsg());
		}
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
