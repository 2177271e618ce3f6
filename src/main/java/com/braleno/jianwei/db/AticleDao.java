/*
 * Reads drafts from the database opened through the DatabaseHelper singleton: the number of rows,
 * and the titles with the newest first.
 */
package com.braleno.jianwei.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱里的稿件
 */
public class AticleDao<T> {

	private final DatabaseHelper helper;

	public AticleDao(Context context) {
		helper = DatabaseHelper.getInstance(context);
	}

	public long getCount() {
		return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), DatabaseHelper.DRAFT_TABLE);
	}

	public List<String> getTitles() {
		List<String> titles = new ArrayList<String>();
		Cursor cursor = helper.getReadableDatabase().query(DatabaseHelper.DRAFT_TABLE, new String[] { "title" },
				null, null, null, null, "_id DESC");
		while (cursor.moveToNext()) {
			titles.add(cursor.getString(0));
		}
		cursor.close();
		return titles;
	}
}
