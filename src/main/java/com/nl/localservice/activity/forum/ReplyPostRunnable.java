/*
 * Posts a forum reply as a multipart form and reports the outcome to the handler of
 * ForumDetailAddActivity. run calls postReply, which reads the stored session name, sends typeId,
 * username and content as text parts, and maps an HTTP 200 response to 1 if its body is "yes" and
 * to 0 otherwise. Any other status code is passed through as it is. The value is written to
 * activity.status and also sent as the message's what, so the handler must tell apart 1, 0 and raw
 * codes. postReply blocks on the network, so run must execute off the main thread.
 */
package com.nl.localservice.activity.forum;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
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

class ReplyPostRunnable implements Runnable {

	private String subject;
	private String content;
	private String url;

	/**
	 * Supplies typeId, shared preferences and the handler, and receives the status.
	 */
	final ForumDetailAddActivity activity;

	public ReplyPostRunnable(ForumDetailAddActivity activity, String subject,
			String content, String url) {
		this.activity = activity;
		this.url = url;
		this.subject = subject;
		this.content = content;
	}

	public int postReply(String subject, String content, String url) {

		SharedPreferences sp = activity.getSharedPreferences("data",
				Context.MODE_PRIVATE);
		// When no session is stored this is an empty string, and the request is still sent with an
		// empty username.
		String name = sp.getString("sessionName", "");

		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("typeId", activity.typeId));
		paramsList.add(new BasicNameValuePair("username", name));
		paramsList.add(new BasicNameValuePair("content", content));

		System.out.println("------\ufffd\ufffd\u02bc\ufffd\ufffd\ufffd\ufffdHTTP\ufffd\ufffd\ufffd\u03f4\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd-------");

		HttpClient httpClient = new DefaultHttpClient();
		HttpContext httpContext = new BasicHttpContext();
		HttpPost httpPost = new HttpPost(url);
		MultipartEntity multipartEntity = null;
		HttpResponse response;
		try {
			multipartEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			for (int index = 0; index < paramsList.size(); index++) {
				// A part named "image" is sent as a file read from the path in its value; all
				// other parts become text parts.
				if (paramsList.get(index).getName()
						.equalsIgnoreCase("image")) {
					// If the key equals to "image", we use FileBody to
					// transfer the data
					multipartEntity.addPart(paramsList.get(index).getName(),
							new FileBody(new File(paramsList.get(index)
									.getValue())));
				} else {
					// Normal string data
					System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0775\ufffd\u05b5"
							+ paramsList.get(index).getName());
					// Text parts are encoded as GB2312, so the server must decode them with that
					// charset. Characters outside GB2312 cannot be represented.
					multipartEntity
							.addPart(
									paramsList.get(index).getName(),
									new StringBody(paramsList.get(index)
											.getValue(), Charset
											.forName("gb2312")));
				}
			}

			httpPost.setEntity(multipartEntity);
			response = httpClient.execute(httpPost, httpContext);
			// A status other than 200, e.g. 404 or 500, is kept as the result instead of being
			// turned into 0.
			activity.status = response.getStatusLine().getStatusCode();
			if (activity.status == HttpStatus.SC_OK) {
				String s = EntityUtils.toString(response.getEntity());
				// Only a body equal to "yes" after trimming counts as success.
				if (s.trim().equals("yes")) {
					activity.status = 1;
				} else {
					activity.status = 0;
				}
			}

		} catch (Exception e) {
			System.out.println("\ufffd\u03f4\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
			e.printStackTrace();
			// Any exception, from encoding through the connection to reading the body, yields 0.
			activity.status = 0;
		}
		// Reached on both the success and the failure path, because the catch swallows exceptions;
		// it releases this client's connections.
		httpClient.getConnectionManager().shutdown();

		return activity.status;
	}

	@Override
	public void run() {
		int status = postReply(subject, content, url);
		System.out.println("\ufffd\ufffdrun()\ufffd\ufffd\ufffd\ufffd\ufffd\u0434\ufffd\u04e1\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02f7\ufffd\ufffd\u0635\ufffd\ufffd\ufffd\ufffd\ufffd" + activity.handler);
		// The status travels as Message.what, and the handler handles it on its own thread.
		Message msg = activity.handler.obtainMessage();
		msg.what = status;
		activity.handler.sendMessage(msg);
	}
}
