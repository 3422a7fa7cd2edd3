/*
 * Lets the user type feedback and send it through SubmitFeedbackTask, with a waiting view shown
 * while the task runs. The task reads contentEdit and getDeviceInfo from this activity and writes
 * the server reply into response, so these members stay package-visible. The listener below turns
 * each TaskResult into a toast and closes the screen on OK.
 */
package com.nl.localservice.activity.more;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskListener;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.base.widgte.WaitView;
import com.nl.localservice.R;
import com.nl.localservice.activity.base.LSBaseActivity;


public class FeedBackActivity extends LSBaseActivity implements View.OnClickListener {

	private TextView titleView;
	private ImageView backView;// 返回按钮
	/**
	 * Raw server reply, written by SubmitFeedbackTask on its worker thread.
	 */
	String response;
	EditText contentEdit;
	private Button sendButton;
	WaitView waitView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		backView = (ImageView) findViewById(R.id.imgBack);
		backView.setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.etFeedBack);
		sendButton = (Button) findViewById(R.id.btnSendFeedBack);
		sendButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("\u53cd\u9988");
	}

	/**
	 * 获取手机的设备信息
	 */
	String getDeviceInfo(Context context, int infoType) {
		String result = null;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// infoType selects the value: 1 is the device ID, 2 the subscriber ID, 3 Build.MODEL and 4
		// the line number. Any other number gives an empty string. The TelephonyManager getters
		// can return null.
		if (infoType == 1) {
			result = tm.getDeviceId();// 手机的IMEI
		} else if (infoType == 2) {
			result = tm.getSubscriberId();// 手机的IMSI
		} else if (infoType == 3) {
			result = Build.MODEL;
		} else if (infoType == 4) {
			result = tm.getLine1Number();// 手机号
		} else {
			result = "";
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgBack:
				finish();
				break;
			case R.id.btnSendFeedBack:
				// Empty text is refused with a toast before any task is made. Text of spaces only
				// passes here, because isEmpty checks length alone; the task trims it later.
				if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
					SubmitFeedbackTask task = new SubmitFeedbackTask(this);
					task.setListener(listener);
					TaskParams params = new TaskParams();
					// Runs on the thread pool executor so it doesn't queue behind other serial
					// AsyncTasks. The params are empty because the task reads the activity
					// directly.
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
				} else {
					showToast("\u53cd\u9988\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a\u54e6...");
				}
				break;
			default:
				break;
		}
	}

	TaskListener listener = new TaskListener() {
		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {
			// The WaitView is built once and reused for later submissions.
			if (waitView == null) {
				waitView = new WaitView(FeedBackActivity.this);
			}
			waitView.showWaiting(false, R.layout.view_loading);
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			if (waitView != null) {
				waitView.hideWaiting();
			}

			// A result not listed here, such as AUTH_ERROR, hides the waiting view and leaves the
			// screen open with no message.
			if (result == TaskResult.OK) {
				showToast("\u53cd\u9988\u63d0\u4ea4\u6210\u529f");
				finish();
			} else if (result == TaskResult.NET_ERROR) {
				showToast("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u68c0\u6d4b\u7f51\u7edc\u8fde\u63a5");
			} else if (result == TaskResult.CANCELLED) {
				showToast("\u83b7\u53d6\u7f51\u7edc\u6570\u636e\u5f02\u5e38");
			} else if (result == TaskResult.FAILED) {
				showToast("\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
			}
		}

		@Override
		public void onCancelled(GenericTask task) {
		}
	};
}
