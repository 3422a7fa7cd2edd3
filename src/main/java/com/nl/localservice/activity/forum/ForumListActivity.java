/*
 * Shows a paged list of topics in one forum, whose id arrives in the "id" extra, and lets a
 * logged-in user start a new topic. ForumIndexTask fetches each page, and ForumListTaskListener
 * writes the results into the package-private fields here. onLoad asks for the next page. The back
 * key first closes the info panel when it is showing, and only otherwise finishes the activity.
 */
package com.nl.localservice.activity.forum;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.nl.base.app.BaseActivity;
import com.nl.base.task.TaskListener;
import com.nl.base.task.TaskParams;
import com.nl.localservice.R;
import com.nl.localservice.activity.init.LoginActivity;
import com.nl.localservice.attrview.AutoListView;

import java.util.LinkedList;

public class ForumListActivity extends BaseActivity implements View.OnClickListener,
		AutoListView.OnLoadListener {

	/**
	 * Page of the next request. onLoad raises it, and the listener steps it back after a failed
	 * page, never below 1.
	 */
	int pageIndex = 1;
	String forumId = null;
	String jsonResult = null;

	AutoListView listView;
	LinkedList<String> listItems;
	ForumAdapter adapter;

	private TaskListener taskListener = new ForumListTaskListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forumtopiclist);
		Bundle b = getIntent().getExtras();
		// Any value type works here since toString is used, but an "id" extra is required.
		forumId = b.get("id").toString();
		
		listItems = new LinkedList<String>();
		listView = (AutoListView) findViewById(R.id.listView);
		adapter = new ForumAdapter(ForumListActivity.this, listItems);
		listView.setAdapter(adapter);
		listView.setOnLoadListener(ForumListActivity.this);
		loadTopics();
	}

	private void loadTopics() {
		ForumIndexTask task = new ForumIndexTask(this);
		task.setListener(taskListener);
		TaskParams params = new TaskParams();
		// The thread-pool executor lets each page load run alongside other AsyncTasks.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}

	@Override
	public void onClick(View view) {
		SharedPreferences sharedPreferences = getSharedPreferences("data",
				MODE_PRIVATE);
		String value = sharedPreferences.getString("sessionName", "");

		if (value.trim().length() > 0) {
			Intent intent = new Intent();
			intent.setClass(ForumListActivity.this,
					ForumAddActivity.class);
			intent.putExtra("id", forumId);//添加一个话题
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setClass(ForumListActivity.this, LoginActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onLoad() {
		pageIndex = ++pageIndex;
		loadTopics();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = false;
		
		// Only the first down event of a back press is handled here. Repeats and every other
		// event, including key-up, go to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			RelativeLayout info = (RelativeLayout) findViewById(R.id.info);	
			if (info.getVisibility() == View.VISIBLE) {
				info.setVisibility(View.GONE);				
			} else {				
				finish();
			}
			// Returning true marks the press as consumed.
			flag = true;
		} else {
			return super.dispatchKeyEvent(event);
		}
		return flag;
	}
}
