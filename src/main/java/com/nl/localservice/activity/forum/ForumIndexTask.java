/*
 * Runs the forum index request in the background for the owner's current pageIndex and forumId. It
 * stores the raw response on the owner's jsonResult for the owner to parse, and always reports OK.
 */
package com.nl.localservice.activity.forum;

import com.nl.base.http.HttpUtil;
import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;

class ForumIndexTask
  extends GenericTask
{
  final ForumListActivity owner;
  
  ForumIndexTask(ForumListActivity owner)
  {
    this.owner = owner;
  }
  
  @Override
  protected TaskResult _doInBackground(TaskParams... params)
  {
    this.owner.jsonResult = HttpUtil.getRequest("http://portal.example/site/inter/forum/inter_forumIndex.php?page=" + this.owner.pageIndex + "&id=" + this.owner.forumId);
    return TaskResult.OK;
  }
}
