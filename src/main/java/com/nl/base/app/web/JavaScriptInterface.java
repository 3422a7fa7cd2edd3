/*
 * Holds the methods that page JavaScript can call through the AndroidFunction object, each
 * forwarding to BaseUtils, AppUtils or the shared WaitView. Every method first asks the owning
 * BaseWebView whether the shown page is on the app's host. If it is not, the method does nothing
 * or returns a neutral value: null, 0 or false. Calls arrive on the bridge thread, which
 * showsAppPage relies on when it blocks waiting for the UI thread.
 */
package com.nl.base.app.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.nl.base.utils.AppUtils;
import com.nl.base.widgte.WaitView;

class JavaScriptInterface {

	final BaseWebView webView;

	/**
	 * Used to start activities; mContext serves every other call.
	 */
	Activity mActivity;

	Context mContext;

	JavaScriptInterface(BaseWebView webView, Context context,Activity activity) {
		this.webView = webView;
		this.mContext = context;
		this.mActivity = activity;
	}

	@JavascriptInterface
	public void call(String phoneNumber) {
		if (!webView.showsAppPage()) return;
		mActivity.startActivity(BaseUtils.call(phoneNumber));
	}

	@JavascriptInterface
	public String getContacts() {
		if (!webView.showsAppPage()) return null;
		// script gets strings and primitives only: the contacts go as a JSON array
		return new Gson().toJson(BaseUtils.getContacts(mContext));
	}
	
	@JavascriptInterface
	public int getVersionCode() {
		// Returns 0 when the page is refused.
		if (!webView.showsAppPage()) return 0;
		return AppUtils.getVersionCode(mContext);
	}

	@JavascriptInterface
	public void hideWaitDialog() {
		if (!webView.showsAppPage()) return;
		if (webView.waitView == null) {
			// Creates the WaitView here if a hide call comes before any show call.
			webView.waitView = new WaitView(mContext);
		}
		webView.waitView.hideWaiting();
	}

	@JavascriptInterface
	public boolean isNetworkAvailable() {
		if (!webView.showsAppPage()) return false;
		return AppUtils.isNetworkAvailable(mContext);
	}

	@JavascriptInterface
	public void localImage() {
		if (!webView.showsAppPage()) return;
		// Request code 2 marks image picks, while the camera uses 1 and video capture uses 3, so
		// the activity's onActivityResult can tell them apart.
		mActivity.startActivityForResult(BaseUtils.localImage(), 2);
	}

	@JavascriptInterface
	public void playMusic(String path) {
		if (!webView.showsAppPage()) return;
		mActivity.startActivity(BaseUtils.playMusic(path));
	}

	@JavascriptInterface
	public void playVideo(String path) {
		if (!webView.showsAppPage()) return;
		mActivity.startActivity(BaseUtils.playVideo(path));
	}

	@JavascriptInterface
	public int readIntegerFromSharedp(String key) {
		if (!webView.showsAppPage()) return 0;
		return BaseUtils.readIntegerFromSharedp(mContext, key);
	}

	@JavascriptInterface
	public String readStringFromSharedp(String key) {
		// A refusal gives null while a missing key gives an empty string, so script can tell the
		// two apart; the integer read returns 0 in both cases.
		if (!webView.showsAppPage()) return null;
		return BaseUtils.readStringFromSharedp(mContext, key);
	}

	@JavascriptInterface
	public void sendMessage(String contact, String body) {
		if (!webView.showsAppPage()) return;
		mActivity.startActivity(BaseUtils.sendMessage(contact, body));
	}
	
	@JavascriptInterface
	public void showAsToast(String content) {
		if (!webView.showsAppPage()) return;
		AppUtils.showToast(mContext, content);
	}

	@JavascriptInterface
	public void showDialog(String title, String message) {
		if (!webView.showsAppPage()) return;
		BaseUtils.showDialog(mContext, title, message);
	}

	@JavascriptInterface
	public void showNotification(int icon, String title, String ticker) {
		if (!webView.showsAppPage()) return;
		BaseUtils.showNotification(mContext, icon, title, ticker);
	}

	@JavascriptInterface
	public void showWaitDialog(int resId) {
		if (!webView.showsAppPage()) return;
		if (webView.waitView == null) {
			webView.waitView = new WaitView(mContext);
		}
		webView.waitView.showWaiting(true, resId);
	}

	@JavascriptInterface
	public void stroageIntegerToSharedp(String key, int value) {
		if (!webView.showsAppPage()) return;
		BaseUtils.stroageIntegerToSharedp(mContext, key, value);
	}

	@JavascriptInterface
	public void stroageStringToSharedp(String key, String value) {
		if (!webView.showsAppPage()) return;
		BaseUtils.stroageStringToSharedp(mContext, key, value);
	}

	@JavascriptInterface
	public void toCamera() {
		if (!webView.showsAppPage()) return;
		// null when no SD card is mounted
		Intent intent = BaseUtils.toCamera(mContext);
		if (intent != null) {
			mActivity.startActivityForResult(intent, 1);
		}
	}

	@JavascriptInterface
	public void toVideo() {
		if (!webView.showsAppPage()) return;
		// null when no SD card is mounted
		Intent intent = BaseUtils.toVideo(mContext);
		if (intent != null) {
			mActivity.startActivityForResult(intent, 3);
		}
	}

}
