/*
 * Fetches the forum modules off the main thread and appends each one to the owning fragment's
 * forumTypes as a map of integer id and text. The result is reported as a TaskResult to the task's
 * listener.
 */
package com.nl.localservice.activity.forum;

import com.nl.base.http.HttpUtil;
import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.base.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background task that appends forum modules to the fragment's forumTypes; the request takes no
 * parameters.
 */
class ForumModuleTask
  extends GenericTask
{
  final ForumTypeFragment owner;
  
  ForumModuleTask(ForumTypeFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  protected TaskResult _doInBackground(TaskParams... params)
  {
    // No request is made without a network; the listener gets NET_ERROR instead.
    if (!AppUtils.isNetworkAvailable(this.owner.mContext)) {
      return TaskResult.NET_ERROR;
    }
    String response = HttpUtil.getRequest("http://portal.example/site/inter/forum/forum_module.php");
    // "-99" marks a failed request
    if (response.equals("-99")) {
      return TaskResult.IO_ERROR;
    }
    try
    {
      JSONArray array = new JSONArray(response);
      if (array.length() > 0) {
        for (int i = 0; i < array.length(); i++)
        {
          JSONObject item = array.getJSONObject(i);
          Map row = new HashMap();
          row.put("id", Integer.valueOf(item.getInt("id")));
          row.put("text", item.getString("text"));
          this.owner.forumTypes.add(row);
        }
      }
    }
    catch (JSONException e)
    {
      // A malformed response is only logged. Rows added before the bad element stay, and the task
      // still returns OK.
      e.printStackTrace();
    }
    return TaskResult.OK;
  }
}
