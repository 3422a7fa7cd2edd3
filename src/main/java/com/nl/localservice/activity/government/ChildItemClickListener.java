/*
 * Handles taps in the right subcategory list. It closes the drawer, makes the tapped subcategory
 * the parentId filter, resets paging and starts a ServiceListTask that reports to the fragment's
 * list listener.
 */
package com.nl.localservice.activity.government;

import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.nl.base.task.TaskParams;


class ChildItemClickListener
  implements AdapterView.OnItemClickListener
{
  final GovFragment owner;
  
  ChildItemClickListener(GovFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // position 0 is the right list's header
    if (position == 0) {
      return;
    }
    this.owner.dlGovment.closeDrawer(Gravity.LEFT);
    this.owner.parentId = String.valueOf(this.owner.childrenBeans.get(position - 1).getId());
    // Page 1 makes ServiceListTask clear the old services before adding the new ones.
    this.owner.pageIndex = 1;
    ServiceListTask task = new ServiceListTask(this.owner);
    task.setListener(this.owner.listListener);
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new TaskParams());
  }
}
