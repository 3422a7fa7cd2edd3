/*
 * Collects the registration form, checks it in onClick, and submits it through a RegisterTask
 * whose outcome comes back to taskListener. The listener shows a WaitView while the task runs. On
 * OK it saves userName and phoneNum through AccountStore, sets Apps.currentUser, returns RESULT_OK
 * and finishes. phoneNum and userName are fields because onClick sets them before the task starts
 * and the listener reads them afterwards.
 */
package com.nl.localservice.activity.init;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskListener;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.base.widgte.WaitView;
import com.nl.localservice.Apps;
import com.nl.localservice.R;
import com.nl.localservice.account.AccountStore;
import com.nl.localservice.activity.base.LSBaseActivity;
import com.nl.localservice.bean.UserBean;


public class RegisterInfoActivity extends LSBaseActivity implements
        View.OnClickListener {
    
    private TextView titleView;
    private ImageView backButton;
    
    /**
     * 用户名
     */
    EditText userNameEdit;
    EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private Button confirmButton;
    EditText phoneEdit;
    WaitView waitView;
    String unusedText;
    String phoneNum;
    String userName;
    
    TaskListener taskListener = new TaskListener() {
        
        @Override
        public String getName() {
            return null;
        }
        
        @Override
        public void onCancelled(GenericTask task) {}
        
        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            // Null-checked because waitView is only created in onPreExecute.
            if(waitView != null){
                waitView.hideWaiting();
            }
            // userName and phoneNum are the values onClick stored just before this task started.
            if (result == TaskResult.OK) {
                AccountStore accountStore = new AccountStore(
                        RegisterInfoActivity.this);
                accountStore.saveAccount(userName,
                        phoneNum);
                UserBean user = new UserBean();
                user.setPhoneNum(phoneNum);
                user.setUserName(userName);
                Apps.currentUser = user;
                RegisterInfoActivity.this.setResult(RESULT_OK);
                RegisterInfoActivity.this.finish();
            } else {
                // Each of these three results shows its own toast; any other failing result shows
                // nothing and leaves the form as entered.
                if (result == TaskResult.NET_ERROR) {
                    showToast("网络连接异常，请检测网络连接");
                } else if (result == TaskResult.CANCELLED) {
                    showToast("获取网络数据异常");
                } else if(result == TaskResult.AUTH_ERROR){
                    showToast("用户号码已经存在");
                }
            }
        }
        
        @Override
        public void onPreExecute(GenericTask task) {
            // Created on the first submission and reused for later ones.
            if (waitView == null) {
                waitView = new WaitView(RegisterInfoActivity.this);
            }
            waitView.showWaiting(false,R.layout.view_loading);
        }
        
        @Override
        public void onProgressUpdate(GenericTask task, Object param) {}
    };
    
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.imgBack);
        backButton.setOnClickListener(this);
        userNameEdit = (EditText) findViewById(R.id.etUserName);
        passwordEdit = (EditText) findViewById(R.id.etPassword);
        confirmPasswordEdit = (EditText) findViewById(R.id.etConfirmPassword);
        confirmButton = (Button) findViewById(R.id.btnInfoConfirm);
        confirmButton.setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.etUserPhone);
        
    }
    
    private void initTitle() {
        titleView.setText("注册");
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.btnInfoConfirm:
                // Both passwords are trimmed, so "  abc123  " counts as "abc123" in the length and
                // match checks.
                String password = passwordEdit.getText().toString().trim();
                String confirmPassword = confirmPasswordEdit.getText()
                        .toString().trim();
                phoneNum = phoneEdit.getText().toString().trim();
                userName = userNameEdit.getText().toString().trim();
                // Checks run in this order, and the first failure shows its toast and returns, so
                // each press shows at most one message and no task starts.
                if (TextUtils.isEmpty(phoneNum)) {
                    showToast("亲，为了保证您的账户安全以及后续操作，请输入您的手机号");
                    return;
                }
                // Only a lower bound: fewer than 11 characters is rejected, 11 or more passes.
                if(phoneNum.length()<11){
                    showToast("亲，手机号格式不正确哦...");
                    return;
                }
                if (TextUtils.isEmpty(userName)) {
                    showToast("亲，不要忘了输入用户名哦...");
                    return;
                }
                
                if (TextUtils.isEmpty(password)) {
                    showToast("请输入密码");
                    return;
                }
                // Length is counted after trimming, so "12345" is rejected and "123456" passes.
                if (password.length() < 6) {
                    showToast("亲，为了保证安全，密码最少6位哦");
                    return;
                }
                if (TextUtils.isEmpty(confirmPassword)) {
                    showToast("请再次输入密码");
                    return;
                }
                
                if (!password.equals(confirmPassword)) {
                    showToast("两次输入密码不一致");
                    return;
                }
                // 提交注册信息
                RegisterTask task = new RegisterTask(this);
                // The listener is set before executeOnExecutor so that onPreExecute reaches it and
                // shows the wait view. Every press that passes the checks starts a new task.
                task.setListener(taskListener);
                TaskParams taskParams = new TaskParams();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        taskParams);
                break;
            default:
                break;
        }
        
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_register_info);
        initViews();
        initTitle();
    }
    
}
