/*
 * Plain stand-in for the JPush push service (not served, not rebuilt): nothing is pushed; setting
 * the alias and tags answers success to its callback.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	public static void onResume(Context context) {
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		callback.gotResult(0, alias, tags);
	}

	public static void stopPush(Context context) {
	}

	public static void resumePush(Context context) {
	}
}
