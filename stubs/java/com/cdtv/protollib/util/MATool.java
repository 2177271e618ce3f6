/* Plain stand-in for protollib's MATool (the analytics library is not served): sends no logs. */
package com.cdtv.protollib.util;

import android.content.Context;

public class MATool {

	public static String SERVER_IP;

	public static void initialize(Context context, long delay, String appKey, String server, String port,
			String channel, String userId, String appId, int interval) {
	}

	public static void onStopCdtv(Context context) {
	}
}
