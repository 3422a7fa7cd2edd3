/*
 * Page view listing the topics of one forum category. The constructor inflates the list layout and
 * starts a ForumTypeTask on the thread pool, passing this view. When the task finishes, the
 * listener hides the loading indicator and binds whatever the items list then holds. A tap on a
 * row opens ForumListActivity with that row's id.
 */
package com.nl.localservice.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;

import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskListener;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.base.utils.AppUtils;
import com.nl.localservice.R;
import com.nl.localservice.adapter.forum.ForumAdapter;
import com.nl.localservice.attrview.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 每一个类别的文档列表视图
 * 
 */
public class ForumListView extends RelativeLayout {

	private PullRefreshListView listView;
	/**
	 * Row data read by bindAdapter and the click handler. Each map needs an "id" entry. It is
	 * package-private, so ForumTypeTask, which is handed this view, can reach it.
	 */
	List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	Context context;
	String forumId;
	private int pageIndex = 1;
	View loadingView;

	TaskListener taskListener = new TaskListener() {

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {

		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {

		}

		@Override
		public void onCancelled(GenericTask task) {

		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			// Hidden for every result passed here, errors included, so the spinner does not stay
			// up after the task ends.
			loadingView.setVisibility(View.GONE);
			if (result == TaskResult.OK) {
				// An empty result leaves the list with no adapter rather than binding an empty
				// one.
				if (items != null && items.size() > 0) {
					bindAdapter();
				}
			} else if (result == TaskResult.NET_ERROR) {
				AppUtils.showToast(context, "网络连接异常，请检测网络连接");
				return;
			} else if (result == TaskResult.IO_ERROR) {
				AppUtils.showToast(context, "获取网络数据异常");
			}
		}

	};

	public ForumListView(Context context, String forumId) {
		super(context);
		this.context = context;
		this.forumId = forumId;
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.forumlist,
				null);
		listView = (PullRefreshListView) view.findViewById(R.id.goodlistView);
		listView.setPullLoadEnable(true);
		loadingView = view.findViewById(R.id.forum_info_loading);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		view.setLayoutParams(lp);

		// The task starts during construction, before addView below, so the listener can fire
		// while this view is still unattached.
		ForumTypeTask task = new ForumTypeTask(this);
		task.setListener(taskListener);
		TaskParams params = new TaskParams();
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);

		addView(view);

	}

	/**
	 * 绑定数据适配器
	 */
	final void bindAdapter() {
		ForumAdapter adapter = new ForumAdapter(context, items);
		listView.setAdapter(adapter);
		listView.removeFooterView();
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
		// Replaces the empty listener set just above; only this one stays in effect.
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions are shifted by one against items. Position 1 opens items.get(0), and
				// position items.size() + 1, one past the last item row, does nothing.
				if (position == items.size() + 1) {

				} else {
					Intent intent = new Intent(context,
							ForumListActivity.class);
					intent.putExtra("id", items.get(position - 1).get("id")
							.toString());
					context.startActivity(intent);
				}
			}
		});
	}
}
