/*
 * Shows a progress layout as a separate application window over the current screen, and removes it
 * again. showWaiting inflates the layout once, caches it in loadView and adds it through the
 * WindowManager. hideWaiting removes the cached view and clears it, so the next show inflates the
 * layout again. isWaiting records whether a window is meant to be showing.
 */
package com.nl.base.widgte;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
* 类说明：等候界面
*/
public class WaitView {
	private WindowManager windowManager;
	private Context context;
	private View loadView;
	private boolean isWaiting;

	public WaitView(Context context) {
		this.context = context;
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
	}

	public final void hideWaiting() {
		isWaiting = false;

		try {
			if (loadView != null) {
				windowManager.removeView(loadView);
				loadView = null;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public final void showWaiting(boolean cancelable, int resId) {
		isWaiting = true;
		try {
			WindowManager.LayoutParams params;
			// A cancelable window is touchable and focusable, so it takes input. Otherwise touches
			// and focus pass to the windows beneath it.
			if (cancelable)
				params = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_FULLSCREEN
								| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
								| WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
						PixelFormat.TRANSLUCENT);

			else
				// 不可触摸、不获取焦点的窗口
				params = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
								| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
								| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
						PixelFormat.TRANSLUCENT);

			// resId only matters when no view is cached; a cached view is reused whatever resId is
			// passed.
			if (loadView == null)
				loadView = ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(resId, null);

			windowManager.addView(loadView, params);
		} catch (Throwable e) {
			// Any failure in addView is swallowed and the flag is reset.
			isWaiting = false;
		}
	}

}
