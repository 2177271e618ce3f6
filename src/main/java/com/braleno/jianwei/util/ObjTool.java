package com.braleno.jianwei.util;

/**
 * 对象判断
 */
public class ObjTool {

	/** null 或空白为 false */
	public static boolean isNotNull(String str) {
		return str != null && str.trim().length() > 0;
	}
}
