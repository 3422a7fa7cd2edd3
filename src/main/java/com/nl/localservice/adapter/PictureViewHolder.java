/*
 * Holds the one image view of a remote-picture grid cell.
 */
package com.nl.localservice.adapter;

import android.widget.ImageView;

class PictureViewHolder {
	ImageView image;// 图片

}
