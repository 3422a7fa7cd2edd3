package com.nl.base.app.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nl.base.widgte.WaitView;

@SuppressLint({"SetJavaScriptEnabled","JavascriptInterface"})
public class BaseWebView extends WebView{

	private Context context=null;
	
	WaitView waitView;
	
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
	
	public void addJavaScriptInterface(WebView webView,Activity activity) {
		webView.addJavascriptInterface(new JavaScriptInterface(this,context,activity), "AndroidFunction");
	}
	
}
