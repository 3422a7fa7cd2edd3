/*
 * Builds the main screen as a FragmentTabHost with five tabs. On creation it also starts two
 * background jobs. The first is a WelcomeTask, whose listener keeps a downloaded welcome image in
 * step with welcomeImageUrl. The second is a version check, whose result reaches the UI thread as
 * handler message 20 and opens the update dialog. initTabs reads the three arrays tabClasses,
 * tabIcons and tabTitles by the same index, so they must keep the same length and order. Back
 * presses are caught so they return to the first tab before the two-press exit runs.
 */
package com.nl.localservice.activity.init;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nl.base.app.RunningActivityTask;
import com.nl.base.http.HttpUtil;
import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskListener;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.base.utils.AppUtils;
import com.nl.base.utils.FileDownloader;
import com.nl.localservice.R;
import com.nl.localservice.activity.base.LSBaseFragemntActivity;
import com.nl.localservice.activity.classify.ClassifyFragment;
import com.nl.localservice.activity.forum.ForumTypeFragment;
import com.nl.localservice.activity.government.GovFragment;
import com.nl.localservice.activity.life.LifeFragment;
import com.nl.localservice.activity.more.MoreFragment;
import com.nl.localservice.bean.ApkVersionInfoBean;
import com.nl.localservice.image.TaskExecutor;
import com.nl.localservice.service.DownloadService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 主界面tab标签界面
 */
public class MainTabsActivity extends LSBaseFragemntActivity {
    FragmentTabHost tabHost;
    /**
     * LayoutInflater实例
     */
    private LayoutInflater inflater;
    /**
     * Entry i belongs with tabIcons[i] and tabTitles[i]. initTabs loops over the length of this
     * array, so a shorter icon or title array throws ArrayIndexOutOfBoundsException.
     */
    private Class[] tabClasses = { LifeFragment.class,
            ForumTypeFragment.class, ClassifyFragment.class,
            GovFragment.class, MoreFragment.class };
    private int[] tabIcons = { R.drawable.tab_home_btn,
            R.drawable.tab_selfinfo_btn, R.drawable.tab_serv_btn,
            R.drawable.tab_baike_btn, R.drawable.tab_more_btn };
    /**
     * These titles are also the tags passed to newTabSpec, as well as the text shown under each
     * icon.
     */
    private String[] tabTitles = { "生活", "论坛", "服务", "百科",
            "更多" };

    /**
     * confirmExit starts this flag on the first back press and exits if isBusy reports true on the
     * next press; the constructor receives 2000.
     */
    private TimedFlag exitHelper = new TimedFlag(
            2000);
    /**
     * 版本信息
     */
    ApkVersionInfoBean versionInfo;

    /**
     * 欢迎界面图片url
     */
    String welcomeImageUrl;
    /**
     * Created on the main thread with the activity, so showUpdateDialog does its view work there.
     * Message 20 is the only one handled, and checkVersionUpdate sends it when the server reports
     * a higher version code.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 20:
                    showUpdateDialog();
                    break;
            }
        }
    };
    private TaskListener taskListener = new TaskListener() {

        @Override
        public String getName() {
            return null;
        }

        @Override
        public void onCancelled(GenericTask task) {

        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            // Only an OK result touches the stored "welcomeUrl" entry. An empty or whitespace-only
            // welcomeImageUrl removes the entry; any other value may start a download.
            if (result == TaskResult.OK) {
                if (welcomeImageUrl == null || welcomeImageUrl.trim().length() <= 0) {
                    //移除欢迎图片记录
                    MainTabsActivity.this.removeData("welcomeUrl");
                }else {
                    // Key built from the URL's hashCode and its extension. For example,
                    // ".../pic.png?v=2" gives "<hash>.png". A download starts whenever this string
                    // differs from the value saved under "welcomeUrl".
                    String currentURL = (new StringBuilder())
                            .append(welcomeImageUrl.hashCode()).append(".")
                            .append(getFileExtension(welcomeImageUrl)).toString();
                    Object oldURL = MainTabsActivity.this.readData("welcomeUrl", "");
                    //如果本地保存的欢迎图片与当前不一致则重新下载
                    if (!currentURL.equals(oldURL)) {
                        FileDownloader fileDownloader = new FileDownloader();
                        fileDownloader.loadDrawable(welcomeImageUrl,
                                new FileDownloader.ImageCallback() {

                                    @Override
                                    public void imageLoaded(Drawable imageDrawable,
                                                            String localFile, String imageUrl) {
                                        // A null drawable means no image arrived, so the saved
                                        // entry is left unchanged; otherwise the downloader's
                                        // localFile path is stored.
                                        if (imageDrawable != null) {
                                            MainTabsActivity.this.saveData("welcomeUrl", localFile);
                                        }
                                    }
                                });
                    }
                }
            }
        }

        @Override
        public void onPreExecute(GenericTask task) {

        }

        @Override
        public void onProgressUpdate(GenericTask task, Object param) {

        }
    };

    /**
     * 给Tab按钮设置图标和文字
     */

    private View createTabIndicator(int index) {
        // 获取tab_item_view
        View view = inflater.inflate(R.layout.tab_item_view, null);
        // 设置ImageView的图标
        ImageView imageView = (ImageView) view
                .findViewById(R.id.imageview);
        // index must be valid for tabIcons and tabTitles; initTabs passes 0 to 4.
        imageView.setImageResource(tabIcons[index]);
        // 设置文字
        TextView textView = (TextView) view
                .findViewById(R.id.textview);
        textView.setText(tabTitles[index]);
        return view;
    }

