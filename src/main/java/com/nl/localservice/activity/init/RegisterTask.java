/*
 * Background registration: after a connectivity check, it posts RegisterInfoActivity's phoneNum
 * and userName together with the trimmed text of its password field, then turns the reply into a
 * TaskResult.
 */
package com.nl.localservice.activity.init;

import com.nl.base.http.HttpUtil;
import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.base.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交注册信息任务
 */
class RegisterTask extends GenericTask {

    final RegisterInfoActivity activity;

    RegisterTask(RegisterInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected TaskResult _doInBackground(TaskParams... params) {
        // When the device is offline, the task returns NET_ERROR without sending any request.
        if (!AppUtils.isNetworkAvailable(activity)) {
            return TaskResult.NET_ERROR;
        }
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("phone", activity.phoneNum);
        requestParams.put("username", activity.userName);
        requestParams.put("password", activity.passwordEdit.getText().toString().trim());
        String response = HttpUtil.postRequest("http://service.example/app/inter/user/inter_register.php", requestParams, false);
        // In this task the "-99" reply maps to CANCELLED and a trimmed "exist" reply maps to
        // AUTH_ERROR; any other reply counts as OK.
        if (response.equals("-99")) {
            return TaskResult.CANCELLED;
        }
        // 手机号已注册
        if (response.trim().equals("exist")) {
            return TaskResult.AUTH_ERROR;
        }
        return TaskResult.OK;
    }
}
