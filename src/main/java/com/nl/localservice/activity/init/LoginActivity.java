/*
 * Login screen. The login button validates phone and password, then runs LoginTask, which stores
 * the parsed UserBean in user, and taskListener handles the result on the main thread. On success
 * the user becomes Apps.currentUser and is saved both to AccountStore and to the "data"
 * preferences. The screen then finishes with RESULT_OK for its caller. The register and
 * find-password links both open RegisterActivity.
 */
package com.nl.localservice.activity.init;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskListener;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.localservice.Apps;
import com.nl.localservice.R;
import com.nl.localservice.account.AccountStore;
import com.nl.localservice.activity.base.LSBaseActivity;
import com.nl.localservice.bean.UserBean;


/**
 * 登录界面
 */
public class LoginActivity extends LSBaseActivity implements View.OnClickListener {

    EditText phoneEdit;
    EditText passwordEdit;
    private Button loginButton;
    private TextView registerView;
    private TextView findPasswordView;
    /**
     * 登录返回的用户
     */
    UserBean user;

    /**
     * Shared by every LoginTask this screen starts; getName returns null, and the cancel and
     * progress callbacks do nothing.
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
            // Closed first for every result; results other than OK, AUTH_ERROR and NET_ERROR only
            // close the dialog.
            dismissProgressDialog();
            if (result == TaskResult.OK) {
                // LoginTask assigned user on the worker thread before returning OK, so user is set
                // when this branch runs.
                Apps.currentUser = user;
                new AccountStore(LoginActivity.this).saveAccount(user.getUserName(), user.getPhoneNum());
                // 论坛以"data"中的sessionName判断是否登录
                getSharedPreferences("data", MODE_PRIVATE).edit()
                        .putString("sessionName", user.getUserName()).commit();
                // Reports success to the activity that started this one for a result.
                setResult(RESULT_OK);
                finish();
            } else if (result == TaskResult.AUTH_ERROR) {
                showToast("手机号或密码错误");
            } else if (result == TaskResult.NET_ERROR) {
                showToast("网络连接异常，请检测网络连接");
            }
        }

        @Override
        public void onPreExecute(GenericTask task) {
            showProgressDialog("登录中，请稍后...");
        }

        @Override
        public void onProgressUpdate(GenericTask task, Object param) {}
    };

    /**
     * 提交手机号和密码
     */
    private void login(String phone, String password) {
        LoginTask task = new LoginTask(this, phone, password);
        task.setListener(taskListener);
        // Uses the parallel pool instead of the default serial executor, so the login does not
        // wait behind other AsyncTasks.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new TaskParams());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                // Both values are trimmed, so the password sent never has leading or trailing
                // spaces.
                String phone = phoneEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showToast("请输入密码");
                    return;
                }
                login(phone, password);
                break;
            // Both links open RegisterActivity; only the operationType extra differs, 30 here and
            // 40 for find-password.
            case R.id.tvLoginRegister:
                // 注册
                startActivity(new Intent(this, RegisterActivity.class).putExtra("operationType", 30));
                break;
            case R.id.tvLoginFindPassword:
                // 找回密码
                startActivity(new Intent(this, RegisterActivity.class).putExtra("operationType", 40));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Views are bound before the listeners are attached, because onClick reads phoneEdit and
        // passwordEdit.
        phoneEdit = (EditText) findViewById(R.id.etLoginPhone);
        passwordEdit = (EditText) findViewById(R.id.etLoginPassword);
        loginButton = (Button) findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(this);
        registerView = (TextView) findViewById(R.id.tvLoginRegister);
        registerView.setOnClickListener(this);
        findPasswordView = (TextView) findViewById(R.id.tvLoginFindPassword);
        findPasswordView.setOnClickListener(this);
    }
}
