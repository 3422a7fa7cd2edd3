/*
 * Screen for posting a new forum topic. The send button requires a non-empty title and content,
 * shows a progress dialog and starts TopicPostRunnable on a new thread. That runnable reports back
 * through handler, which closes the dialog and then either finishes the screen or shows a failure
 * toast.
 */
package com.nl.localservice.activity.forum;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.nl.base.app.BaseActivity;
import com.nl.localservice.R;

/**
 * 发表新话题，"id"为所属论坛类别
 */
public class ForumAddActivity extends BaseActivity implements View.OnClickListener {

	String typeId;
	int status;

	private EditText topicEdit;
	private EditText contentEdit;
	private Button sendButton;

	/**
	 * TopicPostRunnable发来的结果：1成功，其他失败
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The dialog is closed before either outcome, so it never outlives the request.
			dismissProgressDialog();
			if (msg.what == 1) {
				showToast("话题发表成功");
				finish();
			} else {
				showToast("话题发表失败，请稍后再试");
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forum_add);
		typeId = getIntent().getStringExtra("id");
		topicEdit = (EditText) findViewById(R.id.etForumTopic);
		contentEdit = (EditText) findViewById(R.id.etForumContent);
		sendButton = (Button) findViewById(R.id.btnForumSend);
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Both fields are trimmed, so input of only spaces counts as empty.
		String topic = topicEdit.getText().toString().trim();
		String content = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(topic)) {
			showToast("话题标题不能为空哦...");
			return;
		}
		if (TextUtils.isEmpty(content)) {
			showToast("话题内容不能为空哦...");
			return;
		}
		showProgressDialog("发表中，请稍后...");
		new Thread(new TopicPostRunnable(this, topic, content, "",
				"http://portal.example/site/inter/forum/inter_addTopic.php")).start();
	}
}
