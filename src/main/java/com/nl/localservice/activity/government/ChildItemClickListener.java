package com.nl.localservice.activity.government;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.nl.base.task.TaskParams;
import com.nl.localservice.bean.ServiceChildInfoBean;


class ChildItemClickListener
  implements AdapterView.OnItemClickListener
{
  final GovFragment owner;
  
  ChildItemClickListener(GovFragment paramGovFragment)
  {
    this.owner = paramGovFragment;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // position 0 is the right list's header
    if (paramInt == 0) {
      return;
    }
    // Closes the left drawer before the new list loads.
    this.owner.dlGovment.closeDrawer(3);
    // Position minus 1 skips the right list's header.
    this.owner.parentId = String.valueOf(((ServiceChildInfoBean)this.owner.childrenBeans.get(paramInt - 1)).getId());
    // A new category restarts at page 1, so ServiceListTask clears the old items before adding the
    // new ones.
    this.owner.pageIndex = 1;
    ServiceListTask localServiceListTask = new ServiceListTask(this.owner);
    localServiceListTask.setListener(this.owner.listListener);
    TaskParams localTaskParams = new TaskParams();
    localServiceListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new TaskParams[] { localTaskParams });
  }
}
