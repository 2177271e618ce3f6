/*
 * Writes a Serializable value, using Java serialization, into a file named by the key in the app's
 * cache directory; a put with a key that already exists replaces that file.
 */
package com.braleno.jianwei.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象缓存: 以key为文件名存于缓存目录
 */
public class ACache {

	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
	}

	public static ACache get(Context context) {
		return new ACache(context.getCacheDir());
	}

	public void put(String key, Serializable value) {
		try {
			// The key is used as the file name as it stands, so it must not contain path
			// separators.
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)));
			out.writeObject(value);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
