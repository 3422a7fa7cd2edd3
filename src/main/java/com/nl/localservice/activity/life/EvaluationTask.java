/*
 * Fetches the feedback for activity.attractionId and stores it as the only element of
 * EvaluationActivity.evaluations. The response is parsed by JsonUtils as a single EvaluationBean
 * object, not as an array.
 */
package com.nl.localservice.activity.life;

import com.nl.base.http.HttpUtil;
import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.base.utils.AppUtils;
import com.nl.localservice.bean.EvaluationBean;
import com.nl.localservice.image.JsonUtils;

class EvaluationTask extends GenericTask {

    final EvaluationActivity activity;

    EvaluationTask(EvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected TaskResult _doInBackground(TaskParams... params) {
        // With no network the task returns CANCELLED without sending a request.
        if (!AppUtils.isNetworkAvailable(activity)) {
            return TaskResult.CANCELLED;
        }
        String response=HttpUtil.getRequest("http://api.service.example/portal/inter/jingdian/inter_jingdian_feed.php?id="+activity.attractionId);
        if (response.equals("-99"))
            return TaskResult.FAILED;
        try {
        	EvaluationBean evaluation=JsonUtils.fromJson(response,EvaluationBean.class);
            // A null parse result keeps the previous contents. Otherwise the list is cleared
            // first, so it holds exactly one bean. Any parse exception is reported as IO_ERROR.
            if (evaluation != null) {
            	activity.evaluations.clear();
            	activity.evaluations.add(evaluation);
            } 
        } catch (Exception exception) {
            return TaskResult.IO_ERROR;
        }
        return TaskResult.OK;
    }
}
