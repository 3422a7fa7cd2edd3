/*
 * Handles the end of a topic detail load by writing into ForumDetailActivity's fields. It appends
 * rows, decides whether more pages may load, and shows and then dismisses the progress dialog. A
 * response of "-99" is treated as a failure, and an empty JSON array as the end of the data.
 */
package com.nl.localservice.activity.forum;

import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskAdapter;
import com.nl.base.task.TaskResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ForumDetailTaskListener extends TaskAdapter {

	
    final ForumDetailActivity activity;

    ForumDetailTaskListener (ForumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getName() {
        return "getWarnData";
    }

    @Override
    public void onPreExecute (GenericTask task) {
        activity.showProgressDialog("查询中，请稍后...");
    }

    @Override
    public void onPostExecute (GenericTask task, TaskResult result) {
        if (result == TaskResult.OK) {
        	if (activity.jsonResult.equals("-99")) {
    			activity.showToast("加载异常，请稍后再试");			
				// The failed page is asked for again on the next load.
				activity.pageIndex = Math.max(1, activity.pageIndex - 1);
				activity.listView.onLoadComplete();
				activity.dismissProgressDialog();
				return;
    		}
        	
        	try {
				JSONArray jsonArray = new JSONArray(activity.jsonResult);
				
				// An empty page ends paging: further loading is disabled, and the adapter is not
				// notified since nothing was added.
				if (jsonArray.length() == 0) {
					activity.listView.setLoadEnable(false);
					activity.listView.onLoadComplete();
					activity.dismissProgressDialog();
					return;
				}
				
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = (JSONObject) jsonArray.get(i);
					// Fields are joined with "%_%" in the order name, pic, time, content. A
					// missing key throws JSONException and stops the loop, keeping the rows
					// already added.
					activity.listItems.add(jsonObject.getString("name")+"%_%"+jsonObject.getString("pic")+"%_%"+jsonObject.getString("time")+"%_%"+jsonObject.getString("content"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
	
			// Loading stays enabled only when the count is one past a multiple of ten and not 1,
			// e.g. 11 or 21. Counts such as 1, 10 or 15 disable it.
			if (activity.listItems.size() % 10 == 1 && activity.listItems.size() != 1){     //表明下面有数据
				activity.listView.onLoadComplete();
				activity.listView.setResultSize(activity.listItems.size());
				activity.adapter.notifyDataSetChanged();
			}
			else{
				activity.listView.setLoadEnable(false);
				activity.listView.onLoadComplete();
				activity.listView.setResultSize(activity.listItems.size());
				activity.adapter.notifyDataSetChanged();
			}
        }
        // For a non-OK result the list is left as it was and only the dialog closes.
        activity.dismissProgressDialog();
    }

    @Override
    public void onProgressUpdate (GenericTask task, Object param) {
        // Do nothing.
    }

    @Override
    public void onCancelled (GenericTask task) {
        // Do nothing.
    }
}
