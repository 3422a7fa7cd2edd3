/*
 * Robolectric tests for the JavaScriptInterface registered as AndroidFunction on
 * ServiceDetailActivity's BaseWebView, called from a separate Looper thread as a page's script
 * would call it. They check that calls start the expected intents, show toasts, dialogs,
 * notifications and a wait view, store and read shared preferences, and read contacts. Once the
 * page moves to another host, every call must do nothing or return null. Phones serves both the
 * contacts and the media authorities.
 */
package com.nl.base.app.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;

import com.nl.localservice.AppTestBase;
import com.nl.localservice.R;
import com.nl.localservice.activity.government.ServiceDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** A page in the service screen's BaseWebView calls AndroidFunction. */
public class BaseWebViewTest extends AppTestBase {

	Activity activity;
	BaseWebView web;
	JavaScriptInterface js;
	/**
	 * Handler on a dedicated HandlerThread that plays the WebView's JavaBridge thread. closePage
	 * quits its looper so each test's thread ends.
	 */
	Handler bridge;

	@Before
	public void openPage() {
		// setup() runs the activity through create, start and resume, so its layout and WebView
		// exist.
		activity = Robolectric.buildActivity(ServiceDetailActivity.class).setup().get();
		web = activity.findViewById(R.id.webviewService);
		// Registers the interface, then takes the same object back from the shadow WebView so
		// tests can call it directly.
		web.addJavaScriptInterface(web, activity);
		js = (JavaScriptInterface) shadowOf(web).getJavascriptInterface("AndroidFunction");
		HandlerThread thread = new HandlerThread("JavaBridge");
		thread.start();
		bridge = new Handler(thread.getLooper());
		// getContacts reads its rows from Phones. The media authority is served too, for the file
		// scan that video capture asks for.
		Robolectric.setupContentProvider(Phones.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(Phones.class, MediaStore.AUTHORITY);
	}

	@After
	public void closePage() {
		bridge.getLooper().quit();
	}

	/** Runs the page's call as the WebView does: on its JavaBridge thread (a Looper thread). */
	<T> T page(Callable<T> call) throws Exception {
		// waitUntil comes before get because the bridge call needs the UI thread to answer. get
		// then collects the result or rethrows the call's exception, with 5 seconds as a backstop.
		FutureTask<T> task = new FutureTask<>(call);
		bridge.post(task);
		waitUntil(task::isDone); // the bridge asks the UI thread for the page's URL
		return task.get(5, TimeUnit.SECONDS);
	}

	void page(Runnable call) throws Exception {
		// Wraps a Runnable to return null, so it runs on the same bridge path.
		page(Executors.callable(call));
	}

	int windows() {
		// Counts views attached to the activity's window manager, so a shown wait dialog shows up
		// as one extra window.
		return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews().size();
	}

	Intent next() {
		// Takes and removes the oldest started intent, or returns null when none is left, so each
		// assertion uses up exactly one call's intent.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startsCallSmsMediaAndPickers() throws Exception {
		// next() returns intents in order, so each one is checked before the next call starts
		// another.
		page(() -> js.call("12345"));
		Intent call = next();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:12345", call.getDataString());
		page(() -> js.sendMessage("10086", "查询"));
		Intent sms = next();
		assertEquals("smsto:10086", sms.getDataString());
		assertEquals("查询", sms.getStringExtra("sms_body"));
		// The type follows the URL's extension in any case: .mp3 gives audio/mp3 and .MP4 gives
		// video/mp4.
		page(() -> js.playMusic("http://h/a.mp3"));
		assertEquals("audio/mp3", next().getType());
		page(() -> js.playVideo("http://h/b.MP4"));
		assertEquals("video/mp4", next().getType());

		// The gallery and capture calls need mounted external storage. Their request codes tell
		// them apart: camera 1, gallery 2, video 3.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		page(() -> js.localImage());
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(2, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		page(() -> js.toCamera());
		IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, camera.requestCode);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		page(() -> js.toVideo());
		IntentForResult video = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(3, video.requestCode);
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, video.intent.getAction());
		Uri out = video.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The video output file is created before capture starts, so its path must already exist.
		assertTrue(new File(out.getPath()).exists());

		// With storage removed and the intent queue cleared, neither camera nor video may start
		// anything, and the latest toast reports the missing SD card.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		shadowOf(activity).clearNextStartedActivities();
		page(() -> js.toCamera());
		page(() -> js.toVideo());
		assertNull(next());
		assertEquals("未能检测到SD卡", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showsToastDialogNotificationAndWaitView() throws Exception {
		page(() -> js.showAsToast("已保存"));
		assertEquals("已保存", ShadowToast.getTextOfLatestToast());

		page(() -> js.showDialog("提示", "办理成功"));
		assertEquals("办理成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		page(() -> js.showNotification(android.R.drawable.stat_notify_chat, "新消息", "您有一条回复"));
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is read back under id 0. The ticker carries the message, and the title
		// extra carries the first text.
		Notification n = shadowOf(nm).getNotification(0);
		assertEquals("您有一条回复", n.tickerText);
		assertEquals("新消息", n.extras.getCharSequence(Notification.EXTRA_TITLE));

		// The wait view must add exactly one window, and hiding it must restore the count.
		int before = windows();
		page(() -> js.showWaitDialog(R.layout.view_loading));
		assertEquals(before + 1, windows());
		page(() -> js.hideWaitDialog());
		assertEquals(before, windows());
	}

	/** The phone's contacts provider, and the media provider that scans the video's file. */
	public static class Phones extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Returns the same two rows for any query and ignores the selection. One row has a number
		 * and the other an empty number, which getContacts must leave out.
		 */
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			MatrixCursor rows = new MatrixCursor(columns);
			rows.newRow().add(Phone.NUMBER, "13800000001").add(Phone.DISPLAY_NAME, "张三");
			rows.newRow().add(Phone.DISPLAY_NAME, "无号码").add(Phone.NUMBER, "");
			return rows;
		}

		/**
		 * Answers the scan call by returning the scanned path as a file Uri under EXTRA_STREAM.
		 */
		public Bundle call(String method, String path, Bundle extras) {
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return scanned;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	@Test
	public void storesAndReadsAndAsksSystemAndContacts() throws Exception {
		// Values round-trip through shared preferences, and a missing string key reads back as the
		// empty string, not null.
		page(() -> js.stroageStringToSharedp("city", "南宁"));
		page(() -> js.stroageIntegerToSharedp("visits", 3));
		assertEquals("南宁", page(() -> js.readStringFromSharedp("city")));
		assertEquals(3, (int) page(() -> js.readIntegerFromSharedp("visits")));
		assertEquals("", page(() -> js.readStringFromSharedp("none")));

		// Expects versionCode 1 from the test build, and expects network availability to follow
		// the shadow ConnectivityManager's active network.
		assertEquals(1, (int) page(() -> js.getVersionCode()));
		assertTrue(page(() -> js.isNetworkAvailable()));
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(page(() -> js.isNetworkAvailable()));

		// Only the contact with a number is listed, as a JSON array with contactsName and
		// phoneNumber keys.
		assertEquals("[{\"contactsName\":\"张三\",\"phoneNumber\":\"13800000001\"}]", page(() -> js.getContacts()));
	}

	@Test
	public void pageOfAnotherHostGetsNothing() throws Exception {
		page(() -> js.stroageStringToSharedp("city", "南宁"));
		// After the page moves to another host, calls start no intents, reads return null, and
		// writes leave stored data alone. The write is checked by reading preferences directly
		// through BaseUtils.
		web.loadDataWithBaseURL("http://other.example/", "<p>x</p>", "text/html", "utf-8", "http://other.example/");
		page(() -> js.call("12345"));
		page(() -> js.sendMessage("10086", "x"));
		assertNull(next());
		assertNull(page(() -> js.getContacts()));
		assertNull(page(() -> js.readStringFromSharedp("city")));
		page(() -> js.stroageStringToSharedp("city", "x"));
		assertEquals("南宁", BaseUtils.readStringFromSharedp(activity, "city"));
	}
}
