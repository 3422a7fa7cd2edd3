/*
 * Base fragment whose helpers read fields that the subclass fills in: findViewById searches only
 * inside mView, and both toasts use mContext.
 */
package com.nl.base.app;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

/**
 * Fragment基类：子类在onCreateView中设置mView和mContext（需要时还有mActivity）
 */
public class BaseFragment extends Fragment {

	public View mView;

	public Context mContext;

	public Activity mActivity;

	public View findViewById(int id) {
		// Throws a NullPointerException while mView is still null, so call it only after the
		// subclass has assigned mView.
		return mView.findViewById(id);
	}

	public void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
	}

	public void showShortToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}
}
