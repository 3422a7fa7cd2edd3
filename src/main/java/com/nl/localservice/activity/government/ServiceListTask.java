/*
 * Loads one page of services in the background for the fragment's parentId and pageIndex. It adds
 * them to serviceBeans as ServiceBean objects, taking the title from "text" and the content from
 * "remark". The TaskResult it returns drives ServiceListListener.
 */
package com.nl.localservice.activity.government;

import com.nl.base.http.HttpUtil;
import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.base.utils.AppUtils;
import com.nl.localservice.bean.ServiceBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ServiceListTask
  extends GenericTask
{
  final GovFragment owner;
  
  ServiceListTask(GovFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  protected TaskResult _doInBackground(TaskParams... params)
  {
    if (!AppUtils.isNetworkAvailable(this.owner.mContext)) {
      return TaskResult.NET_ERROR;
    }
    Map query = new HashMap();
    query.put("pid", this.owner.parentId);
    query.put("page", String.valueOf(this.owner.pageIndex));
    String response = HttpUtil.getRequest("http://portal.example/site/inter/baike/inter_baike_list.php?pid=" + this.owner.parentId + "&page=" + this.owner.pageIndex);
    // "-99" marks a failed request
    if (response.equals("-99")) {
      return TaskResult.IO_ERROR;
    }
    try
    {
      JSONArray services = new JSONArray(response);
      // An empty array returns CANCELLED before any change, so the list already shown is kept.
      if (services.length() <= 0) {
        return TaskResult.CANCELLED;
      }
      // Page 1 replaces the list; later pages append to what earlier pages loaded.
      if (this.owner.pageIndex == 1) {
        this.owner.serviceBeans.clear();
      }
      for (int i = 0; i < services.length(); i++)
      {
        JSONObject serviceObject = services.getJSONObject(i);
        ServiceBean service = new ServiceBean();
        service.setId(serviceObject.getInt("id"));
        service.setTitle(serviceObject.getString("text"));
        service.setContent(serviceObject.getString("remark"));
        this.owner.serviceBeans.add(service);
      }
    }
    catch (JSONException e)
    {
      // A parse error is only logged and OK is still returned, with any services added before it
      // kept.
      e.printStackTrace();
    }
    return TaskResult.OK;
  }
}
