/*
 * Background login: posts the phone and password and maps the reply to a TaskResult. Any reply
 * that is not "-99" or "no" is parsed with Gson as a UserBean and written into the owning
 * LoginActivity.
 */
package com.nl.localservice.activity.init;

import com.google.gson.Gson;
import com.nl.base.http.HttpUtil;
import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.localservice.bean.UserBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录任务
 */
class LoginTask extends GenericTask {

    final LoginActivity activity;
    final String phone;
    final String password;

    LoginTask(LoginActivity activity, String phone, String password) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
    }

    @Override
    protected TaskResult _doInBackground(TaskParams... params) {
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("phone", phone);
        requestParams.put("password", password);
        String response = HttpUtil.postRequest("http://service.example/app/inter/user/inter_login.php", requestParams, false);
        // Only the exact reply "-99" gives NET_ERROR; the "no" check below trims first, so a reply
        // such as "no\n" still gives AUTH_ERROR.
        if (response.equals("-99")) {
            return TaskResult.NET_ERROR;
        }
        // 手机号与密码不匹配
        if (response.trim().equals("no")) {
            return TaskResult.AUTH_ERROR;
        }
        // Assigned before returning, so onPostExecute on the main thread finds user already set.
        activity.user = new Gson().fromJson(response, UserBean.class);
        return TaskResult.OK;
    }
}
