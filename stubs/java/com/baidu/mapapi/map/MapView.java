// 替身：百度地图 SDK（com.baidu.mapapi）—— 本地写的小替身，不含原 SDK 代码。
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** 地图视图：普通 View，只持有 BaiduMap，不画地图 */
public class MapView extends View {
	private final BaiduMap map = new BaiduMap(this);

	/**
	 * Only this constructor; Baidu's MapView is a ViewGroup that renders the map.
	 */
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	// 替身没有渲染线程，暂停/恢复无事可做
	public void onPause() {
	}

	public void onResume() {
	}

	/** 销毁时清掉标注 */
	public void onDestroy() {
		map.clear();
	}
}
