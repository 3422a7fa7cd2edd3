/*
 * Turns a list of encoded strings into forum topic rows. getView splits each string on the "%_%"
 * separator and writes the fields into a row layout. A row is inflated only when no recycled view
 * is given; its child views are then kept in a ViewHolder stored as the view's tag and reused
 * later. Every bind attaches a new ItemClickListener that carries the row's fields and opens that
 * topic's detail screen.
 */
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

public class ForumAdapter
  extends BaseAdapter
{
  /**
   * Holds the holder of the row bound last; getView overwrites it on every call, so it only means
   * something inside that call.
   */
  private ViewHolder holder;
  Context context;
  private LinkedList<String> items;
  
  public ForumAdapter(Context context, LinkedList<String> items)
  {
    this.context = context;
    this.items = items;
  }
  
  private void bindItemClick(RelativeLayout layout, String[] fields, TextView dayView)
  {
    layout.setOnClickListener(new ItemClickListener(this, fields));
  }
  
  @Override
  public int getCount()
  {
    return this.items.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return this.items.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // item fields: id, day, topic, count, replies, date
    String[] fields = this.items.get(position).split("%_%");
    if (convertView == null)
    {
      convertView = LayoutInflater.from(this.context.getApplicationContext()).inflate(R.layout.topic_list_item, null);
      this.holder = new ViewHolder(this);
      this.holder.dayView = ((TextView)convertView.findViewById(R.id.day_item));
      this.holder.layout = ((RelativeLayout)convertView.findViewById(R.id.layout));
      this.holder.topicView = ((TextView)convertView.findViewById(R.id.topic_item));
      this.holder.numView = ((TextView)convertView.findViewById(R.id.num_item));
      this.holder.replyView = ((TextView)convertView.findViewById(R.id.reply_item));
      this.holder.dateView = ((TextView)convertView.findViewById(R.id.date_item));
      convertView.setTag(this.holder);
    }
    else
    {
      this.holder = ((ViewHolder)convertView.getTag());
    }
    this.holder.topicView.setText(fields[2]);
    this.holder.dayView.setText(fields[1]);
    this.holder.numView.setText("\ufffd\u0136\ufffd" + fields[3]);
    this.holder.replyView.setText("\ufffd\u0638\ufffd" + fields[4]);
    // Drops the first five characters of the date field; a field shorter than five characters
    // throws StringIndexOutOfBoundsException.
    this.holder.dateView.setText(fields[5].substring(5));
    // The listener is replaced on every bind, so a recycled row opens the topic it now shows
    // rather than the one it first held.
    bindItemClick(this.holder.layout, fields, this.holder.dayView);
    return convertView;
  }
}
