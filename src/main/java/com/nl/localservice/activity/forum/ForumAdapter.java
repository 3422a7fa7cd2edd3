package com.nl.localservice.activity.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nl.localservice.R;

import java.util.LinkedList;

/**
 * Adapter over "%_%"-joined strings, one string per topic row.
 */
public class ForumAdapter
  extends BaseAdapter
{
  private ViewHolder holder;
  Context context;
  private LinkedList<String> items;
  
  public ForumAdapter(Context paramContext, LinkedList<String> paramLinkedList)
  {
    this.context = paramContext;
    this.items = paramLinkedList;
  }
  
  private void bindItemClick(RelativeLayout paramRelativeLayout, String[] paramArrayOfString, TextView paramTextView)
  {
    paramRelativeLayout.setOnClickListener(new ItemClickListener(this, paramArrayOfString));
  }
  
  @Override
  public int getCount()
  {
    return this.items.size();
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  /**
   * Each item must split into at least six fields, in the order noted below, or the indexing
   * throws.
   */
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // item fields: id, day, topic, count, replies, date
    String[] arrayOfString = ((String)this.items.get(paramInt)).split("%_%");
    // Row views are inflated only once per recycled row, and the holder cached in the tag saves
    // the findViewById calls on reuse.
    if (paramView == null)
    {
      paramView = LayoutInflater.from(this.context.getApplicationContext()).inflate(R.layout.topic_list_item, null);
      this.holder = new ViewHolder(this);
      this.holder.dayView = ((TextView)paramView.findViewById(R.id.day_item));
      this.holder.layout = ((RelativeLayout)paramView.findViewById(R.id.layout));
      this.holder.topicView = ((TextView)paramView.findViewById(R.id.topic_item));
      this.holder.numView = ((TextView)paramView.findViewById(R.id.num_item));
      this.holder.replyView = ((TextView)paramView.findViewById(R.id.reply_item));
      this.holder.dateView = ((TextView)paramView.findViewById(R.id.date_item));
      paramView.setTag(this.holder);
    }
    else
    {
      this.holder = ((ViewHolder)paramView.getTag());
    }
    this.holder.topicView.setText(arrayOfString[2]);
    String str = arrayOfString[0];
    this.holder.dayView.setText(arrayOfString[1]);
    this.holder.numView.setText("\ufffd\u0136\ufffd" + arrayOfString[3]);
    this.holder.replyView.setText("\ufffd\u0638\ufffd" + arrayOfString[4]);
    // The date field must have at least five characters, and its first five are dropped:
    // "2013-05-20" shows as "05-20".
    this.holder.dateView.setText(arrayOfString[5].substring(5));
    // The listener is rebound on every call so that a recycled row opens its current item, not the
    // one it was created for.
    bindItemClick(this.holder.layout, arrayOfString, this.holder.dayView);
    return paramView;
  }
}
