/*
 * Caches the row's text view so ForumAdapter needs no lookup when a row is reused.
 */
package com.nl.localservice.adapter.forum;

import android.widget.TextView;

/**
 * 用来缓存组件，提高效率
 */
class ViewHolder {
    //论坛描述
    TextView text;
    //所属Adapter
    final ForumAdapter adapter;

    ViewHolder(ForumAdapter adapter) {
        this.adapter = adapter;
    }
}
