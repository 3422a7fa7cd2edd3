/*
 * Shows images from local file paths in a grid, using the same cell layout as the remote picture
 * grid. Cells are reused through a LocalImageViewHolder kept in the view tag. Loading goes through
 * the shared LoadLocalImage instance, and the adapter adds no click handling.
 */
package com.nl.localservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nl.base.utils.LoadLocalImage;
import com.nl.localservice.R;

import java.util.ArrayList;

public class LocalImageAdapter extends BaseAdapter{
	private ArrayList<String> paths;
	private Context context;
	public LocalImageAdapter(ArrayList<String> paths,Context context){
		this.paths=paths;
		this.context=context;
	}
	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LocalImageViewHolder holder;
		View view = convertView;
		if (view == null) {
			holder = new LocalImageViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_evaluation_gridview, null);
			holder.image = (ImageView) view
					.findViewById(R.id.evaluation_item_gridview_iv);

			view.setTag(holder);
		} else {
			holder = (LocalImageViewHolder) view.getTag();
		}
		// Runs on every bind, new or reused, so a recycled cell is pointed at this position's
		// path.
		LoadLocalImage.getInstance().loadImage(paths.get(position), holder.image);
		return view;
	}

}
