package com.nl.localservice.activity.government;

import android.os.AsyncTask;

import com.nl.base.task.TaskParams;
import com.nl.localservice.attrview.PullRefreshListView;


class ServiceListLoadMoreListener
  implements PullRefreshListView.PullRefreshListViewListener
{
  final GovFragment owner;
  
  ServiceListLoadMoreListener(GovFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onLoadMore()
  {
    // The page number is raised before the request so ServiceListTask reads the next page.
    // ServiceListListener lowers it again when the request fails.
    this.owner.pageIndex += 1;
    ServiceListTask task = new ServiceListTask(this.owner);
    task.setListener(this.owner.listListener);
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new TaskParams());
  }
}
