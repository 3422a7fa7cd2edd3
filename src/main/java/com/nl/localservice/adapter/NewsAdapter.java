/*
 * Binds news items to list rows: title, summary and date come straight from each bean, while the
 * cover image downloads asynchronously. Each row's image view is tagged with the full cover URL.
 * The download callback finds the view in the owning ListView by that tag, so a row reused for
 * another item before the download ends does not get the wrong picture.
 */
package com.nl.localservice.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nl.base.utils.FileDownloader;
import com.nl.localservice.R;
import com.nl.localservice.bean.NewsBean;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NewsBean> news;
	ListView listView;

	public NewsAdapter(Context context, ArrayList<NewsBean> news, ListView listView) {
		this.context = context;
		this.news = news;
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return news.size();
	}

	@Override
	public Object getItem(int position) {
		return news.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final NewsBean bean = news.get(position);
		NewsViewHolder holder;
		View view = convertView;
		if (view == null) {
			holder = new NewsViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_news_listview, null);
			// 图片
			holder.image = (ImageView) view.findViewById(R.id.news_image);
			// 标题
			holder.title = (TextView) view.findViewById(R.id.news_title);
			// 内容
			holder.content = (TextView) view.findViewById(R.id.news_content);
			// 日期
			holder.date = (TextView) view.findViewById(R.id.news_date);

			view.setTag(holder);
		} else {
			holder = (NewsViewHolder) view.getTag();
		}
		holder.image.setTag("http://service.example/app" + bean.getCover());
		// A recycled view first goes back to the layout's placeholder, so no earlier cover stays.
		holder.image.setImageResource(R.drawable.pic_loading);
		// Only covers containing a dot are fetched, so "a/b.jpg" is fetched and "none" is not; the
		// rest keep the placeholder. Each bind starts a new download with a fresh FileDownloader.
		if (bean.getCover().contains(".")) {
			new FileDownloader().loadDrawable("http://service.example/app"
					+ bean.getCover(), new FileDownloader.ImageCallback() {
				@Override
				public void imageLoaded(Drawable imgDrawable, String key,
						String imageUrl) {
					if (imgDrawable != null) {
						ImageView imageView = (ImageView) listView
								.findViewWithTag(imageUrl);
						// The tag check skips a row that has been rebound to a different URL.
						// Clearing the tag afterwards means a later callback for the same URL
						// finds no view.
						if (imageView != null
								&& imageUrl.equals(imageView.getTag())) {
							imageView.setImageDrawable(imgDrawable);
							imageView.setTag("");
						}
					}
				}
			});
		}
		holder.title.setText(bean.getText());
		holder.content.setText(bean.getRemark());
		holder.date.setText(bean.getDate());

		return view;
	}

}
