/*
 * Caches the child views of one forum row so ForumAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.nl.localservice.activity.forum;

import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder
{
  TextView dayView;
  TextView topicView;
  TextView numView;
  TextView replyView;
  TextView dateView;
  RelativeLayout layout;
  final ForumAdapter adapter;
  
  ViewHolder(ForumAdapter adapter)
  {
    this.adapter = adapter;
  }
}
