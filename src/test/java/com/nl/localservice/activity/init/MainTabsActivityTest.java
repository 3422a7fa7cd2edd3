/*
 * Tests start-up of the main tabs screen. It covers the five tab labels, the back key, the welcome
 * picture cache and area data, and the welcome file name's suffix. It also covers the version
 * check, which downloads and installs an update or, when the update is forced, exits every
 * activity. start builds the activity through setup, and open builds a screen from an intent after
 * checking that the intent targets it. Several tests change StubServer data under its lock before
 * start, so the startup requests see the change.
 */
package com.nl.localservice.activity.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.nl.localservice.AppTestBase;
import com.nl.localservice.Apps;
import com.nl.localservice.R;
import com.nl.localservice.StoragePaths;
import com.nl.localservice.service.DownloadService;
import com.nl.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

public class MainTabsActivityTest extends AppTestBase {

	static MainTabsActivity start() {
		return Robolectric.buildActivity(MainTabsActivity.class).setup().get();
	}

	/** Opens the screen an intent names, checking that it names this one. */
	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// Fails at once if the intent targets a different screen than the caller expects.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void launchesToFiveTabs() {
		Apps.lastLocation = null; // the application's first position is still on its way
		MainTabsActivity activity = start();
		ShadowTabHost tabs = shadowOf(activity.tabHost);
		for (String title : new String[] { "生活", "论坛", "服务", "百科", "更多" }) {
			// Each tab's label is the textview inside its indicator view.
			TextView label = (TextView) shadowOf(tabs.getSpecByTag(title)).getIndicatorAsView().findViewById(R.id.textview);
			assertEquals(title, label.getText());
		}
		assertEquals("生活", activity.tabHost.getCurrentTabTag());
		// The location arrives asynchronously after startup, so the test waits for it.
		waitUntil(() -> Apps.lastLocation != null);
		assertEquals("北京市", Apps.lastLocation.getCity());
	}

	@Test
	public void backGoesToLifeThenAsksBeforeExit() {
		MainTabsActivity activity = start();
		activity.tabHost.setCurrentTab(3);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.dispatchKeyEvent(back);
		// From a tab other than 生活, back returns to 生活 without a toast.
		assertEquals("生活", activity.tabHost.getCurrentTabTag());
		assertEquals(0, ShadowToast.shownToastCount());
		activity.dispatchKeyEvent(back);
		assertEquals("再按一次返回键将退出客户端", ShadowToast.getTextOfLatestToast());
		// after 2 s the next back asks again instead of exiting (System.exit)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		activity.dispatchKeyEvent(back);
		// A second toast and a screen that is not finishing show the 2 s window had passed.
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void welcomePictureIsKeptAndAreasLoaded() throws InterruptedException {
		// Provinces are cleared so those checked below come from this start.
		Apps.provinces.clear();
		MainTabsActivity first = start();
		waitUntil(() -> !first.readData("welcomeUrl", "").isEmpty());
		File picture = new File(Environment.getExternalStorageDirectory(), "img/" + first.readData("welcomeUrl", ""));
		assertTrue(picture.length() > 0);
		// The test expects startup to load provinces and districts.
		assertEquals("浙江省", Apps.provinces.get(0).getName());
		assertEquals("上城区", Apps.districts.get(1).getName());
		// the same picture again: nothing downloaded, so the deleted file stays away for the second
		// that a download from the stand-in server would take to bring it back
		picture.delete();
		MainTabsActivity second = start();
		// A non-null welcomeImageUrl shows the welcome check has finished, so the wait that
		// follows covers any download it started.
		waitUntil(() -> second.welcomeImageUrl != null);
		Thread.sleep(1000);
		assertFalse(picture.exists());
		// no picture any more: the record goes
		synchronized (StubServer.data()) {
			StubServer.data().put("welcome", "");
		}
		MainTabsActivity third = start();
		waitUntil(() -> third.welcomeImageUrl != null);
		// An empty welcome value on the server clears the saved picture name.
		assertEquals("", third.readData("welcomeUrl", ""));
	}

	@Test
	public void welcomePictureTakesTheSuffixAfterTheLastDotOrNone() {
		for (String name : new String[] { "welcome.2015.jpg", "welcome" }) {
			String url = "http://www.service.example/app/inter/" + name;
			synchronized (StubServer.data()) {
				StubServer.data().put("welcome", url);
			}
			MainTabsActivity activity = start();
			// The saved name is the URL's hashCode followed by the text from its last dot:
			// "welcome.2015.jpg" ends in ".jpg", while "welcome" has no dot and gets only "."
			// appended.
			String kept = url.hashCode() + (name.contains(".") ? ".jpg" : ".");
			waitUntil(() -> kept.equals(activity.readData("welcomeUrl", "")));
			assertTrue(new File(Environment.getExternalStorageDirectory(), "img/" + kept).length() > 0);
		}
	}

	@Test
	public void newerVersionDownloadsAndInstalls() {
		synchronized (StubServer.data()) {
			// A version code of 2 on the server is expected to count as newer and bring up the
			// update dialog.
			data("version").put("versionCode", 2L);
		}
		start();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txtConfirm).performClick();
		Application app = RuntimeEnvironment.getApplication();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
		// Robolectric does not run started services by itself, so the service is built and given a
		// start command here.
		Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
		// The download runs asynchronously; the install screen is started once it completes.
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(new File(StoragePaths.dataDirectory, "localservice.apk").getPath(), install.getData().getPath());
		// The install intent must point at a non-empty file under StoragePaths.dataDirectory.
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void forcedUpdateExitClosesEveryActivity() {
		synchronized (StubServer.data()) {
			data("version").put("versionCode", 2L);
			// A "fource" value of 1 makes the update forced, so the cancel button reads 退出.
			data("version").put("fource", 1L);
		}
		// LoginActivity is opened first so there is a second activity for the exit to close.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		MainTabsActivity activity = start();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		TextView cancel = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txtCancel);
		assertEquals("退出", cancel.getText());
		cancel.performClick();
		assertTrue(activity.isFinishing());
		// Exiting from the forced dialog must finish both activities.
		assertTrue(login.isFinishing());
	}
}
