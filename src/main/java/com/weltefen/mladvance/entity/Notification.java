/*
 * Holds a notification in three forms: fields in memory, a row of the notification table, and
 * ContentValues for insertion. The string constants are the column names Database creates and also
 * the keys that contentValues() and the Cursor constructor use, so all three must change together.
 * The nested Data class is a Jackson-mapped holder for a subject, unit and topic.
 */
package com.weltefen.mladvance.entity;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

public class Notification extends Entity implements Serializable {

	public static final String TABLE_NAME = "notification";

	public static final String ID = "_id";
	public static final String TITLE = "title";
	public static final String BODY = "body";
	public static final String TYPE = "type";
	public static final String DATA = "data";
	public static final String PICTURE = "picture";
	public static final String LINK = "link";
	public static final String TIME = "time";

	private String title;
	private String body;
	private Type type;
	private String link;
	private String picture;
	private String data;
	private long time;

	/**
	 * Leaves type null, so type(...) must be called before contentValues(), which reads its
	 * ordinal.
	 */
	public Notification(String title, String body) {
		this.title = title;
		this.body = body;
	}

	public Notification(Cursor cursor) {
		this.title = cursor.getString(cursor.getColumnIndex(TITLE));
		this.body = cursor.getString(cursor.getColumnIndex(BODY));
		// The stored integer indexes Type.values(), so any value outside 0 to 3 throws
		// ArrayIndexOutOfBoundsException.
		this.type = Type.values()[cursor.getInt(cursor.getColumnIndex(TYPE))];
		this.picture = cursor.getString(cursor.getColumnIndex(PICTURE));
		this.link = cursor.getString(cursor.getColumnIndex(LINK));
		this.data = cursor.getString(cursor.getColumnIndex(DATA));
		this.time = cursor.getLong(cursor.getColumnIndex(TIME));
	}

	public void type(Type type) {
		this.type = type;
	}

	public void data(String data) {
		this.data = data;
	}

	public void time(long time) {
		this.time = time;
	}

	public String title() {
		return title;
	}

	public String body() {
		return body;
	}

	public Type type() {
		return type;
	}

	public String data() {
		return data;
	}

	public long time() {
		return time;
	}

	public ContentValues contentValues() {
		ContentValues values = new ContentValues();
		values.put(TITLE, title);
		values.put(BODY, body);
		values.put(TYPE, type.ordinal());
		values.put(DATA, data);
		values.put(PICTURE, picture);
		values.put(LINK, link);
		values.put(TIME, time);
		return values;
	}

	/**
	 * Stored by ordinal (TOPIC 0, PROMOTION 1, NONE 2, NEWS 3), so new constants go at the end,
	 * because reordering would change the meaning of rows already stored.
	 */
	public enum Type {
		TOPIC,
		PROMOTION,
		NONE,
		NEWS;
	}

	/**
	 * Jackson drops a null subject, unit or topic when writing JSON, and skips unknown JSON
	 * properties when reading instead of failing.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Data {

		private Subject subject;

		private Unit unit;

		private Topic topic;

		public Subject getSubject() {
			return subject;
		}

		public void setSubject(Subject subject) {
			this.subject = subject;
		}

		public Unit getUnit() {
			return unit;
		}

		public void setUnit(Unit unit) {
			this.unit = unit;
		}

		public Topic getTopic() {
			return topic;
		}

		public void setTopic(Topic topic) {
			this.topic = topic;
		}
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}


	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
