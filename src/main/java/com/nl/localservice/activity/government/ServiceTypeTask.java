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

/**
 * Loads the two-level category tree into the fragment's serviceInfoBeans.
 */
class ServiceTypeTask
  extends GenericTask
{
  final GovFragment owner;
  
  ServiceTypeTask(GovFragment paramGovFragment)
  {
    this.owner = paramGovFragment;
  }
  
  @Override
  protected TaskResult _doInBackground(TaskParams... paramVarArgs)
  {
    if (!AppUtils.isNetworkAvailable(this.owner.mContext)) {
      return TaskResult.NET_ERROR;
    }
    String str = HttpUtil.getRequest("http://portal.example/site/inter/baike/inter_baike_type.php");
    // "-99" marks a failed request
    if (str.equals("-99")) {
      return TaskResult.IO_ERROR;
    }
    try
    {
      JSONArray localJSONArray = new JSONArray(str);
      // Categories are appended without clearing, so this relies on running only while the list is
      // empty, which GovFragment checks first.
      if (localJSONArray.length() > 0) {
        for (int j = 0; j < localJSONArray.length(); j++)
        {
          JSONObject localJSONObject = localJSONArray.getJSONObject(j);
          ServiceInfoBean localServiceInfoBean = new ServiceInfoBean();
          localServiceInfoBean.setId(localJSONObject.getInt("id"));
          localServiceInfoBean.setMsg(localJSONObject.getString("text"));
          List<ServiceChildInfoBean> localList = new ArrayList();
          // Every category needs a "children" array. An empty array gives an empty child list, not
          // null.
          JSONArray localChildArray = localJSONObject.getJSONArray("children");
          if (localChildArray.length() > 0) {
            for (int i = 0; i < localChildArray.length(); i++)
            {
              JSONObject localChildObject = localChildArray.getJSONObject(i);
              ServiceChildInfoBean localServiceChildInfoBean = new ServiceChildInfoBean();
              localServiceChildInfoBean.setId(localChildObject.getInt("id"));
              localServiceChildInfoBean.setMsg(localChildObject.getString("text"));
              localList.add(localServiceChildInfoBean);
            }
          }
          // The children are attached before the parent enters the shared list, so no partly built
          // category is added.
          localServiceInfoBean.setChildren(localList);
          this.owner.serviceInfoBeans.add(localServiceInfoBean);
        }
      }
    }
    catch (JSONException localJSONException)
    {
      // A parse error is logged; categories finished before it are kept and OK is still returned,
      // so the drawer may show only part of the tree.
      localJSONException.printStackTrace();
    }
    return TaskResult.OK;
  }
}
