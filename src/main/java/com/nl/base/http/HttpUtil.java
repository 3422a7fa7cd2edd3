/*
 * Blocking HTTP helpers built on the Apache client. getContent fetches a GET body through a shared
 * static client, getRequest uses a fresh client for each call, and postRequest sends form-encoded
 * fields, optionally AES-encrypted, through the shared client. The string methods return the
 * response body on status 200 and the marker "-99" otherwise, so a body that is literally -99
 * cannot be told apart from a failure. Every call waits on the network, so none may run on
 * Android's UI thread.
 */
package com.nl.base.http;

import android.util.Log;

import com.nl.base.utils.sec.AESUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

@SuppressWarnings("deprecation")
public class HttpUtil {
	
	/**
	 * Shared by getContent and both postRequest overloads; its timeouts are set only by the
	 * constructor.
	 */
	private static HttpClient httpClient = new DefaultHttpClient();

	public HttpUtil() {
		// Timeouts are in milliseconds, 90 seconds each for connect and read; they are set on the
		// static client, so every later shared call uses them.
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 90000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 90000);
	}
	
	public static InputStream getContent(String url) {
		HttpGet get = new HttpGet(url);
		HttpResponse httpResponse;
		try {
			httpResponse = httpClient.execute(get);
			// read into memory, so the shared client's one connection is free for the next request
			HttpEntity entity = new BufferedHttpEntity(httpResponse.getEntity());
			return entity.getContent();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns null when executing the request or buffering the response throws.
		return null;
	}
	
	// returns "-99" on any failure
	public static String getRequest(String url) {
		String result = "-99";
		// Uses a separate client per call with the same 90-second timeouts, so this method does
		// not depend on the constructor having run.
		HttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 90000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 90000);
		HttpGet request = new HttpGet(url);
		HttpResponse response;
		try {
			response = httpClient.execute(request);
			// A non-200 status or a missing body leaves the result as "-99".
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK && response.getEntity() != null) {
				result = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
			result = "-99";
			e.printStackTrace();
		} catch (IOException e) {
			result = "-99";
			e.printStackTrace();
		} catch (Exception e) {
			result = "-99";
			e.printStackTrace();
		}
		return result;
	}
	
	public static String postRequest(String url,Map<String,String> rawParams,boolean isAes) {
		return postRequest(url,rawParams,isAes,null);
	}
	
	public static String postRequest(String url,Map<String,String> rawParams,boolean isAes,String charset) {
		String result = "-99";
		HttpPost post = new HttpPost(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Null or empty parameters send an empty form.
		if (rawParams != null && rawParams.size() > 0) {
			for (String key : rawParams.keySet()) {
				String value = rawParams.get(key);
				if (isAes) {
					// Only the values are encrypted; the keys are sent in clear.
					value = AESUtils.encrypt(value);
				}
				params.add(new BasicNameValuePair(key, value));
			}
		}
		try {
			if (charset == null) {
				// A null charset means UTF-8 for the form encoding.
				charset = "UTF-8";
			}
			post.setEntity(new UrlEncodedFormEntity(params,charset));
			HttpResponse response = httpClient.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity());
				Log.e("http","成功");
			} else {
				Log.e("http","失败");
				// Consumes the body so the shared connection is released before the next request.
				if (response.getEntity() != null) response.getEntity().consumeContent();
				result = "-99";
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Log.e("http","异常");
			result = "-99";
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("http","异常");
			result = "-99";
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("http","异常");
			result = "-99";
		}
		return result;
	}
	
}
