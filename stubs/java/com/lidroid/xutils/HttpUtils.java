/*
 * Stand-in for xUtils 2's HttpUtils (the library is not served): sends the request for real with
 * HttpURLConnection on a background thread and calls back on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUtils {

	private String userAgent;
	private int timeout = 15000;

	public HttpUtils configUserAgent(String userAgent) {
		this.userAgent = userAgent;
		return this;
	}

	public HttpUtils configTimeout(int timeout) {
		this.timeout = timeout;
		return this;
	}

	/**
	 * Unlike xUtils 2, whose send returns an HttpHandler that can cancel the request, this stub
	 * returns nothing, starts a new thread per call and reports only success or failure.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					final String result = request(method, url, params);
					main.post(new Runnable() {
						public void run() {
							callBack.onSuccess(new ResponseInfo<String>(result));
						}
					});
				} catch (final IOException e) {
					main.post(new Runnable() {
						public void run() {
							callBack.onFailure(new HttpException(e), e.getMessage());
						}
					});
				}
			}
		}.start();
	}

	private String request(HttpRequest.HttpMethod method, String url, RequestParams params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method.name());
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		if (userAgent != null) {
			conn.setRequestProperty("User-Agent", userAgent);
		}
		for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
			conn.setRequestProperty(header.getKey(), header.getValue());
		}
		if (params.getBodyEntity() != null) {
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			params.getBodyEntity().writeTo(out);
			out.close();
		}
		if (conn.getResponseCode() >= 300) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		return new String(conn.getInputStream().readAllBytes(), "UTF-8");
	}
}
