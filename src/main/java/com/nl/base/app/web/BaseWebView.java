/*
 * A WebView that turns on JavaScript, zoom and storage, records the host of each URL passed to
 * loadUrl, and exposes a JavaScriptInterface under the name AndroidFunction. Each bridge call
 * first asks showsAppPage, which compares the host of the view's current URL with the recorded
 * host. Only a page on the last host the app loaded can therefore use the bridge.
 */
package com.nl.base.app.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nl.base.widgte.WaitView;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

@SuppressLint({"SetJavaScriptEnabled","JavascriptInterface"})
public class BaseWebView extends WebView{

	private Context context=null;
	
	// Created lazily and shared by the bridge's show and hide calls, so both act on one instance.
	WaitView waitView;
	
	// host of the page the app loads here; only pages on it may use the bridge
	private volatile String appHost;
	
	public BaseWebView(Context context) {
		super(context);
		this.context=context;
		initSetting();
	}

	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initSetting();
	}

	public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		initSetting();
	}
	
	// Run from every constructor; the cache mode serves a cached copy whenever one exists, even a
	// stale one.
	private void initSetting () {
		WebSettings settings = getSettings();
		settings.setSupportMultipleWindows(true);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setAppCacheEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
	}
	
	@Override
	public void loadUrl(String url) {
		// Recorded on every app-side load; navigation started by the page itself does not pass
		// through here, so it leaves the recorded host unchanged.
		appHost = Uri.parse(url).getHost();
		super.loadUrl(url);
	}
	
	// called by the bridge on its own thread; the view's URL is read on the UI thread
	boolean showsAppPage() {
		// getUrl must run on the UI thread, so the task is posted there and this thread blocks on
		// get. Calling this from the UI thread itself would never return.
		FutureTask<String> urlTask = new FutureTask<String>(new Callable<String>() {
			public String call() {
				return getUrl();
			}
		});
		new Handler(Looper.getMainLooper()).post(urlTask);
		try {
			// Returns false before any loadUrl, when the hosts differ, or when waiting or parsing
			// throws.
			return appHost != null && appHost.equals(Uri.parse(urlTask.get()).getHost());
		} catch (Exception e) {
			return false;
		}
	}
	
	public void addJavaScriptInterface(WebView webView,Activity activity) {
		// Registers on the view that is passed in, but the bridge always checks this view's page.
		webView.addJavascriptInterface(new JavaScriptInterface(this,context,activity), "AndroidFunction");
	}
	
}
