/*
 * Formats a time given in unix seconds by turning it into milliseconds, using the device's default
 * time zone.
 */
package com.braleno.jianwei.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式
 */
public class TimeUtils {

	/** unix秒 -> "yyyy-MM-dd HH:mm" */
	public static String longToTime1(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
	}
}
