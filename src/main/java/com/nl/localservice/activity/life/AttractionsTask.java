/*
 * Loads the attraction categories in the background and fills two lists on AttractionsActivity.
 * The POST response is a JSON array of groups, each with id, text and a children array, and every
 * child becomes a ChildAttractionsBean. A group whose text is "Top" adds its children to
 * activity.childAttractions. Every other group becomes an AttractionsBean appended to
 * activity.attractions. Neither list is cleared here, so each run appends to what is already
 * there.
 */
package com.nl.localservice.activity.life;

import com.nl.base.http.HttpUtil;
import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.base.utils.AppUtils;
import com.nl.localservice.bean.AttractionsBean;
import com.nl.localservice.bean.ChildAttractionsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AttractionsTask extends GenericTask {

    final AttractionsActivity activity;

    AttractionsTask(AttractionsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected TaskResult _doInBackground(TaskParams... params) {
        // With no network the task returns NET_ERROR before any request is made.
        if (!AppUtils.isNetworkAvailable(activity)) {
            return TaskResult.NET_ERROR;
        }
        String response = HttpUtil.postRequest("http://api.service.example/portal/inter/jingdian/inter_jingdian.php",
                new HashMap<String, String>(), false);
        if ("-99".equals(response)) {
            return TaskResult.FAILED;
        }
        try {
            // A JSONException, such as a missing key, returns FAILED, but groups already handled
            // before the error stay in the activity's lists.
            JSONArray groups = new JSONArray(response);
            if (groups.length() > 0) {
                for (int i = 0; i < groups.length(); i++) {
                    JSONObject object = groups.getJSONObject(i);
                    int id = object.getInt("id");
                    String text = object.getString("text");
                    JSONArray childArray = object.getJSONArray("children");
                    List<ChildAttractionsBean> childList = new ArrayList<>();
                    if (childArray.length() != 0) {
                        for (int j = 0; j < childArray.length(); j++) {
                            ChildAttractionsBean child = new ChildAttractionsBean();
                            JSONObject childObj = childArray.getJSONObject(j);
                            child.setDesc(childObj.getString("remark"));
                            child.setName(childObj.getString("text"));
                            child.setPicPath(childObj.getString("cover"));
                            // The star and id values are read as strings and then parsed into a
                            // double and an int.
                            child.setLevel(Double.parseDouble(childObj.getString("star")));
                            child.setId(Integer.parseInt(childObj.getString("id")));
                            childList.add(child);
                        }
                    }
                    // Example: the groups
                    // [{text:"Top",children:[a,b]},{id:3,text:"Parks",children:[c]}] add a and b
                    // to childAttractions, and add one AttractionsBean with id 3 and name Parks
                    // holding [c] to attractions.
                    if ("Top".equals(text)) {
                        activity.childAttractions.addAll(childList);
                    } else {
                        AttractionsBean bean = new AttractionsBean();
                        bean.setId(id);
                        bean.setName(text);
                        bean.setAttractions(childList);
                        activity.attractions.add(bean);
                    }
                }
            }
        } catch (JSONException e) {
            return TaskResult.FAILED;
        }
        return TaskResult.OK;
    }
}
