/*
 * Shows one news item that NewsActivity passes in the intent extras under "News". onCreate finds
 * the views first, because loadData writes to them. loadData fills the date and headline from the
 * NewsBean and loads the cover image when there is one. It then loads the article body into the
 * WebView from a server page keyed by the bean's id.
 */
package com.nl.localservice.activity.life;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskListener;
import com.nl.base.task.TaskResult;
import com.nl.localservice.R;
import com.nl.localservice.activity.base.LSBaseActivity;
import com.nl.localservice.bean.NewsBean;
import com.nl.localservice.image.ImageLoader;

/**
 * @描述:新闻详情界面
 */
public class NewsDatilsActivity extends LSBaseActivity implements View.OnClickListener{
	private TextView headView;
	private TextView timeView;
	private TextView sourceView;
	private ImageView coverImage;
	private WebView webView;
	private TextView contentView;
	private ImageView backButton;
	private NewsBean news;
	
	private void loadData(){
		sourceView.setText("南京生活");
		// The extras must contain a serialized NewsBean under "News"; this code has no fallback
		// when one is missing.
		news=(NewsBean) getIntent().getExtras().getSerializable("News");
		timeView.setText(news.getDate());
		// A cover of exactly "/attach/" counts as no cover, and the image view keeps the
		// visibility its layout gives it. Any other value is appended to the portal base to form
		// the image URL.
		if (!news.getCover().equals("/attach/")) {
			// The tag is set to the exact URL being loaded before the load call.
			coverImage.setTag("http://api.service.example/portal"+news.getCover());
			coverImage.setVisibility(View.VISIBLE);
			ImageLoader.loadImage("http://api.service.example/portal"+news.getCover(), coverImage);
		}
		headView.setText(news.getText());
		// The article body comes from the server page for this id, not from the NewsBean.
		webView.loadUrl("http://api.service.example/portal/inter/inter_news_desc.php?aid="+news.getId());
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
	}

	private void initViews() {
		headView=(TextView) findViewById(R.id.news_head);
		timeView=(TextView) findViewById(R.id.news_time);
		sourceView=(TextView) findViewById(R.id.news_source);
		contentView=(TextView) findViewById(R.id.news_content);
		backButton=(ImageView) findViewById(R.id.imgBack);
		coverImage=(ImageView) findViewById(R.id.news_image);
		webView=(WebView) findViewById(R.id.wvContent);
	}

	TaskListener taskListener = new TaskListener() {
		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onCancelled(GenericTask task) {
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			// OK needs no action here; the other listed results only show a toast.
			if (result == TaskResult.OK) {
				
			} else if (result == TaskResult.NET_ERROR) {
				showToast("网络连接异常，请检测网络连接");
			} else if (result == TaskResult.CANCELLED) {
				showToast("获取网络数据异常");
			} else if (result == TaskResult.IO_ERROR) {
				showToast("解析网络数据错误");
			}
		}

		@Override
		public void onPreExecute(GenericTask task) {

		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBack:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_datils);
		initViews();
		loadData();
		bindListeners();
	}
	
	
}
