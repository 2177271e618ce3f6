/*
 * Joins the values with "|", encodes the text as UTF-8 and returns it either as Base64 with no
 * line breaks or as a lowercase hex MD5 digest. For example, {"a","b"} is encoded from the bytes
 * of "a|b".
 */
package com.braleno.jianwei.util.encrypt;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名: 各值以 "|" 连接
 */
public class SecTool {

	/** Base64(无换行) */
	public static String encode(String[] values) {
		return Base64.encodeToString(bytes(TextUtils.join("|", values)), Base64.NO_WRAP);
	}

	/** 小写md5 */
	public static String encode1(String[] values) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(bytes(TextUtils.join("|", values)));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps negative bytes in 0..255, so each byte gives exactly two
				// hex digits and the digest is 32 characters long.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] bytes(String s) {
		try {
			return s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
