/*
 * Fetches the whole category tree in one background request and appends it to the fragment's
 * serviceInfoBeans. Each top-level element becomes a ServiceInfoBean with an id and a message, and
 * its "children" array becomes ServiceChildInfoBean entries. ServiceTypeListener then builds the
 * drawer lists from it.
 */
package com.nl.localservice.activity.government;

import com.nl.base.http.HttpUtil;
import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.base.utils.AppUtils;
import com.nl.localservice.bean.ServiceChildInfoBean;
import com.nl.localservice.bean.ServiceInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ServiceTypeTask
  extends GenericTask
{
  final GovFragment owner;
  
  ServiceTypeTask(GovFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  protected TaskResult _doInBackground(TaskParams... params)
  {
    // Without a network no request is made and NET_ERROR is returned.
    if (!AppUtils.isNetworkAvailable(this.owner.mContext)) {
      return TaskResult.NET_ERROR;
    }
    String response = HttpUtil.getRequest("http://portal.example/site/inter/baike/inter_baike_type.php");
    // "-99" marks a failed request
    if (response.equals("-99")) {
      return TaskResult.IO_ERROR;
    }
    try
    {
      JSONArray categories = new JSONArray(response);
      if (categories.length() > 0) {
        for (int j = 0; j < categories.length(); j++)
        {
          JSONObject categoryObject = categories.getJSONObject(j);
          ServiceInfoBean category = new ServiceInfoBean();
          category.setId(categoryObject.getInt("id"));
          category.setMsg(categoryObject.getString("text"));
          // Each category gets its own list, so a category with an empty children array still gets
          // an empty list rather than none.
          List<ServiceChildInfoBean> children = new ArrayList();
          // A category without a "children" key throws JSONException, which stops parsing at that
          // category.
          JSONArray childArray = categoryObject.getJSONArray("children");
          if (childArray.length() > 0) {
            for (int i = 0; i < childArray.length(); i++)
            {
              JSONObject childObject = childArray.getJSONObject(i);
              ServiceChildInfoBean child = new ServiceChildInfoBean();
              child.setId(childObject.getInt("id"));
              child.setMsg(childObject.getString("text"));
              children.add(child);
            }
          }
          category.setChildren(children);
          this.owner.serviceInfoBeans.add(category);
        }
      }
    }
    catch (JSONException e)
    {
      // Categories added before a parse error stay, and OK is still returned.
      e.printStackTrace();
    }
    return TaskResult.OK;
  }
}
