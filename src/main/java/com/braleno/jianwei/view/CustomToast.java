/*
 * Creates and shows a platform toast in one call, so callers never hold the Toast.
 */
package com.braleno.jianwei.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示: 创建即显示
 */
public class CustomToast {

	public static void makeText(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
