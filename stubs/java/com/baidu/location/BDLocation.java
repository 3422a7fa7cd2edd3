// 替身：百度定位 SDK（com.baidu.location）—— 本地写的小替身，不含原 SDK 代码。
package com.baidu.location;

/** 一次定位结果 */
public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final String city;
	private final String district;

	/**
	 * Package-private, unlike Baidu's BDLocation, which has a public constructor and setters.
	 */
	BDLocation(double latitude, double longitude, String city, String district) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.district = district;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
