/*
 * Background task that requests one page of a forum topic's content over HTTP, using the
 * activity's page index and topic id, and stores the raw response on that activity.
 */
package com.nl.localservice.activity.forum;

import com.nl.base.http.HttpUtil;
import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;

/**
 * 论坛详情
 */
class ForumDetailLoadTask extends GenericTask {

	final ForumDetailActivity activity;

	ForumDetailLoadTask(ForumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		String urlStr = "http://localservice.example/inter/forum/inter_viewContent.php?page="
					+ activity.pageIndex + "&id=" + activity.topicId;
		// Always reports OK, whatever came back; the outcome is left in jsonResult for the
		// activity.
		activity.jsonResult = HttpUtil.getRequest(urlStr);
		return TaskResult.OK;
	}

}
