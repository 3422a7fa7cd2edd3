/*
 * Sends the feedback text and device details to the server on a background thread, and maps the
 * reply to a TaskResult for FeedBackActivity's listener.
 */
package com.nl.localservice.activity.more;

import android.os.Build;

import com.nl.base.http.HttpUtil;
import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.base.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交反馈任务
 */
class SubmitFeedbackTask extends GenericTask {

	final FeedBackActivity activity;

	SubmitFeedbackTask(FeedBackActivity feedBackActivity) {
		this.activity = feedBackActivity;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		// With no network the task returns NET_ERROR before any request is built.
		if (!AppUtils.isNetworkAvailable(activity)) {
			return TaskResult.NET_ERROR;
		}
		Map<String, String> requestParams = new HashMap<String, String>();
		// The text is trimmed here. The device fields use getDeviceInfo codes 3, 4, 1 and 2.
		requestParams.put("content", this.activity.contentEdit.getText().toString().trim());
		requestParams.put("sdk", Build.VERSION.SDK_INT + "");
		requestParams.put("device", activity.getDeviceInfo(activity, 3));
		requestParams.put("phone", activity.getDeviceInfo(activity, 4));
		requestParams.put("imei", activity.getDeviceInfo(activity, 1));
		requestParams.put("imsi", activity.getDeviceInfo(activity, 2));
		activity.response = HttpUtil.postRequest("http://service.example/app/inter/more/inter_feedback.php", requestParams, false, "gb2312");
		// The reply is kept on the activity. "-99" maps to CANCELLED and "no" maps to FAILED; any
		// other reply counts as OK.
		if (activity.response.equals("-99")) {
			return TaskResult.CANCELLED;
		}
		if (activity.response.equals("no")) {
			return TaskResult.FAILED;
		}
		return TaskResult.OK;
	}
}
