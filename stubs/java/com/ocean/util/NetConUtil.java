/* Stand-in for com.ocean's NetConUtil (the library is not served): a real POST of a JSON body. */
package com.ocean.util;

import com.ocean.app.BaseApplication;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetConUtil {

	public static String sendPostRequestByJson(String url, JSONObject json) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
		conn.setRequestProperty("User-Agent", BaseApplication.USER_AGENT);
		OutputStream out = conn.getOutputStream();
		out.write(json.toString().getBytes("UTF-8"));
		out.close();
		if (conn.getResponseCode() >= 300) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		return new String(conn.getInputStream().readAllBytes(), "UTF-8");
	}
}
