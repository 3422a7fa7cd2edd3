/*
 * Groups the views of one rating entry (user, time, stars, text, photo grid) with the adapter
 * given at construction, which never changes afterward.
 */
package com.nl.localservice.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

import com.nl.localservice.attrview.AttrGridView;

class AttrRatingViewHolder
{
	TextView userName;// 用户名
	TextView time;// 评价时间
	RatingBar rating;// rating
	TextView content;// 评价内容
	AttrGridView attrGrid;// 照片
	final EvaluationAdapter adapter;

	AttrRatingViewHolder(EvaluationAdapter adapter) {
		this.adapter = adapter;
	}

}
