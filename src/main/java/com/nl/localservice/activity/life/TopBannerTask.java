/*
 * Fetches the top banner data for LifeFragment and stores the raw response in fragment.headJson
 * without parsing it.
 */
package com.nl.localservice.activity.life;

import android.util.Log;

import com.nl.base.http.HttpUtil;
import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.base.utils.AppUtils;

class TopBannerTask extends GenericTask {

    final LifeFragment fragment;

    TopBannerTask(LifeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected TaskResult _doInBackground(TaskParams... params) {
        if (!AppUtils.isNetworkAvailable(fragment.getActivity()))
            return TaskResult.NET_ERROR;
        // headJson is assigned before the "-99" check, so it still holds that value after
        // CANCELLED; a NET_ERROR result leaves it unchanged.
        fragment.headJson = HttpUtil.getRequest("http://api.service.example/portal/inter/topbanner.php");
        Log.i("headJson", fragment.headJson);
        if (fragment.headJson.equals("-99"))
            return TaskResult.CANCELLED;
        return TaskResult.OK;
    }
}
