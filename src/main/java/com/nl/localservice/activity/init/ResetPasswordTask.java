/*
 * Takes its inputs at construction, so it reads no activity state on the worker thread; the reply
 * string alone decides the result, and any reply other than "-99" or "no" counts as success.
 */
package com.nl.localservice.activity.init;

import com.nl.base.http.HttpUtil;
import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 为手机号设置新密码任务
 */
class ResetPasswordTask extends GenericTask {

    final String phone;
    final String password;

    ResetPasswordTask(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    @Override
    protected TaskResult _doInBackground(TaskParams... params) {
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("phone", phone);
        requestParams.put("password", password);
        String response = HttpUtil.postRequest("http://service.example/app/inter/user/inter_resetPassword.php", requestParams, false);
        if (response.equals("-99")) {
            return TaskResult.NET_ERROR;
        }
        // 手机号不存在
        if (response.trim().equals("no")) {
            // Reached when the trimmed reply is "no"; for example, "no\n" still gives FAILED,
            // while "-99" above has to match exactly.
            return TaskResult.FAILED;
        }
        return TaskResult.OK;
    }
}
