package com.nl.localservice.activity.government;

import android.os.AsyncTask;

import com.nl.base.task.TaskParams;
import com.nl.localservice.attrview.PullRefreshListView;


class ServiceListLoadMoreListener
  implements PullRefreshListView.PullRefreshListViewListener
{
  final GovFragment owner;
  
  ServiceListLoadMoreListener(GovFragment paramGovFragment)
  {
    this.owner = paramGovFragment;
  }
  
  @Override
  public void onLoadMore()
  {
    GovFragment localGovFragment = this.owner;
    // The page number is raised before the request so ServiceListTask reads the next page.
    // ServiceListListener lowers it again when the request fails.
    localGovFragment.pageIndex += 1;
    ServiceListTask localServiceListTask = new ServiceListTask(this.owner);
    localServiceListTask.setListener(this.owner.listListener);
    TaskParams localTaskParams = new TaskParams();
    localServiceListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new TaskParams[] { localTaskParams });
  }
}
