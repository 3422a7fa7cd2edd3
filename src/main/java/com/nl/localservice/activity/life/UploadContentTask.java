/*
 * Posts the release screen's text and any chosen images to the server as one multipart request on
 * a background thread, then maps the outcome to a TaskResult. It reads contentEdit, articleId and
 * imagePaths straight from the owning ReleaseActivity, so the activity must be filled in before
 * the task runs. Fields are first gathered as name/value pairs, and each pair is then sent either
 * as text or as a file, depending on its name.
 */
package com.nl.localservice.activity.life;

import android.util.Log;

import com.nl.base.task.GenericTask;
import com.nl.base.task.TaskParams;
import com.nl.base.task.TaskResult;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * 上传内容和图片到服务器
 */
class UploadContentTask extends GenericTask {

	final ReleaseActivity activity;

	UploadContentTask(ReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected TaskResult _doInBackground(TaskParams... taskParams) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String content = activity.contentEdit.getText().toString();
		// An articleId of -1 means there is no article, and the art_id field is left out.
		if (activity.articleId != -1) {
			params.add(new BasicNameValuePair("art_id", activity.articleId + ""));
		}

		// Empty text sends nothing and returns AUTH_ERROR.
		if (!content.equals("")) {
			params.add(new BasicNameValuePair("content", content));
			// Image fields are numbered from 1, so two paths become image1 and image2, each
			// holding a local file path.
			int imageCount = 1;
			if (activity.imagePaths.size() > 0) {
				for (int i = 0; i < activity.imagePaths.size(); i++) {
					params.add(new BasicNameValuePair("image" + imageCount, activity.imagePaths.get(i)));
					imageCount++;
				}
			}

			HttpClient httpclient = new DefaultHttpClient();
			HttpContext httpContext = new BasicHttpContext();
			HttpPost httpPost = new HttpPost("http://service.example/app/inter/jingdian/up_content.php");
			try {
				MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
				for (int index = 0; index < params.size(); index++) {
					// Any name containing "image" is sent as a file read from the stored path.
					// Everything else, content included, is sent as GB2312 text.
					if (params.get(index).getName().contains("image")) {
						entity.addPart(params.get(index).getName(), new FileBody(new File(params.get(index).getValue())));
					} else {
						entity.addPart(params.get(index).getName(), new StringBody(params.get(index).getValue(), Charset.forName("GB2312")));
					}
				}
				httpPost.setEntity(entity);
				HttpResponse response = httpclient.execute(httpPost, httpContext);
				// Only status 200 counts as success. The body is read and logged but not parsed.
				if (response.getStatusLine().getStatusCode() == 200) {
					String result = EntityUtils.toString(response.getEntity());
					Log.e("HTTP", result);
					return TaskResult.OK;
				} else {
					return TaskResult.FAILED;
				}
			} catch (Exception e) {
				// Any exception while building or sending the request gives CANCELLED rather than
				// FAILED.
				return TaskResult.CANCELLED;
			} finally {
				// Each run creates its own client, so its connection manager is shut down on every
				// path.
				httpclient.getConnectionManager().shutdown();
			}
		} else {
			return TaskResult.AUTH_ERROR;
		}
	}
}
