// 替身：百度地图 SDK（com.baidu.mapapi）—— 本地写的小替身，不含原 SDK 代码。
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/** 地图控制器：记下标注、中心点等；不渲染 */
public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView view;
	private final List<Marker> markers = new ArrayList<Marker>();
	private MapStatus status = new MapStatus(null, 12);
	private boolean myLocationEnabled;
	private int mapType = MAP_TYPE_NORMAL;
	private OnMapStatusChangeListener statusListener;
	private OnMarkerClickListener markerListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	/** 添加标注，返回新标注 */
	public Marker addOverlay(MarkerOptions options) {
		// The options' position and icon are ignored and the marker listener is never called,
		// unlike Baidu's map, which draws markers and reports taps on them.
		Marker marker = new Marker();
		markers.add(marker);
		view.invalidate();
		return marker;
	}

	/** 改变地图状态并通知监听 */
	public void setMapStatus(MapStatusUpdate update) {
		if (statusListener != null) {
			statusListener.onMapStatusChangeStart(status);
		}
		status = update.status;
		view.invalidate();
		if (statusListener != null) {
			statusListener.onMapStatusChange(status);
			statusListener.onMapStatusChangeFinish(status);
		}
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerListener = listener;
	}

	void clear() {
		markers.clear();
	}
}
