/*
 * Checks that DatabaseHelper upgrades a version 1 database file. The test first builds the old
 * notification table by hand, with one row, and marks the file as version 1. It then opens the
 * file through the helper, adds a notification that has a picture and a link, and reads all rows
 * back. The new row comes first, and the old row keeps its values with an empty picture and link.
 */
package com.weltefen.mladvance.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.weltefen.mladvance.entity.Notification;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	@Test
	public void aVersionOneInstallGainsThePictureAndLinkColumns() {
		Application app = RuntimeEnvironment.getApplication();
		// The file name must match the one the helper opens, or the upgrade never runs; the parent
		// directory may not exist yet.
		File path = app.getDatabasePath("quartz.db");
		path.getParentFile().mkdirs();
		SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(path, null);
		// The version 1 schema, which has no picture or link columns.
		v1.execSQL("CREATE TABLE notification(_id INTEGER PRIMARY_KEY, title TEXT, body TEXT, type INTEGER, data TEXT, time INTEGER)");
		v1.execSQL("INSERT INTO notification(title, body, type, time) VALUES (?, ?, ?, ?)", new Object[] { "Old", "Kept", 2, 1 });
		// Version 1 makes the helper upgrade the file rather than create a new one.
		v1.setVersion(1);
		v1.close();

		DatabaseHelper helper = new DatabaseHelper(app);
		Notification added = new Notification("New", "With a picture");
		added.type(Notification.Type.NEWS);
		added.setPicture("http://127.0.0.1/p.png");
		added.setLink("http://127.0.0.1/page");
		added.time(2);
		helper.add(added);

		List<Notification> notifications = helper.notifications();
		assertEquals("New http://127.0.0.1/p.png http://127.0.0.1/page", notifications.get(0).title() + " "
			+ notifications.get(0).getPicture() + " " + notifications.get(0).getLink());
		// The old row's stored type 2 reads back as NONE; its picture and link come back as empty
		// strings, since a null would print as "null" here.
		assertEquals("Old Kept NONE [][]", notifications.get(1).title() + " " + notifications.get(1).body() + " "
			+ notifications.get(1).type() + " [" + notifications.get(1).getPicture() + "][" + notifications.get(1).getLink() + "]");
	}
}
