/*
 * Started service that works on a background thread. It fetches version info, downloads the
 * package named there into the app's data directory, and opens the system installer. The thread
 * calls stopSelf when the work ends, whether it succeeded or failed. START_NOT_STICKY keeps the
 * system from restarting the download after the process is killed.
 */
package com.nl.localservice.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.google.gson.Gson;
import com.nl.base.http.HttpUtil;
import com.nl.base.utils.FileUtils;
import com.nl.localservice.StoragePaths;
import com.nl.localservice.bean.ApkVersionInfoBean;

import java.io.File;
import java.net.URL;

/**
 * 下载新版本安装包，下载完成后打开安装界面
 */
public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadApk();
                stopSelf();
            }
        }).start();
        return START_NOT_STICKY;
    }

    /**
     * 获取版本信息，下载其中的安装包并安装
     */
    final void downloadApk() {
        String result = HttpUtil.getRequest("http://updates.example/inter/version.php");
        // A reply of -99 ends the run before any parsing or downloading.
        if ("-99".equals(result)) {
            return;
        }
        ApkVersionInfoBean versionInfo = new Gson().fromJson(result, ApkVersionInfoBean.class);
        String apkPath = versionInfo.getApkPath();
        try {
            FileUtils.createDirectory(StoragePaths.dataDirectory);
            // The file name is the text after the last slash of the package URL, so a URL ending
            // in /app.apk is saved as app.apk.
            File apkFile = new File(StoragePaths.dataDirectory, apkPath.substring(apkPath.lastIndexOf("/") + 1));
            FileUtils.copyFile(new URL(apkPath).openStream(), apkFile);
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            // NEW_TASK is required to start an activity from a Service context.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(installIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
