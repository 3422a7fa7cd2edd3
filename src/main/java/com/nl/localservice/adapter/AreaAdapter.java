/*
 * Feeds a grid of selectable area entries to an Android adapter view, one item layout per
 * AreaBean. getView inflates a row only when no recycled view is offered, caches its two child
 * views in an AreaViewHolder stored as the view's tag, then rebinds the name and highlight on
 * every call. A bean whose state is 1 gets the selected background and blue text, and any other
 * state gets the unselected look. setAreas swaps the whole list and triggers a refresh.
 */
package com.nl.localservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nl.localservice.R;
import com.nl.localservice.bean.AreaBean;

import java.util.List;

public class AreaAdapter extends BaseAdapter {
    private List<AreaBean> areas;
    private LayoutInflater inflater;
    private Context context;

    public AreaAdapter(Context context, List<AreaBean> items) {
        this.areas = items;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Replaces the backing list and asks attached views to rebind; null is accepted, and getCount
     * then reports an empty grid.
     */
    public void setAreas(List<AreaBean> areas) {
        this.areas = areas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return areas == null ? 0 : areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas == null ? null : areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id refers to a different area once the list is replaced
        // or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (areas != null && areas.size() > 0) {
            AreaBean bean = areas.get(position);
            AreaViewHolder holder;
            if (convertView == null) {
                holder = new AreaViewHolder(this);
                convertView = inflater.inflate(
                        R.layout.item_condition_gridview,
                        null);
                holder.background = (RelativeLayout) convertView.findViewById(R.id.rlConditionSelectBg);
                holder.text = (TextView) convertView.findViewById(R.id.tvConditionSelect);
                convertView.setTag(holder);
            } else {
                holder = (AreaViewHolder) convertView.getTag();
            }
            // The text, background and colour are all set on every bind, because a recycled view
            // still carries the previous item's look; for example, a state-1 cell reused for a
            // state-0 area must be switched back to the unselected drawable.
            holder.text.setText(bean.getName());
            if (bean.getState() == 1) {
                holder.background.setBackgroundResource(R.drawable.condition_selected_bg);
                holder.text.setTextColor(context.getResources().getColor(R.color.blue_lighter));
            } else {
                holder.background.setBackgroundResource(R.drawable.condition_unselected_bg);
                holder.text.setTextColor(context.getResources().getColor(R.color.dark_lighter));
            }

        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
