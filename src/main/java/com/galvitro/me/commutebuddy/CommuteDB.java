/*
 * SQLite helper for the AssistMeDB database, holding one table of saved commutes, each a favourite
 * name with source and target text. The insert and read methods share the db field, opening it on
 * first use and reusing it afterward.
 */
package com.galvitro.me.commutebuddy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CommuteDB extends SQLiteOpenHelper {
	public static final int DB_VERSION = 1;
	public static final String DB_NAME = "AssistMeDB";

	public static final String TABLE_ACCOUNT = "commute_table";
	public static final String KEY_FavName = "FavCommuteName";
	public static final String KEY_From = "source";
	public static final String KEY_to = "target";

	SQLiteDatabase db;

	public CommuteDB(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// All three text columns are not null, so an insert with a null value is rejected and
		// SQLiteDatabase.insert returns -1 instead of throwing.
		String AccountTable = "create table if not exists " + TABLE_ACCOUNT
				+ " ( " + "_id integer primary key autoincrement, "
				+ KEY_FavName + " text not null" + ", " + KEY_From
				+ " text not null" + ", " + KEY_to + " text not null" + ");";
		db.execSQL(AccountTable);
	}

	/**
	 * Empty, so raising DB_VERSION leaves an existing table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void insertdata(String favname, String from, String to) {

		if (db == null) {
			db = getWritableDatabase();
		}

		ContentValues cv = new ContentValues();
		cv.put(KEY_FavName, favname);
		cv.put(KEY_From, from);
		cv.put(KEY_to, to);

		db.insert(TABLE_ACCOUNT, null, cv);

	}

	public Cursor getAllData() {
		if (db == null) {
			db = getWritableDatabase();
		}
		// No selection is given, so every row comes back; the caller owns the returned Cursor.
		return this.db.query(TABLE_ACCOUNT, new String[] { "_id",
				KEY_FavName, KEY_From, KEY_to }, null, null, null, null, null);
	}

}
