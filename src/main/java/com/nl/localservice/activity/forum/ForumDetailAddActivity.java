/*
 * Screen for replying to a topic. The send button rejects empty content, shows a progress dialog
 * and runs ReplyPostRunnable on a new thread. Its result message arrives in handler.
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
 * 回复话题，"id"为所回复的话题
 */
public class ForumDetailAddActivity extends BaseActivity implements View.OnClickListener {

	String typeId;
	int status;

	private EditText contentEdit;
	private Button sendButton;

	/**
	 * ReplyPostRunnable发来的结果：1成功，其他失败
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A what value of 1 finishes the screen; any other value keeps the typed reply on
			// screen so it can be sent again.
			dismissProgressDialog();
			if (msg.what == 1) {
				showToast("回复成功");
				finish();
			} else {
				showToast("回复失败，请稍后再试");
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forum_detail_add);
		typeId = getIntent().getStringExtra("id");
		contentEdit = (EditText) findViewById(R.id.etReplyContent);
		sendButton = (Button) findViewById(R.id.btnReplySend);
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Trimmed, so a reply of only whitespace is rejected.
		String content = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			showToast("回复内容不能为空哦...");
			return;
		}
		showProgressDialog("回复中，请稍后...");
		// ReplyPostRunnable以content作为回复内容提交
		new Thread(new ReplyPostRunnable(this, content, content,
				"http://localservice.example/inter/forum/inter_addReply.php")).start();
	}
}
