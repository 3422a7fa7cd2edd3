/*
 * Opens ForumDetailActivity for one forum row, started from the adapter's context, with the row's
 * third field as "name" and its first field as "id".
 */
package com.nl.localservice.activity.forum;

import android.content.Intent;
import android.view.View;

class ItemClickListener
  implements View.OnClickListener
{
  final ForumAdapter adapter;
  private final String[] fields;
  
  ItemClickListener(ForumAdapter adapter, String[] fields)
  {
    this.adapter = adapter;
    this.fields = fields;
  }
  
  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.adapter.context, ForumDetailActivity.class);
    intent.putExtra("name", this.fields[2]);
    intent.putExtra("id", this.fields[0]);
    this.adapter.context.startActivity(intent);
  }
}
