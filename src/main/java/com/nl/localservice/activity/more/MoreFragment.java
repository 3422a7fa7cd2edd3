/*
 * Builds the "more" tab: a header with the signed-in user and last known area, and two settings
 * lists. Their rows start a version check, open feedback, open the about screen or launch sharing.
 * Views and list data are built in onCreateView, and the header is refreshed in onResume and after
 * a login result. The version check runs on a TaskExecutor worker and passes its answer back
 * through handler, which either shows the update dialog or a toast, so the worker never touches
 * views.
 */
package com.nl.localservice.activity.more;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.nl.base.app.BaseFragment;
import com.nl.base.http.HttpUtil;
import com.nl.base.utils.AppUtils;
import com.nl.localservice.Apps;
import com.nl.localservice.R;
import com.nl.localservice.activity.init.LoginActivity;
import com.nl.localservice.attrview.CircleImageView;
import com.nl.localservice.image.TaskExecutor;
import com.nl.localservice.bean.ApkVersionInfoBean;
import com.nl.localservice.service.DownloadService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private TextView phoneView = null;
	private TextView nameView = null;
	private CircleImageView photoView = null;
	private TextView areaView;

	private ListView settingList = null;
	private ListView settingList2 = null;
	private List<Map<String, Object>> items = null;
	private List<Map<String, Object>> items2 = null;
	private SimpleAdapter adapter = null;
	private SimpleAdapter adapter2 = null;
	/**
	 * Filled by the checkUpdate worker from the server's JSON.
	 */
	ApkVersionInfoBean versionInfo;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					showUpdateDialog();
					break;
				case 2:
					showShortToast("\u5f53\u524d\u5df2\u662f\u6700\u65b0\u7248\u672c");
					break;
				default:
					break;
			}
		}
	};

	private void initViews() {
		photoView = (CircleImageView) findViewById(R.id.persionPhoto);
		nameView = (TextView) findViewById(R.id.yuchanqi);
		phoneView = (TextView) findViewById(R.id.perotor_id);
		areaView = (TextView) findViewById(R.id.diqu);
		settingList = (ListView) findViewById(R.id.setting_list);
		settingList2 = (ListView) findViewById(R.id.setting_list2);
	}

	/**
	 * In each row, "text" goes to the item text view and "src" to the icon. Order matters because
	 * onItemClick dispatches by position: items holds update (0) and feedback (1), and items2
	 * holds about (0) and share (1).
	 */
	private void initData() {
		items = new ArrayList<Map<String, Object>>();
		items2 = new ArrayList<Map<String, Object>>();
		Map<String, Object> updateItem = new HashMap<String, Object>();
		updateItem.put("text", "\u6700\u65b0\u7248\u672c");
		updateItem.put("src", R.drawable.main_menu_history);
		items.add(updateItem);
		Map<String, Object> feedbackItem = new HashMap<String, Object>();
		feedbackItem.put("text", "\u7528\u6237\u53cd\u9988");
		feedbackItem.put("src", R.drawable.main_menu_history);
		items.add(feedbackItem);
		Map<String, Object> aboutItem = new HashMap<String, Object>();
		aboutItem.put("text", "\u5173\u4e8e\u6211\u4eec");
		aboutItem.put("src", R.drawable.main_menu_history);
		items2.add(aboutItem);
		Map<String, Object> shareItem = new HashMap<String, Object>();
		shareItem.put("text", "\u63a8\u8350\u597d\u53cb");
		shareItem.put("src", R.drawable.main_menu_history);
		items2.add(shareItem);
	}

	/**
	 * 版本检测
	 */
	private void checkUpdate() {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				String response = HttpUtil.getRequest("http://service.example/app/inter/version.php");
				// A reply of "-99" is treated as a failed request, and nothing is shown. Otherwise
				// the server's version code is compared with the installed one. For example,
				// installed 3 against server 4 sends message 1, while installed 4 against server 4
				// sends message 2.
				if (!"-99".equals(response)) {
					versionInfo = new Gson().fromJson(response, ApkVersionInfoBean.class);
					if (AppUtils.getVersionCode(mContext) < versionInfo.getVersionCode()) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
				}

			}
		});
	}

	/**
	 * 显示更新对话框
	 */
	final void showUpdateDialog() {
		// The dialog is shown first and only then gets the custom layout on its window, so the
		// builder's default content doesn't replace it.
		final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		dialog.show();
		// Back and outside touches can't close the dialog; only the two buttons do.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_update_apk);

		TextView txtContent = (TextView) window.findViewById(R.id.txtContent);
		txtContent.setText("\u68c0\u6d4b\u5230\u65b0\u7248\u672c,\u786e\u5b9a\u66f4\u65b0\u5417?");

		TextView txtConfirm = (TextView) window.findViewById(R.id.txtConfirm);
		TextView txtCancel = (TextView) window.findViewById(R.id.txtCancel);

		txtConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				// 开始下载
				startDownloadService();
			}
		});
		txtCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	/**
	 * 开启更新服务
	 */
	final void startDownloadService() {
		// With no network the download service isn't started, and the user isn't told.
		if (AppUtils.isNetworkAvailable(mContext)) {
			Intent intent = new Intent(mContext, DownloadService.class);
			mContext.startService(intent);
		}
	}

	private void share() {
		// 分享功能
		// 初始化ShareSDK
		ShareSDK.initSDK(getActivity());
		// ShareSDK is initialised every time, just before the share panel is built.
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 标题
		oks.setTitle(getString(R.string.share_title));
		// 分享文本
		oks.setText(getString(R.string.share_content));
		// 图片的网络路径
		oks.setImageUrl("http://www.service.example/app/inter/welcome20150611.jpg");
		// 分享链接
		oks.setUrl("http://service.example/app");
		// 评论
		oks.setComment("");
		// 分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// 分享此内容的网站地址
		oks.setSiteUrl("http://service.example/app");
		// 启动分享GUI
		oks.show(getActivity());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1, the login started from the photo click, is handled. The header
		// changes only if a user is now set.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 1:// 登录
					if (Apps.currentUser != null) {
						phoneView.setText("\u624b\u673a\u53f7:" + Apps.currentUser.getPhoneNum());
						nameView.setText("\u7528\u6237\u540d:" + Apps.currentUser.getUserName());
					}
					break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// mView and mContext are set first; the view lookups, initViews and the adapters all come
		// after them.
		mView = inflater.inflate(R.layout.menumore, null);
		mContext = mView.getContext();
		((TextView) findViewById(R.id.tvTitle)).setText("\u66f4\u591a");
		((ImageView) findViewById(R.id.imgBack)).setVisibility(View.GONE);

		initViews();
		initData();
		adapter = new SimpleAdapter(mView.getContext(), items, R.layout.more_list_item, new String[]{"text", "src"}, new int[]{R.id.setting_list_item_text, R.id.setting_list_item_img});
		settingList.setAdapter(adapter);
		// Both lists share this listener, and onItemClick tells them apart by the parent's id.
		settingList.setOnItemClickListener(MoreFragment.this);

		adapter2 = new SimpleAdapter(mView.getContext(), items2, R.layout.more_list_item, new String[]{"text", "src"}, new int[]{R.id.setting_list_item_text, R.id.setting_list_item_img});
		settingList2.setAdapter(adapter2);
		settingList2.setOnItemClickListener(MoreFragment.this);

		return mView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
			case R.id.setting_list:
				switch (position) {
					case 0:
						checkUpdate();
						break;
					case 1:
						Intent intent = new Intent(mContext, FeedBackActivity.class);
						startActivity(intent);
						break;
					default:
						break;
				}
				break;

			case R.id.setting_list2:
				if (position == 0) {
					Intent intent = new Intent(mContext, AboutUsActivity.class);
					startActivity(intent);
				} else if (position == 1) {
					share();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs every time the tab comes back, so a login made elsewhere shows here too.
		if (Apps.currentUser != null) {
			phoneView.setText("\u624b\u673a\u53f7:" + Apps.currentUser.getPhoneNum());
			nameView.setText("\u7528\u6237\u540d:" + Apps.currentUser.getUserName());
		} else {
			phoneView.setText("\u624b\u673a\u53f7:\u672a\u767b\u5f55\uff0c\u70b9\u51fb\u5934\u50cf\u767b\u5f55");
			nameView.setText("\u7528\u6237\u540d:----");
		}

		// With no location or no city, the area line is left unchanged.
		if (Apps.lastLocation != null && Apps.lastLocation.getCity() != null) {
			areaView.setText("\u5730\u533a:" + Apps.lastLocation.getCity() + " " + Apps.lastLocation.getDistrict());
		}

		// The click listener is set again on each resume. It opens login with request code 1 only
		// when nobody is signed in.
		photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Apps.currentUser != null) {
					showToast("\u5df2\u7ecf\u767b\u5f55\u4e86, ^_^");
				} else {
					Intent intent = new Intent();
					intent.setClass(mContext, LoginActivity.class);
					startActivityForResult(intent, 1);
				}
			}
		});
	}
}
