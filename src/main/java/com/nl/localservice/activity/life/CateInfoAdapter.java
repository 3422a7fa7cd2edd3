/*
 * Adapts a list of CateInfoBean items to an adapter view, where each cell shows the item's name
 * and icon resource. Click handling belongs to the owning LifeFragment: getView passes each cell's
 * pl_list_tyle layout and its bean to fragment.bindCateClick, so the fragment decides what a tap
 * does.
 */
package com.nl.localservice.activity.life;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nl.localservice.R;
import com.nl.localservice.bean.CateInfoBean;

import java.util.List;

/**
 * 便民信息的适配器
 *
 */
public class CateInfoAdapter extends BaseAdapter {
    LayoutInflater inflater = null;
    private Context context;
    private List<CateInfoBean> cateInfos;
    final LifeFragment fragment;
    /**
     * cateInfos arrives as a raw List and is read back as CateInfoBean items, so callers must pass
     * only CateInfoBean elements.
     */
    public CateInfoAdapter(LifeFragment fragment, Context context, List cateInfos) {
        this.fragment = fragment;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.cateInfos = cateInfos;
    }

    @Override
    public int getCount() {
        return cateInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past getCount returns null instead of throwing.
        if (position >= getCount()) {
            return null;
        } else {
            return cateInfos.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 便民信息每一项布局内的组件加上点击事件
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled convertView is reused as it is, so every bind below must reset the text,
            // icon, tag and click binding.
            convertView = LayoutInflater.from(context).inflate(R.layout.grideview004, null);
        }
        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.pl_list_tyle);
        // The tag is refreshed on each bind because a recycled view can move to a different
        // position.
        convertView.setTag(position);
        CateInfoBean cateInfo = cateInfos.get(position);
        TextView textView = (TextView) convertView.findViewById(R.id.pl_oper);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.img_kpi);
        textView.setText(cateInfo.getName());
        imageView.setImageResource(cateInfo.getSrcId());
        // Binding runs on every getView call, so a recycled cell's layout gets the current bean
        // rather than the one it showed before.
        fragment.bindCateClick(layout, cateInfo);
        return convertView;
    }

}
