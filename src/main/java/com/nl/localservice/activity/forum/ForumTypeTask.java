/*
 * Fetches the forum types of the module chosen by the owner view's forumId and appends each one to
 * the owner's items as a map of integer id and text. The result code tells the listener whether
 * the network failed, the request failed, or neither.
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
 * Background task that appends forum type entries for the owner's forumId to the owner's items.
 */
class ForumTypeTask
  extends GenericTask
{
  final ForumListView owner;
  
  ForumTypeTask(ForumListView owner)
  {
    this.owner = owner;
  }
  
  @Override
  protected TaskResult _doInBackground(TaskParams... params)
  {
    // Returns NET_ERROR before any request when no network is available.
    if (!AppUtils.isNetworkAvailable(this.owner.context)) {
      return TaskResult.NET_ERROR;
    }
    String response = HttpUtil.getRequest("http://portal.example/site/inter/forum/forum_type.php?mod_id=" + this.owner.forumId);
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
          this.owner.items.add(row);
        }
      }
    }
    catch (JSONException e)
    {
      // Parse errors are only logged: entries added before the failing element remain, and OK is
      // returned.
      e.printStackTrace();
    }
    return TaskResult.OK;
  }
}
