/*
 * SQLite helper kept as a single static instance; getInstance creates it with the application
 * context and the current DATABASE_NAME, so a change to DATABASE_NAME reaches only a helper
 * created after instance is set back to null, as the tests do. Version 1 creates the draft table
 * with an autoincrement id and a title.
 */
package com.braleno.jianwei.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 每个用户一个数据库文件, 登录后为 "用户id_duke.db"
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public static String DATABASE_NAME = "duke.db";

	public static DatabaseHelper instance;

	/** 草稿表 */
	public static final String DRAFT_TABLE = "aticle";

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	public static synchronized DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + DRAFT_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
