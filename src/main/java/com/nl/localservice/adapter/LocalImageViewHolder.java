/*
 * Holds the single image view of a local-picture grid cell.
 */
package com.nl.localservice.adapter;

import android.widget.ImageView;

/***
 * 说明：本地图片加载comHolder
 * 
 */
class LocalImageViewHolder {
	ImageView image;// 图片
}
