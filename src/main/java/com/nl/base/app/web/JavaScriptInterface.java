package com.nl.base.app.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.nl.base.app.web.bean.ContactsBean;
import com.nl.base.utils.AppUtils;
import com.nl.base.widgte.WaitView;

import java.util.List;

class JavaScriptInterface {

	final BaseWebView webView;

	Activity mActivity;

	Context mContext;

	JavaScriptInterface(BaseWebView webView, Context c,Activity a) {
		this.webView = webView;
		this.mContext = c;
		this.mActivity = a;
	}

	@JavascriptInterface
	public void call(String phoneNumber) {
		mActivity.startActivity(BaseUtils.call(phoneNumber));
	}

	@JavascriptInterface
	public List<ContactsBean> getContacts() {
		return BaseUtils.getContacts(mContext);
	}
	
	@JavascriptInterface
	public int getVersionCode() {
		return AppUtils.getVersionCode(mContext);
	}

	@JavascriptInterface
	public void hideWaitDialog() {
		if (webView.waitView == null) {
			webView.waitView = new WaitView(mContext);
		}
		webView.waitView.hideWaiting();
	}

	@JavascriptInterface
	public boolean isNetworkAvailable() {
		return AppUtils.isNetworkAvailable(mContext);
	}

	@JavascriptInterface
	public void localImage() {
		mActivity.startActivityForResult(BaseUtils.localImage(), 2);
	}

	@JavascriptInterface
	public void playMusic(String path) {
		mActivity.startActivity(BaseUtils.playMusic(path));
	}

	@JavascriptInterface
	public void playVideo(String path) {
		mActivity.startActivity(BaseUtils.playVideo(path));
	}

	@JavascriptInterface
	public int readIntegerFromSharedp(String key) {
		return BaseUtils.readIntegerFromSharedp(mContext, key);
	}

	@JavascriptInterface
	public String readStringFromSharedp(String key) {
		return BaseUtils.readStringFromSharedp(mContext, key);
	}

	@JavascriptInterface
	public void sendMessage(String contact, String str) {
		mActivity.startActivity(BaseUtils.sendMessage(contact, str));
	}
	
	@JavascriptInterface
	public void showAsToast(String content) {
		AppUtils.showToast(mContext, content);
	}

	@JavascriptInterface
	public void showDialog(String title, String message) {
		BaseUtils.showDialog(mContext, title, message);
	}

	@JavascriptInterface
	public void showNotification(int icon, String title, String ticker) {
		BaseUtils.showNotification(mContext, icon, title, ticker);
	}

	@JavascriptInterface
	public void showWaitDialog(int type) {
		if (webView.waitView == null) {
			webView.waitView = new WaitView(mContext);
		}
		webView.waitView.showWaiting(true, type);
	}

	@JavascriptInterface
	public void stroageIntegerToSharedp(String key, int value) {
		BaseUtils.stroageIntegerToSharedp(mContext, key, value);
	}

	@JavascriptInterface
	public void stroageStringToSharedp(String key, String value) {
		BaseUtils.stroageStringToSharedp(mContext, key, value);
	}

	@JavascriptInterface
	public void toCamera() {
		// null when no SD card is mounted
		Intent intent = BaseUtils.toCamera(mContext);
		if (intent != null) {
			mActivity.startActivityForResult(intent, 1);
		}
	}

	@JavascriptInterface
	public void toVideo() {
		// null when no SD card is mounted
		Intent intent = BaseUtils.toVideo(mContext);
		if (intent != null) {
			mActivity.startActivityForResult(intent, 3);
		}
	}

}
