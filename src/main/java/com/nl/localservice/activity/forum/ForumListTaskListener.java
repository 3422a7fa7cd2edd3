/*
 * Handles the end of a forum page load by writing into ForumListActivity's fields. A response of
 * "-99" steps the page back, an empty array ends paging with a notice, and otherwise each topic is
 * appended as one joined string. It then decides from the row count whether another page may load,
 * and it dismisses the progress dialog on every path.
 */
package com.nl.localservice.activity.forum;

import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskAdapter;
import com.nl.base.task.TaskResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ForumListTaskListener extends TaskAdapter {

	
    final ForumListActivity activity;

    ForumListTaskListener (ForumListActivity activity) {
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
    			activity.showToast("话题加载异常，请稍后再试");			
				// The failed page is asked for again on the next load.
				activity.pageIndex = Math.max(1, activity.pageIndex - 1);
				activity.listView.onLoadComplete();
				activity.dismissProgressDialog();
				return;
    		}
        	
        	try {
				JSONArray jsonArray = new JSONArray(activity.jsonResult);
				
				if (jsonArray.length() == 0) {
					activity.listView.setLoadEnable(false);
					activity.listView.onLoadComplete();
					activity.showToast("没有更多话题了。");
					activity.dismissProgressDialog();
					return;
				}
				
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = (JSONObject) jsonArray.get(i);
					// Fields are joined with "%_%" in the order id, name, topic, view, reply,
					// datetime. A missing key throws JSONException, ending the loop with the rows
					// already added.
					activity.listItems.add(jsonObject.getString("id")+"%_%"+jsonObject.getString("name")+"%_%"+jsonObject.getString("topic")+"%_%"+jsonObject.getString("view")+"%_%"+jsonObject.getString("reply")+"%_%"+jsonObject.getString("datetime"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
	
			// Full pages of ten mean more may follow, e.g. 20 rows keep loading on. 23 rows, or a
			// page cut short by a JSON error, show the notice and disable loading.
			if (activity.listItems.size() % 10 == 0){     //表明下面有数据
				activity.listView.onLoadComplete();
				activity.listView.setResultSize(activity.listItems.size());
				activity.adapter.notifyDataSetChanged();
			}
			else {
				activity.showToast("没有更多话题了。");
				activity.listView.setLoadEnable(false);
				activity.listView.onLoadComplete();
				activity.listView.setResultSize(activity.listItems.size());
				activity.adapter.notifyDataSetChanged();
			}
        }
        // Also reached for non-OK results, which leave the list unchanged.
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
