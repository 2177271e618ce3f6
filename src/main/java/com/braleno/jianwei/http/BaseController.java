/*
 * Base for request classes: it holds an HttpUtils client and posts each result to the caller's
 * Handler.
 */
package com.braleno.jianwei.http;

import android.os.Handler;

import com.lidroid.xutils.HttpUtils;

/**
 * 请求基类: 结果以Message交给调用方的Handler
 */
public class BaseController {

	protected HttpUtils httpUtils = new HttpUtils();

	protected void sendMsg(Handler handler, int what, int arg1) {
		sendMsg(handler, what, arg1, null);
	}

	protected void sendMsg(Handler handler, int what, int arg1, Object obj) {
		// obtainMessage takes a message from the pool; arg2 is always 0 and obj may be null.
		handler.sendMessage(handler.obtainMessage(what, arg1, 0, obj));
	}
}
