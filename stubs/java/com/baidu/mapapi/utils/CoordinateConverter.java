// 替身：百度地图 SDK（com.baidu.mapapi）—— 本地写的小替身，不含原 SDK 代码。
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

/** 把其它坐标系的坐标转成地图用的 BD-09 坐标 */
public class CoordinateConverter {
	/**
	 * Only COMMON exists here; Baidu's converter also takes GPS.
	 */
	public enum CoordType { COMMON }

	private CoordType from;
	private LatLng source;

	public void from(CoordType type) {
		from = type;
	}

	public void coord(LatLng latLng) {
		source = latLng;
	}

	/** COMMON（GCJ-02）→ BD-09，用公开的偏移公式 */
	public LatLng convert() {
		if (source == null || from != CoordType.COMMON) {
			return source;
		}
		double x = source.longitude, y = source.latitude, k = Math.PI * 3000.0 / 180.0;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * k);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * k);
		return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
	}
}
