/*
 * Password-reset screen. Confirming validates the phone number and the new password, then runs
 * ResetPasswordTask on the shared thread pool. taskListener receives the result on the main
 * thread, and the screen finishes only on OK; every other outcome leaves the fields as typed.
 */
package com.nl.localservice.activity.init;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskListener;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.localservice.R;
import com.nl.localservice.activity.base.LSBaseActivity;


/**
 * 找回密码：为手机号设置新密码
 */
public class ResetPasswordActivity extends LSBaseActivity implements View.OnClickListener {

    EditText phoneEdit;
    EditText passwordEdit;
    private Button confirmButton;

    /**
     * Only onPreExecute and onPostExecute do anything; the other callbacks are empty and getName
     * returns null.
     */
    TaskListener taskListener = new TaskListener() {

        @Override
        public String getName() {
            return null;
        }

        @Override
        public void onCancelled(GenericTask task) {}

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            // Closed for every result, so any result other than OK, FAILED or NET_ERROR ends
            // without a message.
            dismissProgressDialog();
            if (result == TaskResult.OK) {
                showToast("密码已重置，请重新登录");
                finish();
            } else if (result == TaskResult.FAILED) {
                showToast("该手机号尚未注册");
            } else if (result == TaskResult.NET_ERROR) {
                showToast("网络连接异常，请检测网络连接");
            }
        }

        @Override
        public void onPreExecute(GenericTask task) {
            showProgressDialog("提交中，请稍后...");
        }

        @Override
        public void onProgressUpdate(GenericTask task, Object param) {}
    };

    @Override
    public void onClick(View view) {
        // Inputs are trimmed before the emptiness checks, so whitespace-only input is rejected.
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入新密码");
            return;
        }
        // A new task is created on every click because an AsyncTask instance can run only once, so
        // repeated clicks each start their own request.
        ResetPasswordTask task = new ResetPasswordTask(phone, password);
        task.setListener(taskListener);
        // The TaskParams carries no values; the task works from its constructor arguments.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new TaskParams());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        phoneEdit = (EditText) findViewById(R.id.etResetPhone);
        passwordEdit = (EditText) findViewById(R.id.etResetPassword);
        confirmButton = (Button) findViewById(R.id.btnResetPassword);
        confirmButton.setOnClickListener(this);
    }
}