    private void initTabs() {
        // inflater must be set before the loop below calls createTabIndicator, which uses it.
        inflater = LayoutInflater.from(this);
        // 获得的FragmentTabHost
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab. R.id.realtabcontent is the container the tab fragments
        // are placed in.
        tabHost.setup(this, getSupportFragmentManager(),
                R.id.realtabcontent);
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
        int count = tabClasses.length;
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i])
                    .setIndicator(createTabIndicator(i));
            tabHost.addTab(tabSpec, tabClasses[i], null);
        }
    }

    /**
     * 取出文件名的扩展名，忽略?之后的参数
     *
     * @param pathName
     *            文件路径
     * @return 文件扩展名
     */
    static String getFileExtension(String pathName) {
        String fileExtension;
        // The pattern can match zero characters on each side, so find() is true exactly when
        // pathName contains a '?'.
        Pattern pattern = Pattern.compile("\\S*[?]\\S*");
        Matcher matcher = pattern.matcher(pathName);
        String names[] = pathName.split("/");
        int nameLength = names.length - 1;
        fileExtension = names[nameLength];
        if (matcher.find()) {
            fileExtension = fileExtension.split("\\?")[0];
            fileExtension = fileExtension.contains(".") ? fileExtension.substring(fileExtension.lastIndexOf(".") + 1) : "";
        } else {
            fileExtension = fileExtension.contains(".") ? fileExtension.substring(fileExtension.lastIndexOf(".") + 1) : "";
        }
        return fileExtension;
    }

    // 短时间内连续按两次返回键才退出
    private void confirmExit() {
        // The first press only shows the toast and starts exitHelper. A second press while it is
        // busy calls exitApp.
        if (exitHelper.isBusy()) {
            exitApp();
        } else {
            Toast.makeText(this, "再按一次返回键将退出客户端", Toast.LENGTH_SHORT).show();
            exitHelper.start();
        }
    }

    private void exitApp() {
        // Brings the home screen forward first, then finishes. System.exit(0) then ends the whole
        // process, not only this activity.
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeIntent);
        finish();
        System.exit(0);
    }

    /**
     * 检测到新版本时弹出更新对话框
     */
    final void showUpdateDialog() {
        // The layout is set on the window after show(). show() installs the dialog's own content,
        // which would replace a layout set earlier.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        // Not cancelable by back or outside touch, so the user must press one of the two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_update_apk);
        TextView txtContent = (TextView) window
                .findViewById(R.id.txtContent);
        txtContent.setText("检测到新版本,确定更新吗?");
        TextView txtConfirm = (TextView) window
                .findViewById(R.id.txtConfirm);
        TextView txtCancel = (TextView) window
                .findViewById(R.id.txtCancel);
        // 1:强制更新
        if (versionInfo.getFource() == 1) {
            txtCancel.setText("退出");
        }else {
            txtCancel.setText("忽略");
        }

        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                startDownloadService();
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // For an optional update the dialog is simply dismissed and the app keeps running.
                if (versionInfo.getFource() == 1) {
                    RunningActivityTask.getInstance()
                            .closeAllRunningTask();
                }
            }
        });

    }

    /**
     * 开始下载安装包
     */
    final void startDownloadService() {
        // Without a network nothing is started and no message is shown; the dialog has already
        // been cancelled by then.
        boolean connected = AppUtils.isNetworkAvailable(this);
        if (connected) {
            Intent intent = new Intent(MainTabsActivity.this,
                    DownloadService.class);
            startService(intent);
        }

    }

    /**
     * 获取版本更新信息
     */
    public void checkVersionUpdate() {
        // Runs the request off the main thread. versionInfo is assigned here and read later by
        // showUpdateDialog, once the handler has delivered message 20.
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                String result = HttpUtil.getRequest("http://updates.example/inter/version.php");
                // Any response other than "-99" is parsed with Gson into ApkVersionInfoBean.
                if (!"-99".equals(result)) {
                    Gson gson = new Gson();
                    versionInfo = gson.fromJson(result,
                            ApkVersionInfoBean.class);
                    // Compares the installed version code with the server's. For example,
                    // installed 5 and server 6 sends message 20; equal codes do nothing.
                    if (AppUtils.getVersionCode(MainTabsActivity.this) < versionInfo.getVersionCode()) {
                        handler.sendEmptyMessage(20);
                    }
                }

            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of the back key is handled, so holding the key (repeat count
        // above 0) triggers nothing. Returning true keeps the default back handling from closing
        // the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            // From any other tab, back first switches to tab 0; only on tab 0 does it start the
            // exit sequence.
            if (tabHost.getCurrentTab() != 0) {
                tabHost.setCurrentTab(0);
            } else {
                confirmExit();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.maintabs);
        initTabs();
        // Runs on the thread pool executor, in parallel with checkVersionUpdate's TaskExecutor
        // job. Results reach taskListener.onPostExecute.
        WelcomeTask task = new WelcomeTask(this);
        task.setListener(taskListener);
        TaskParams taskParams = new TaskParams();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, taskParams);
        //获取更新版本信息
        checkVersionUpdate();
    }

}
