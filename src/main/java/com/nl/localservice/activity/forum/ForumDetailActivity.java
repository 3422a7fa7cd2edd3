/*
 * Shows a paged list of entries for one forum topic, whose id arrives in the "id" extra, and lets
 * a logged-in user add to it. Each load runs a ForumDetailLoadTask, and ForumDetailTaskListener
 * writes the results straight into the package-private fields here. onLoad, the list's load
 * callback, requests the next page.
 */
package com.nl.localservice.activity.forum;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.nl.base.app.BaseActivity;
import com.nl.base.task.TaskListener;
import com.nl.base.task.TaskParams;
import com.nl.localservice.R;
import com.nl.localservice.activity.init.LoginActivity;
import com.nl.localservice.attrview.AutoListView;

import java.util.LinkedList;

public class ForumDetailActivity extends BaseActivity implements
		View.OnClickListener, AutoListView.OnLoadListener {

	/**
	 * Raised by onLoad before each further load and stepped back by the listener after a failed
	 * page, never below 1.
	 */
	int pageIndex = 1;
	String jsonResult = null;
	String topicId = null;

	AutoListView listView;
	LinkedList<String> listItems;
	TopicDetailAdapter adapter;

	private TaskListener taskListener = new ForumDetailTaskListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forumtopiclist);
		// getExtras() is null when the starting intent has no extras, so callers must supply "id".
		topicId = getIntent().getExtras().getString("id");
		
		listItems = new LinkedList<>();
		listView = (AutoListView) findViewById(R.id.listView);
		adapter = new TopicDetailAdapter(ForumDetailActivity.this, listItems,
				listView);
		listView.setAdapter(adapter);
		listView.setOnLoadListener(ForumDetailActivity.this);
		loadTopics();
	}

	private void loadTopics() {
		ForumDetailLoadTask task = new ForumDetailLoadTask(this);
		task.setListener(taskListener);
		TaskParams params = new TaskParams();
		// The thread-pool executor lets this load run alongside other AsyncTasks rather than wait
		// on the default serial executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}

	@Override
	public void onClick(View view) {
		SharedPreferences sharedPreferences = getSharedPreferences("data",
				MODE_PRIVATE);
		// A missing, empty or blank session name counts as logged out and leads to LoginActivity
		// instead.
		String value = sharedPreferences.getString("sessionName", "");

		if (value.trim().length() > 0) {
			Intent intent = new Intent();
			intent.setClass(ForumDetailActivity.this,
					ForumDetailAddActivity.class);
			intent.putExtra("id", topicId);
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setClass(ForumDetailActivity.this,
					LoginActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onLoad() {
		// The net effect is a single increment, e.g. page 1 becomes 2 before the load starts.
		pageIndex = ++pageIndex;
		loadTopics();
	}
}
