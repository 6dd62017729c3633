/*
 * Builds the on-device SQLite schema: a notification table and a favourite table whose column
 * names come from the Notification and Topic constants, so renaming a constant changes the schema.
 * DatabaseHelper opens this helper afresh for each read or write. onCreate builds both tables on a
 * fresh install, and onUpgrade brings a version 1 database up to version 2.
 */
package com.weltefen.mladvance.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weltefen.mladvance.entity.Notification;
import com.weltefen.mladvance.entity.Topic;

public class Database extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "quartz.db";
	/**
	 * Raising this makes Android call onUpgrade with the old number on the next open, and
	 * onUpgrade handles only an old version of 1.
	 */
	private static final int DATABASE_VERSION = 2;

	public Database(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE notification( " +
			Notification.ID + " INTEGER PRIMARY_KEY, " +
			Notification.TITLE + " TEXT, " +
			Notification.BODY + " TEXT, " +
			Notification.TYPE + " INTEGER, " +
			Notification.DATA + " TEXT, " +
			Notification.PICTURE + " TEXT, " +
			Notification.LINK + " TEXT, " +
			Notification.TIME + " INTEGER );");

		// Topic's columns, as Topic(Cursor) reads them and Topic.contentValues() puts them.
		db.execSQL("CREATE TABLE " + DatabaseHelper.TABLE_NAME_FAVOURITE + " ( " +
			Topic.ID + " TEXT, " +
			Topic.NAME + " TEXT, " +
			Topic.PHOTO + " TEXT, " +
			Topic.DESCRIPTION + " TEXT, " +
			Topic.SUBJECT_ID + " TEXT, " +
			Topic.SUBJECT_NAME + " TEXT, " +
			Topic.UNIT_ID + " TEXT, " +
			Topic.UNIT_NAME + " TEXT  " +
			");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Fresh installs get picture and link from onCreate, so only a version 1 database needs
		// them added here, with existing rows given an empty string.
		if (oldVersion == 1) {
			db.execSQL("ALTER TABLE notification ADD COLUMN " + Notification.PICTURE + " TEXT DEFAULT '';");
			db.execSQL("ALTER TABLE notification ADD COLUMN " + Notification.LINK + " TEXT DEFAULT '';");
		}
	}
}
