package com.nl.localservice.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

import com.nl.localservice.attrview.AttrGridView;

/**
 * Holds one attraction row's views so recycled rows skip findViewById.
 */
class AttrRatingViewHolder
{
	TextView title;// 景点名称
	TextView address;// 景点地址
	RatingBar rating;// rating
	TextView summary;// 景点介绍
	AttrGridView attrGrid;// 照片
	final EvaluationAdapter adapter;

	AttrRatingViewHolder(EvaluationAdapter adapter) {
		this.adapter = adapter;
	}

}
