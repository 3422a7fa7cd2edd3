/*
 * Feeds a grid with remote pictures: each cell loads one image from a fixed server prefix joined
 * to its stored relative path. Tapping any cell opens the picture activity with the whole list.
 * Cells are inflated once and then reused through a PictureViewHolder kept as the view's tag. The
 * path list is held by reference, so later changes to it show up in counts and taps.
 */
package com.nl.localservice.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nl.localservice.R;
import com.nl.localservice.activity.life.AttractionsPicture;
import com.nl.localservice.image.ImageLoader;

import java.util.ArrayList;

public class AttractionsPictureAdapter extends BaseAdapter {
	Context context;
	ArrayList<String> picturePaths;

	public AttractionsPictureAdapter(Context context,
			ArrayList<String> picturePaths) {
		this.context = context;
		this.picturePaths = picturePaths;
	}

	@Override
	public int getCount() {
		return picturePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return picturePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		PictureViewHolder holder;
		View view = convertView;
		if (view == null) {
			holder = new PictureViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_evaluation_gridview, null);
			holder.image = (ImageView) view
					.findViewById(R.id.evaluation_item_gridview_iv);
			view.setTag(holder);
		} else {
			holder = (PictureViewHolder) view.getTag();
		}
		String path = picturePaths.get(position);
		// The full URL is stored as the tag before loading starts, so a recycled cell carries its
		// current URL rather than the one from its previous position.
		holder.image.setTag("http://service.example/app" + path);
		ImageLoader.loadImage("http://service.example/app" + path,
				holder.image);
		// 查看大图
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty list makes the tap do nothing; otherwise the viewer gets every picture's
				// URL, not just this cell's.
				if (picturePaths.size() > 0) {
					Intent intent = new Intent(context,
							AttractionsPicture.class);
					ArrayList<String> urls = new ArrayList<String>();
					// The URL list is rebuilt from the current paths on every tap, so the viewer
					// gets the same prefixed URLs the cells load, in list order.
					for (String picturePath : picturePaths) {
						urls.add("http://service.example/app" + picturePath);
					}
					// 执行传递数据
					intent.putStringArrayListExtra("picPath_List", urls);

					context.startActivity(intent);
				}
			}
		});
		return view;
	}

}
