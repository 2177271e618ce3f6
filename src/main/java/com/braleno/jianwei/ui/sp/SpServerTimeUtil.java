/*
 * Returns the device clock in milliseconds, not a time read from a server.
 */
package com.braleno.jianwei.ui.sp;

/**
 * 当前时间
 */
public class SpServerTimeUtil {

	/** 毫秒 */
	public static long getSystemTime() {
		return System.currentTimeMillis();
	}
}
