// 替身：百度定位 SDK（com.baidu.location）—— 本地写的小替身，不含原 SDK 代码。
// 不真正定位：start() 后在主线程把系统属性里配置的位置交给监听
// （stub.location.lat / stub.location.lng / stub.location.city / stub.location.district）。
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();

	/** 把配置的位置交给每个监听 */
	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			boolean address = option.needAddress;
			BDLocation location = new BDLocation(
					Double.parseDouble(System.getProperty("stub.location.lat", "39.9042")),
					Double.parseDouble(System.getProperty("stub.location.lng", "116.4074")),
					address ? System.getProperty("stub.location.city", "北京市") : null,
					address ? System.getProperty("stub.location.district", "东城区") : null);
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		// Each start posts one fix and the scan span is ignored, whereas Baidu's client repeats at
		// that interval when it is 1000 ms or more.
		handler.post(deliver);
	}

	public void stop() {
		handler.removeCallbacks(deliver);
	}
}
