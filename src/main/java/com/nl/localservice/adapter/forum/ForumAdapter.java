/*
 * Shows a list of maps as rows of one text line each, taken from the map's "text" entry. getView
 * inflates the row layout only when no recycled view is passed, caches its TextView in a
 * ViewHolder kept as the view's tag, and on every call writes the current item's text into it.
 */
package com.nl.localservice.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nl.localservice.R;

import java.util.List;
import java.util.Map;

/**
 * 论坛-Adapter
 */
public class ForumAdapter extends BaseAdapter {

    //数据源
    private List<Map<String, Object>> items;
    //布局填充器
    private LayoutInflater inflater;

    /**
     * 构造
     * @param context Context对象
     * @param items 数据源
     */
    public ForumAdapter(Context context, List<Map<String, Object>> items) {
               
        // The list is held by reference, so callers change its contents and then call
        // notifyDataSetChanged to redraw.
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 数据源长度
     */
    @Override
    public int getCount() {
        // A null list reports zero rows, and getItem then returns null.
        if (items == null) {
            return  0;
        }
        return this.items.size();
    }

    /**
     * 获取当前位置数据
     * @param position 位置
     * @return 数据
     */
    @Override
    public Object getItem(int position) {
        if (items == null) {
            return null;
        }
        return this.items.get(position);
    }

    /**
     * 获取id
     * @param position 位置
     * @return id
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取视图
     * @param position 位置
     * @param view View对象
     * @param parent ViewGroup对象
     * @return 视图
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        //判断数据源
        if (this.items != null && this.items.size() > 0) {
            //定义
            final ViewHolder viewHolder;
            //判断
            if (view == null) {
                //初始化
                viewHolder = new ViewHolder(this);
                //填充布局
                view = this.inflater.inflate(R.layout.item_forum_listview, null);
                //获取组件
                viewHolder.text = (TextView) view.findViewById(R.id.tvForumInfo);
                //设置标签
                view.setTag(viewHolder);
            } else {
                // A recycled row reuses the holder stored when it was created, which skips the
                // inflate and the lookup.
                viewHolder = (ViewHolder) view.getTag();
                //设置标签
                view.setTag(viewHolder);
            }
            //数据填充
            viewHolder.text.setText(this.items.get(position).get("text").toString());
        }
        // Each map must hold a non-null "text" value, because toString is called on it above. A
        // null or empty list returns the given view unchanged.
        return view;
    }

    /**
     * 刷新
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }    
}
