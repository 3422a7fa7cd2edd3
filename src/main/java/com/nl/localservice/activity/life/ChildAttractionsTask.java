/*
 * Loads one page of attractions for the category in activity.selectedId into
 * AttractionsChildActivity.attractions. The query carries selectedId, page and a fixed page size
 * of 10, and each element of the JSON array becomes a ChildAttractionsBean. Page 1 replaces the
 * list and later pages append to it, so the activity must set page before the task executes.
 */
package com.nl.localservice.activity.life;

import com.nl.base.http.HttpUtil;
import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.base.utils.AppUtils;
import com.nl.localservice.bean.ChildAttractionsBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChildAttractionsTask extends GenericTask {

    final AttractionsChildActivity activity;

    ChildAttractionsTask(AttractionsChildActivity activity) {
        this.activity = activity;
    }

    @Override
    protected TaskResult _doInBackground(TaskParams... params) {
        if (!AppUtils.isNetworkAvailable(activity)) {
            // With no network the task reports FAILED, the same code as a "-99" response or a
            // parse error.
            return TaskResult.FAILED;
        }
        Map<String, String> paramMap = new HashMap<>();
        String response = HttpUtil.postRequest("http://api.service.example/portal/inter/jingdian/inter_jingdian_list.php?cid="
                + activity.selectedId + "&page=" + activity.page + "&page_size=10", paramMap, false);
        if ("-99".equals(response)) {
            return TaskResult.FAILED;
        }
        try {
            // 解析json
            JSONArray items = new JSONArray(response);
            // The list is cleared only after the array has parsed and is not empty, so an empty or
            // unparsable refresh keeps the old rows. An error inside the loop below, however,
            // leaves a partly filled list.
            if (items.length() > 0) {
                if (activity.page == 1) {
                    activity.attractions.clear();
                }
                for (int i = 0; i < items.length(); i++) {
                    ChildAttractionsBean bean = new ChildAttractionsBean();
                    JSONObject item = items.getJSONObject(i);
                    bean.setDesc(item.getString("remark"));
                    bean.setName(item.getString("text"));
                    bean.setPicPath(item.getString("cover"));
                    bean.setLevel(Double.parseDouble(item.getString("star")));
                    bean.setId(Integer.parseInt(item.getString("id")));
                    activity.attractions.add(bean);
                }
            }
        } catch (JSONException e) {
            return TaskResult.FAILED;
        }
        return TaskResult.OK;
    }
}
