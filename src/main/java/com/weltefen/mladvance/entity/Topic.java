/*
 * A topic as Jackson reads it from the backend and, at the same time, a row of the favourite
 * table. The Cursor constructor reads a row by the column names below, and contentValues writes
 * one. subject and unit hold ids and go to the _id columns, while subjectName and unitName go to
 * the _name columns and are filled by their setters or from a stored row.
 */
package com.weltefen.mladvance.entity;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Topic extends Entity implements Serializable {

	// Columns of the favourite table, see Database.
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String PHOTO = "photo";
	public static final String DESCRIPTION = "description";
	public static final String SUBJECT_ID = "subject_id";
	public static final String SUBJECT_NAME = "subject_name";
	public static final String UNIT_ID = "unit_id";
	public static final String UNIT_NAME = "unit_name";

	private String id;
	private String name;
	private String photo;
	private String description;
	/** Ids of the subject and unit the topic belongs to. */
	private String subject;
	private String unit;
	private String subjectName;
	private String unitName;

	public Topic() {
	}

	/**
	 * The cursor must already point at a row that has all eight columns; each is found by name, so
	 * column order doesn't matter.
	 */
	public Topic(Cursor cursor) {
		this.id = cursor.getString(cursor.getColumnIndex(ID));
		this.name = cursor.getString(cursor.getColumnIndex(NAME));
		this.photo = cursor.getString(cursor.getColumnIndex(PHOTO));
		// Read back, description is the joined unit and subject names that contentValues stored,
		// not the backend's description.
		this.description = cursor.getString(cursor.getColumnIndex(DESCRIPTION));
		this.subject = cursor.getString(cursor.getColumnIndex(SUBJECT_ID));
		this.subjectName = cursor.getString(cursor.getColumnIndex(SUBJECT_NAME));
		this.unit = cursor.getString(cursor.getColumnIndex(UNIT_ID));
		this.unitName = cursor.getString(cursor.getColumnIndex(UNIT_NAME));
	}

	/**
	 * A favourite's description is "unit name\nsubject name", as the favourites list shows it.
	 */
	public ContentValues contentValues() {
		ContentValues values = new ContentValues();
		values.put(ID, id);
		values.put(NAME, name);
		values.put(PHOTO, photo);
		// E.g. unit name Networks and subject name Deep give "Networks\nDeep"; a name not yet set
		// comes out as the text null.
		values.put(DESCRIPTION, unitName + "\n" + subjectName);
		values.put(SUBJECT_ID, subject);
		values.put(SUBJECT_NAME, subjectName);
		values.put(UNIT_ID, unit);
		values.put(UNIT_NAME, unitName);
		return values;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhoto() {
		return photo;
	}

	public String getDescription() {
		return description;
	}

	public String getSubject() {
		return subject;
	}

	public String getUnit() {
		return unit;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
}
