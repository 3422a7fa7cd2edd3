package com.nl.localservice.activity.government;

import com.nl.base.task.TaskParams;
import com.nl.localservice.attrview.PullRefreshListView;

import java.util.concurrent.Executors;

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
    // The page number is raised before the request so ServiceListTask reads the next page. A
    // failed request leaves it raised.
    localGovFragment.pageIndex += 1;
    ServiceListTask localServiceListTask = new ServiceListTask(this.owner);
    localServiceListTask.setListener(this.owner.listListener);
    TaskParams localTaskParams = new TaskParams();
    localServiceListTask.executeOnExecutor(Executors.newFixedThreadPool(7), new TaskParams[] { localTaskParams });
  }
}
