/*
 * Thin wrapper over the user that ServerConfig stores: clearUser saves null, which removes the
 * entry. The two getters return an empty string when no user is saved, but they can still return
 * null for a saved user that lacks that field.
 */
package com.braleno.jianwei.util;

import com.braleno.jianwei.base.ServerConfig;
import com.braleno.jianwei.model.UserInfo;

/**
 * 当前登录用户, 与 ServerConfig 同一存储
 */
public class UserUtil {

	public static UserInfo readUser() {
		return ServerConfig.getUserBean();
	}

	public static void saveUser(UserInfo user) {
		ServerConfig.saveUserBean(user);
	}

	public static void clearUser() {
		ServerConfig.saveUserBean(null);
	}

	public static String getOpAuth() {
		UserInfo user = readUser();
		return user == null ? "" : user.getOpAuth();
	}

	public static String getUserId() {
		UserInfo user = readUser();
		return user == null ? "" : user.getUser_id();
	}
}
