package com.nl.localservice.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Filled once at inflate and stored as the row tag for reuse.
 */
class NewsViewHolder {
	ImageView image;// 图片
	TextView title;// 标题
	TextView content;// 内容
	TextView date;// 日期

}
