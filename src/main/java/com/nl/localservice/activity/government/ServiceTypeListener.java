package com.nl.localservice.activity.government;

import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskListener;
import com.nl.base.task.TaskResult;

/**
 * Builds the drawer's category lists once the categories have loaded.
 */
class ServiceTypeListener
  implements TaskListener
{
  final GovFragment owner;
  
  ServiceTypeListener(GovFragment paramGovFragment)
  {
    this.owner = paramGovFragment;
  }
  
  @Override
  public String getName()
  {
    return null;
  }
  
  @Override
  public void onCancelled(GenericTask paramGenericTask) {}
  
  @Override
  public void onPostExecute(GenericTask paramGenericTask, TaskResult paramTaskResult)
  {
    // Errors show a toast and leave the drawer lists without adapters. CANCELLED is ignored.
    if (paramTaskResult == TaskResult.OK) {
      this.owner.setupCategories();
    } else if (paramTaskResult == TaskResult.NET_ERROR) {
      this.owner.showToast("网络连接异常，请检测网络连接");
    } else if (paramTaskResult == TaskResult.IO_ERROR) {
      this.owner.showToast("获取网络数据异常");
    }
  }
  
  @Override
  public void onPreExecute(GenericTask paramGenericTask) {}
  
  @Override
  public void onProgressUpdate(GenericTask paramGenericTask, Object paramObject) {}
}
