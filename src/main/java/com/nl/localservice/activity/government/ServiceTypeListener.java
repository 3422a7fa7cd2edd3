/*
 * Reacts to ServiceTypeTask. On OK it builds the category lists through setupCategories, and on a
 * network or request failure it shows a toast; any other result is ignored.
 */
package com.nl.localservice.activity.government;

import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskListener;
import com.nl.base.task.TaskResult;

class ServiceTypeListener
  implements TaskListener
{
  final GovFragment owner;
  
  ServiceTypeListener(GovFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  public String getName()
  {
    return null;
  }
  
  @Override
  public void onCancelled(GenericTask task) {}
  
  @Override
  public void onPostExecute(GenericTask task, TaskResult result)
  {
    // setupCategories checks for an empty category list itself, so OK with no categories builds
    // nothing.
    if (result == TaskResult.OK) {
      this.owner.setupCategories();
    } else if (result == TaskResult.NET_ERROR) {
      this.owner.showToast("网络连接异常，请检测网络连接");
    } else if (result == TaskResult.IO_ERROR) {
      this.owner.showToast("获取网络数据异常");
    }
  }
  
  @Override
  public void onPreExecute(GenericTask task) {}
  
  @Override
  public void onProgressUpdate(GenericTask task, Object param) {}
}
