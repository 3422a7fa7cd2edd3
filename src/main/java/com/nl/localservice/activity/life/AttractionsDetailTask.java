/*
 * Fetches the detail of one attraction in the background and stores it on the owning
 * AttractionsDatils activity. The activity must set attractionId before the task runs, because the
 * GET request is built from it. The JSON body is parsed by JsonUtils into an
 * AttractionsDatailsBean, which is written to activity.detailsBean.
 */
package com.nl.localservice.activity.life;

import android.util.Log;

import com.nl.base.http.HttpUtil;
import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.base.utils.AppUtils;
import com.nl.localservice.bean.AttractionsDatailsBean;
import com.nl.localservice.image.JsonUtils;

class AttractionsDetailTask extends GenericTask {

    final AttractionsDatils activity;

    AttractionsDetailTask(AttractionsDatils activity) {
        this.activity = activity;
    }

    @Override
    protected TaskResult _doInBackground(TaskParams... params) {
        // With no network the task returns CANCELLED without sending any request, so callers get
        // the same result code as for a cancelled task.
        if (!AppUtils.isNetworkAvailable(activity)) {
            return TaskResult.CANCELLED;
        }
        String response = HttpUtil.getRequest("http://api.service.example/portal/inter/jingdian/inter_jingdian_detail.php?id="+activity.attractionId);
        // A response equal to "-99" is reported as FAILED before any parsing is tried.
        if (response.equals("-99"))
            return TaskResult.FAILED;
        try {
        	// A parse error is logged and reported as FAILED; detailsBean keeps its previous value.
        	activity.detailsBean=JsonUtils.fromJson(response, AttractionsDatailsBean.class);
        } catch (Exception e) {
        	Log.e("GSON_PARSE", "gson解析异常");
        	return TaskResult.FAILED;
        }
        return TaskResult.OK;
    }
}
