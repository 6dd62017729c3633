/*
 * Reads and writes notifications and favourite topics, opening a new Database for every call and
 * closing it before returning, so no connection is held between calls. Writes go through each
 * entity's contentValues(), and reads rebuild entities from cursor rows with their Cursor
 * constructors, so the column names in Database, Notification and Topic must agree. SQLite
 * exceptions are printed and swallowed: a failed write does nothing, list reads return the rows
 * gathered before the failure, and isFavourite returns false.
 */
package com.weltefen.mladvance.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weltefen.mladvance.entity.Notification;
import com.weltefen.mladvance.entity.Topic;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper {

	/**
	 * Database.onCreate creates the favourite table under this same name.
	 */
	public static final String TABLE_NAME_FAVOURITE = "favourite";

	private Context context;

	public DatabaseHelper(Context context) {
		this.context = context;
	}

	public void add(Notification notification) {
		Database database = new Database(context);
		try (SQLiteDatabase writable = database.getWritableDatabase()) {
			writable.insert(Notification.TABLE_NAME, null, notification.contentValues());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.close();
		}
	}

	public List<Notification> notifications() {
		List<Notification> notifications = new ArrayList<>();
		SQLiteDatabase readable = new Database(context).getReadableDatabase();
		// Null columns selects every column, and ordering by time descending puts the newest
		// notification first.
		Cursor cursor = readable.query(Notification.TABLE_NAME, null, null, null, null, null, Notification.TIME + " DESC");
		try {
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						notifications.add(new Notification(cursor));
					}
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} finally {
			readable.close();
		}

		return notifications;
	}

	public void addToFavourite(Topic topic) {
		Database database = new Database(context);
		try (SQLiteDatabase writable = database.getWritableDatabase()) {
			writable.insert(TABLE_NAME_FAVOURITE, null, topic.contentValues());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.close();
		}

	}

	/**
	 * True only when exactly one row has this id; count stays -1 if the query throws, which also
	 * gives false.
	 */
	public boolean isFavourite(String topicId) {
		Database database = new Database(context);
		int count = -1;
		try (SQLiteDatabase readable = database.getReadableDatabase()) {
			Cursor cursor = readable.rawQuery("SELECT * FROM " + TABLE_NAME_FAVOURITE + " WHERE " + Topic.ID + " = ?",
				new String[] { String.valueOf(topicId) }, null);
			count = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.close();
		}

		return count == 1;
	}

	public void removeFromFavourite(String topicId) {
		Database database = new Database(context);
		try (SQLiteDatabase writable = database.getWritableDatabase()) {
			// Deletes every row with this id, not just the first.
			writable.delete(TABLE_NAME_FAVOURITE, Topic.ID + " = ? ",
				new String[] { topicId });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.close();
		}
	}

	public List<Topic> favourites() {
		List<Topic> topics = new ArrayList<>();
		SQLiteDatabase readable = new Database(context).getReadableDatabase();
		Cursor cursor = readable.query(TABLE_NAME_FAVOURITE, null, null, null, null, null, null);
		try {
			if (cursor != null) {
				try {
					// walk backwards so the most recently added favourite comes first
					if (cursor.moveToLast()) {
						do {
							topics.add(new Topic(cursor));
						} while (cursor.moveToPrevious());
					}
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} finally {
			readable.close();
		}

		return topics;
	}
}
