/*
 * Fetches the four newest news entries for LifeFragment and stores the raw JSON in
 * fragment.newsJson, leaving parsing to the fragment. No network gives NET_ERROR, a "-99" body
 * gives CANCELLED, and any other body is OK even if it is not valid JSON.
 */
package com.nl.localservice.activity.life;

import android.util.Log;

import com.nl.base.http.HttpUtil;
import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.base.utils.AppUtils;

class NewsListTask extends GenericTask {

    final LifeFragment fragment;

    NewsListTask(LifeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected TaskResult _doInBackground(TaskParams... params) {
        if (!AppUtils.isNetworkAvailable(fragment.getActivity()))
            return TaskResult.NET_ERROR;
        fragment.newsJson = HttpUtil.getRequest("http://api.service.example/portal/inter/inter_news_list.php?page_size=4");
        // The body is stored on the fragment before it is checked, so newsJson still holds "-99"
        // after a CANCELLED result.
        Log.i("news_Json", fragment.newsJson);
        if (fragment.newsJson.equals("-99"))
            return TaskResult.CANCELLED;
        return TaskResult.OK;
    }
}
