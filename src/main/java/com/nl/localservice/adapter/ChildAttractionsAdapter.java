/*
 * Lists the child attractions of one group, each row showing a picture, name, star rating and
 * description taken from a ChildAttractionsBean. Rows are recycled through a
 * ChildAttractionsViewHolder tag. Every bind resets the picture to a loading drawable before
 * starting a load from ServerHost plus the bean's picture path. setItems swaps the backing list
 * and refreshes the list.
 */
package com.nl.localservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nl.localservice.R;
import com.nl.localservice.bean.ChildAttractionsBean;
import com.nl.localservice.image.ImageLoader;

import java.util.List;

public class ChildAttractionsAdapter extends BaseAdapter {
    // Base address prepended to picture paths
    private static final String ServerHost = "http://server.example/app";

    private List<ChildAttractionsBean> items;
    private LayoutInflater inflater;

    public ChildAttractionsAdapter(Context context, List<ChildAttractionsBean> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Accepts null, which getCount turns into an empty list.
     */
    public void setItems(List<ChildAttractionsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (items != null && items.size() > 0) {
            ChildAttractionsBean bean = items.get(position);
            ChildAttractionsViewHolder holder;
            // Only a missing convertView triggers inflation and the five view lookups; recycled
            // rows reuse the holder stored in their tag.
            if (convertView == null) {
                holder = new ChildAttractionsViewHolder(this);
                convertView = inflater.inflate(R.layout.item_attractions_child_listview,
                        null);
                holder.pic = (ImageView) convertView.findViewById(R.id.imgAttractionsChildPic);
                holder.name = (TextView) convertView.findViewById(R.id.tvAttractionsChildName);
                holder.commentNum = (TextView) convertView.findViewById(R.id.tvCommentNum);
                holder.desc = (TextView) convertView.findViewById(R.id.tvAttractionsChildDesc);
                holder.rating = (RatingBar) convertView.findViewById(R.id.rbAttractionsChildLevel);
                convertView.setTag(holder);
            } else {
                holder = (ChildAttractionsViewHolder) convertView.getTag();
                convertView.setTag(holder);
            }
            // The tag and the load use the same URL, and the loading drawable is set first so a
            // recycled row doesn't keep showing the previous item's picture.
            holder.pic.setTag(ServerHost + bean.getPicPath());
            holder.pic.setImageResource(R.drawable.pic_loading);
            ImageLoader.loadImage(ServerHost + bean.getPicPath(), holder.pic);
            holder.name.setText(bean.getName());
            // The level is cast to float because RatingBar takes a float rating.
            holder.rating.setRating((float) bean.getLevel());
            holder.desc.setText(bean.getDesc());
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
