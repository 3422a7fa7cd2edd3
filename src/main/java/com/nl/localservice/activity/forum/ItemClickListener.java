package com.nl.localservice.activity.forum;

import android.content.Intent;
import android.view.View;

/**
 * Opens ForumDetailActivity for one row, passing field 2 of the split item as "name" and field 0
 * as "id".
 */
class ItemClickListener
  implements View.OnClickListener
{
  final ForumAdapter adapter;
  private final String[] items;
  
  ItemClickListener(ForumAdapter paramForumAdapter, String[] paramArrayOfString)
  {
    this.adapter = paramForumAdapter;
    this.items = paramArrayOfString;
  }
  
  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.adapter.context, ForumDetailActivity.class);
    localIntent.putExtra("name", this.items[2]);
    localIntent.putExtra("id", this.items[0]);
    this.adapter.context.startActivity(localIntent);
  }
}
