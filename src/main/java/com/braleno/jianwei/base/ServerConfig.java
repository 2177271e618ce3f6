/*
 * Keeps the server host, the logged-in user as fastjson text and the password in the shared
 * preferences file, and builds the signed parameters for requests. A caller first passes its JSON
 * body through wrapperJson, then signs the finished body with wrapperJsonFunKey and appends the
 * result to the URL, as UpdateApp does.
 */
package com.braleno.jianwei.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.braleno.jianwei.model.ServerBean;
import com.braleno.jianwei.model.UserInfo;
import com.braleno.jianwei.util.encrypt.SecTool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器地址, 登录用户与请求签名
 */
public class ServerConfig {

	private static final String KEY_HOST = "server_host";
	private static final String KEY_USER = "user_info";
	private static final String KEY_PWD = "user_pwd";

	private static SharedPreferences pref() {
		return CustomApplication.getInstance().getSharedPreferences(CommonData.PREF_FILE, Context.MODE_PRIVATE);
	}

	/** 加入ks与时间(秒) */
	public static JSONObject wrapperJson(JSONObject json) throws JSONException {
		json.put("ks", CommonData.KS);
		// Seconds, not milliseconds: 12345678 ms becomes 12345.
		json.put("time", System.currentTimeMillis() / 1000);
		return json;
	}

	/** 请求签名: funkey=md5(参数+ASTR) */
	public static String wrapperJsonFunKey(JSONObject json) throws JSONException {
		// The body text and CommonData.ASTR form a single array element, so SecTool adds no "|"
		// between them; a key put into the body after this call changes the text the server
		// checks.
		return "funkey=" + SecTool.encode1(new String[] { json.toString() + CommonData.ASTR });
	}

	public static String getBaseIp() {
		// Empty string when no server is saved.
		return pref().getString(KEY_HOST, "");
	}

	public static void saveServerBean(ServerBean server) {
		pref().edit().putString(KEY_HOST, server.getHost()).commit();
	}

	/** null 清除已保存的用户 */
	public static void saveUserBean(UserInfo user) {
		if (user == null) {
			pref().edit().remove(KEY_USER).commit();
		} else {
			pref().edit().putString(KEY_USER, JSON.toJSONString(user)).commit();
		}
	}

	public static UserInfo getUserBean() {
		String json = pref().getString(KEY_USER, null);
		// null when no user is saved or after saveUserBean(null).
		return json == null ? null : JSON.parseObject(json, UserInfo.class);
	}

	public static void setPwd(String pwd) {
		pref().edit().putString(KEY_PWD, pwd).commit();
	}

	public static String getPwd() {
		return pref().getString(KEY_PWD, "");
	}
}
