/*
 * Review screen. The add-image button opens the gallery through BaseUtils.localImage, and
 * onActivityResult turns the picked image into a file path and appends it to imagePaths, which
 * backs the grid's LocalImageAdapter. The release button starts UploadContentTask, which reads
 * this activity's fields, and taskListener turns its result into a message.
 */
package com.nl.localservice.activity.life;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nl.base.app.web.BaseUtils;
import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskListener;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.localservice.R;
import com.nl.localservice.activity.base.LSBaseActivity;
import com.nl.localservice.adapter.LocalImageAdapter;
import com.nl.localservice.attrview.AttrGridView;

import java.util.ArrayList;

/**
 * Writes a review of one attraction (the "attraction_ID" extra) with pictures from the gallery.
 */
public class ReleaseActivity extends LSBaseActivity implements View.OnClickListener {

    EditText contentEdit;
    int articleId;
    /**
     * The same list instance is shared with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    ArrayList<String> imagePaths = new ArrayList<String>();
    private AttrGridView imageGrid;
    private LocalImageAdapter imageAdapter;
    private Button addImageButton;
    private Button releaseButton;

    /**
     * Result meanings here differ from the login screens: AUTH_ERROR is reported as empty content
     * and CANCELLED as a network problem.
     */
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
            dismissProgressDialog();
            if (result == TaskResult.OK) {
                showToast("发表成功");
                finish();
            } else if (result == TaskResult.AUTH_ERROR) {
                showToast("评论内容不能为空哦...");
            } else if (result == TaskResult.FAILED) {
                showToast("发表失败，请稍后再试");
            } else if (result == TaskResult.CANCELLED) {
                showToast("请检测网络连接");
            }
        }

        @Override
        public void onPreExecute(GenericTask task) {
            showProgressDialog("提交中，请稍后...");
        }

        @Override
        public void onProgressUpdate(GenericTask task, Object param) {
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnReleaseAddImage:
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(BaseUtils.localImage(), 1);
                break;
            case R.id.btnRelease:
                // A fresh task is created on each press, since an AsyncTask instance can run only
                // once.
                UploadContentTask task = new UploadContentTask(this);
                task.setListener(taskListener);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new TaskParams());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results that carry no URI are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // For a file URI, the path part is already the file location.
            String path = uri.getPath();
            // 图库返回content地址时查出图片的文件路径
            if ("content".equals(uri.getScheme())) {
                // Queries the DATA column, which holds the media store's file path, and reads it
                // from the first row.
                Cursor cursor = getContentResolver().query(uri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                cursor.moveToFirst();
                path = cursor.getString(0);
                cursor.close();
            }
            // Duplicates are kept, so picking the same image twice adds it twice.
            imagePaths.add(path);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        // Falls back to -1 when the extra is absent.
        articleId = getIntent().getIntExtra("attraction_ID", -1);
        contentEdit = (EditText) findViewById(R.id.etReleaseContent);
        imageGrid = (AttrGridView) findViewById(R.id.gvReleaseImages);
        // The adapter receives the list before any image is picked, so the grid starts empty.
        imageAdapter = new LocalImageAdapter(imagePaths, this);
        imageGrid.setAdapter(imageAdapter);
        addImageButton = (Button) findViewById(R.id.btnReleaseAddImage);
        addImageButton.setOnClickListener(this);
        releaseButton = (Button) findViewById(R.id.btnRelease);
        releaseButton.setOnClickListener(this);
    }
}
