/*
 * Startup task for MainTabsActivity: stores the welcome image address in activity.welcomeImageUrl,
 * then refreshes the shared Apps.provinces and Apps.districts lists. Only the first request
 * decides the result; if an area request fails, the old list is kept and the task still returns
 * OK.
 */
package com.nl.localservice.activity.init;

import com.google.gson.Gson;
import com.nl.base.http.HttpUtil;
import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.localservice.Apps;
import com.nl.localservice.bean.AreaBean;
import com.nl.localservice.bean.HttpAreaBean;

import java.util.List;

/**
 * 启动任务：获取欢迎图片地址，以及省、区县列表
 */
class WelcomeTask extends GenericTask {

    final MainTabsActivity activity;

    WelcomeTask(MainTabsActivity activity) {
        this.activity = activity;
    }

    /**
     * 按级别查询地区，结果替换list的内容；请求失败时list不变
     */
    private void loadAreas(String level, List<AreaBean> list) {
        String response = HttpUtil.getRequest("http://api.service.example/portal/inter/area.php?level=" + level);
        if (!"-99".equals(response)) {
            HttpAreaBean areaBean = new Gson().fromJson(response, HttpAreaBean.class);
            if (areaBean != null && areaBean.getChildList() != null) {
                // The list is cleared only after a non-null child list has arrived, so a reply
                // with no children keeps the earlier entries.
                list.clear();
                list.addAll(areaBean.getChildList());
            }
        }
    }

    @Override
    protected TaskResult _doInBackground(TaskParams... params) {
        String response = HttpUtil.getRequest("http://service.example/app/inter/welcome.php");
        if ("-99".equals(response)) {
            return TaskResult.NET_ERROR;
        }
        // 空串表示没有欢迎图片
        activity.welcomeImageUrl = response.trim();
        // Provinces load before districts, one request after the other on this worker thread.
        loadAreas("province", Apps.provinces);
        loadAreas("district", Apps.districts);
        return TaskResult.OK;
    }
}
