/*
 * Applies the outcome of each ServiceListTask to the fragment. It ends the load-more spinner and
 * rolls the page back after a failed load-more. On success it builds or refreshes the list;
 * otherwise it shows a toast for a network failure, a data failure or an empty result.
 */
package com.nl.localservice.activity.government;

import android.view.View;

import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskListener;
import com.nl.base.task.TaskResult;

class ServiceListListener
  implements TaskListener
{
  final GovFragment owner;
  
  ServiceListListener(GovFragment owner)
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
    // Ends the load-more indicator for every result, including failures.
    this.owner.listView.stopLoadMore();
    // A failed load-more lowers the page again, so the next load-more asks for the same page.
    if (((result == TaskResult.NET_ERROR) || (result == TaskResult.IO_ERROR)) && (this.owner.pageIndex > 1)) {
      this.owner.pageIndex -= 1;
    }
    if (result == TaskResult.OK)
    {
      // The first page builds the adapter through setupList; later pages only hand the grown list
      // to the existing adapter.
      if (this.owner.pageIndex == 1)
      {
        if ((this.owner.serviceBeans != null) && (this.owner.serviceBeans.size() > 0))
        {
          this.owner.loadingView.setVisibility(View.GONE);
          this.owner.setupList();
          // fewer than a full page means there is nothing more to load
          if (this.owner.serviceBeans.size() < 10) {
            this.owner.listView.removeFooterView();
          }
        }
      }
      else {
        this.owner.serviceAdapter.setItems(this.owner.serviceBeans);
      }
    }
    else if (result == TaskResult.NET_ERROR)
    {
      this.owner.showToast("网络连接异常，请检测网络连接");
    }
    else if (result == TaskResult.IO_ERROR)
    {
      this.owner.showToast("获取网络数据异常");
    }
    else if (result == TaskResult.CANCELLED)
    {
      // CANCELLED comes from an empty response: on page 1 it means there are no entries, and on
      // later pages it means there are no more pages.
      if (this.owner.pageIndex == 1) {
        this.owner.showToast("暂无相关信息");
      } else {
        this.owner.showToast("没有更多数据了");
      }
    }
  }
  
  @Override
  public void onPreExecute(GenericTask task) {}
  
  @Override
  public void onProgressUpdate(GenericTask task, Object param) {}
}
