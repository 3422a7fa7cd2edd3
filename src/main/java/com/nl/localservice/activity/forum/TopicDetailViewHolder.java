/*
 * Keeps a topic row's child views so TopicDetailAdapter can rebind recycled rows without repeated
 * findViewById lookups.
 */
package com.nl.localservice.activity.forum;

import android.widget.RelativeLayout;
import android.widget.TextView;

class TopicDetailViewHolder {

	final TopicDetailAdapter adapter;
	
	TopicDetailViewHolder(TopicDetailAdapter adapter) {
		this.adapter = adapter;
	}

	TextView nameView;

	RelativeLayout rootLayout;

	TextView contentView;

	TextView dateView;
}
