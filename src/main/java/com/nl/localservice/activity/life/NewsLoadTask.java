/*
 * Loads one page of news for NewsActivity, using activity.page and a page size of 10. It updates
 * the activity's newsBeans, hasMore and DataCache directly from the background thread, and
 * NewsActivity's listener reads them afterwards.
 */
package com.nl.localservice.activity.life;

import com.nl.base.http.HttpUtil;
import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;
import com.nl.base.utils.AppUtils;
import com.nl.localservice.bean.NewsBean;
import com.nl.localservice.image.JsonUtils;

import java.util.ArrayList;

class NewsLoadTask extends GenericTask{

	final NewsActivity activity;
	NewsLoadTask(NewsActivity activity){
		this.activity=activity;
	}
	
	@Override
	protected TaskResult _doInBackground(TaskParams... params) {
		if (!AppUtils.isNetworkAvailable(activity))
			return TaskResult.FAILED;
		String newsJson =HttpUtil.getRequest("http://api.service.example/portal/inter/inter_news_list.php?page="+activity.page
				+"&page_size=10");
		if (newsJson.equals("-99"))
			return TaskResult.CANCELLED;
		// Each fetched page overwrites this cache entry, so "news_json" holds the last page
		// fetched, which NewsActivity shows on its next start. The write happens before parsing,
		// so an unparsable body is cached too.
		activity.dataCache.put("news_json", newsJson);
		try {
			// Page 1 with items replaces newsBeans with a new list, later pages append, and an empty
			// page sets hasMore false. Any parse exception maps to IO_ERROR.
			if (activity.page==1 && ((ArrayList<NewsBean>) JsonUtils.fromJsonList(newsJson, NewsBean.class)).size()>0) {
				activity.newsBeans=(ArrayList<NewsBean>) JsonUtils.fromJsonList(newsJson, NewsBean.class);
			}else if(((ArrayList<NewsBean>) JsonUtils.fromJsonList(newsJson, NewsBean.class)).size()>0){
				activity.newsBeans.addAll((ArrayList<NewsBean>) JsonUtils.fromJsonList(newsJson, NewsBean.class));
			}else{
				activity.hasMore=false;
			}
			
		} catch (Exception e) {
			return TaskResult.IO_ERROR;
		}
		
		return TaskResult.OK;
	}

}
