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
  
  ForumTypeTask(ForumListView paramForumListView)
  {
    this.owner = paramForumListView;
  }
  
  @Override
  protected TaskResult _doInBackground(TaskParams... paramVarArgs)
  {
    // With no network it returns NET_ERROR and sends no request.
    if (!AppUtils.isNetworkAvailable(this.owner.context)) {
      return TaskResult.NET_ERROR;
    }
    String str = HttpUtil.getRequest("http://portal.example/site/inter/forum/forum_type.php?mod_id=" + this.owner.forumId);
    // "-99" marks a failed request
    if (str.equals("-99")) {
      return TaskResult.IO_ERROR;
    }
    try
    {
      // Each element needs an int "id" and a string "text". A parse error is only logged: rows
      // added before it stay, and the task still returns OK.
      JSONArray localJSONArray = new JSONArray(str);
      if (localJSONArray.length() > 0) {
        for (int i = 0; i < localJSONArray.length(); i++)
        {
          JSONObject localJSONObject = localJSONArray.getJSONObject(i);
          Map localMap = new HashMap();
          localMap.put("id", Integer.valueOf(localJSONObject.getInt("id")));
          localMap.put("text", localJSONObject.getString("text"));
          this.owner.items.add(localMap);
        }
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    return TaskResult.OK;
  }
}
