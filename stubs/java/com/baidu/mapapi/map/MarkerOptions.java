// 替身：百度地图 SDK（com.baidu.mapapi）—— 本地写的小替身，不含原 SDK 代码。
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** 标注的配置 */
public class MarkerOptions {
	/**
	 * Only position and icon; Baidu's MarkerOptions has many more settings.
	 */
	LatLng position;
	BitmapDescriptor icon;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}
}
