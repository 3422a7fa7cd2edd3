/*
 * Holds one grid cell's widgets. ClassifyAdapter fills it once and keeps it as the cell's tag for
 * reuse.
 */
package com.nl.localservice.adapter.classify;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 用来缓存组件，提高效率
 */
class ViewHolder {
    //文字标签
    TextView title;
    //图标
    ImageView icon;
    //背景
    ImageView background;
    //所属Adapter
    final ClassifyAdapter adapter;

    ViewHolder(ClassifyAdapter adapter) {
        this.adapter = adapter;
    }
}
