/*
 * Shows a pageable news list with pull-to-load-more. onCreate first shows any JSON cached under
 * "news_json" in DataCache, then starts NewsLoadTask for the current page. The task writes
 * newsBeans, hasMore and the cache, and taskListener.onPostExecute then builds or refreshes
 * NewsAdapter on the UI thread. onLoadMore advances page before loading, and the listener steps it
 * back if the load fails. Tapping a row passes the matching NewsBean to NewsDatilsActivity.
 */
package com.nl.localservice.activity.life;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nl.base.memory.DataCache;
import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskListener;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.base.utils.AppUtils;
import com.nl.localservice.R;
import com.nl.localservice.activity.base.LSBaseActivity;
import com.nl.localservice.adapter.NewsAdapter;
import com.nl.localservice.attrview.PullRefreshListView;
import com.nl.localservice.bean.NewsBean;
import com.nl.localservice.image.JsonUtils;

import java.util.ArrayList;

/**
 * @描述:今日头条-新闻列表
 */
public class NewsActivity extends LSBaseActivity implements View.OnClickListener,PullRefreshListView.PullRefreshListViewListener{

	private ImageView backButton;
	private TextView titleView;
	PullRefreshListView newsList;
	ArrayList<NewsBean> newsBeans;
	DataCache dataCache;
	NewsAdapter newsAdapter;
	/**
	 * The 1-based page number that NewsLoadTask reads when it builds the request; it changes only
	 * in onLoadMore and in the rollback after a failure.
	 */
	int page=1;
	/**
	 * NewsLoadTask sets this to false when a page parses to an empty list; onPostExecute then
	 * shows the end-of-data toast and removes the footer.
	 */
	boolean hasMore=true;
	
	private void loadNews(){
		 NewsLoadTask loadTask=new NewsLoadTask(this);
		 loadTask.setListener(taskListener);
		 // The task runs on the thread pool executor so it does not wait behind other AsyncTasks
		 // on the default serial executor.
		 loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new TaskParams());
	}
	
	private void bindListeners() {
		backButton.setOnClickListener(this);
		newsList.setPullRefreshListViewListener(this);
		newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(NewsActivity.this,NewsDatilsActivity.class);
				Bundle bundle=new Bundle();
				// Position 0 is the list header, so row p is newsBeans index p - 1. NewsDatilsActivity
				// reads the bean back under the same "News" key.
				bundle.putSerializable("News", newsBeans.get(position - 1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 初始化视图控件
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.imgBack);
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("今日头条");
		newsList=(PullRefreshListView) findViewById(R.id.new_list);
		newsList.setPullLoadEnable(true);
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
			// The load-more indicator is stopped first so that it ends whatever the result is.
			newsList.stopLoadMore();
			// A failed later page is asked for again on the next load-more.
			if (result != TaskResult.OK && page > 1) {
				page--;
			}
			if (result == TaskResult.OK) {
				// Page 1 gets a new adapter built on the current newsBeans, because NewsLoadTask
				// may have replaced it with a new list object.
				if (page==1) {
					if (newsBeans.size()>0) {
						newsAdapter=new NewsAdapter(NewsActivity.this, newsBeans,newsList);
						newsList.setAdapter(newsAdapter);
						// Fewer than 10 items on the first page means there is no next page, so
						// the load-more footer is removed; 10 matches the page_size that
						// NewsLoadTask requests.
						if (newsBeans.size()<10) {
							newsList.removeFooterView();
						}
					}
				}else {
					// Later pages are appended to the same list, so notifying the existing adapter
					// is enough.
					if (hasMore) {
						newsAdapter.notifyDataSetChanged();
					}else {
						AppUtils.showToast(NewsActivity.this, "没有更多数据了");
						newsList.removeFooterView();
					}
				}
			}else if (result == TaskResult.FAILED) {
				// FAILED comes from NewsLoadTask's offline check, CANCELLED from a "-99" response
				// and IO_ERROR from a parse error.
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
		setContentView(R.layout.activity_news);
		newsBeans=new ArrayList<>();
		initViews();
		dataCache=DataCache.get(this);
		String newsJson=dataCache.getAsString("news_json");
		if (newsJson!=null) {
			try {
				// If the cached JSON fails to parse, the exception is ignored and newsBeans stays
				// the empty list created above, so the adapter is still set.
				newsBeans=(ArrayList<NewsBean>) JsonUtils.fromJsonList(newsJson, NewsBean.class);
			} catch (Exception e) {
			}
			newsAdapter=new NewsAdapter(this, newsBeans,newsList);
			newsList.setAdapter(newsAdapter);
		}
		// Loading starts after the cached list is on screen, so the network result replaces or
		// extends it in onPostExecute.
		loadNews();
		bindListeners();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the load, and onPostExecute decrements it again if the load
		// fails.
		page++;
		loadNews();
	}

}
