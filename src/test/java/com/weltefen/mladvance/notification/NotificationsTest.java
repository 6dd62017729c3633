/*
 * Feeds data messages into MlaFirebaseMessagingService and checks that each one is posted as a
 * system notification and stored. It also checks that messages are listed newest first in
 * NotificationActivity and that each row opens the right screen. A local MockWebServer serves the
 * NEWS picture, which is fetched once for the notification and once for the list row. Messages are
 * sent a few milliseconds apart so their stored times, and thus the list order, are distinct.
 */
package com.weltefen.mladvance.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.weltefen.mladvance.Idle;
import com.weltefen.mladvance.R;
import com.weltefen.mladvance.browser.WebViewActivity;
import com.weltefen.mladvance.contents.ContentActivity;
import com.weltefen.mladvance.data.DatabaseHelper;
import com.weltefen.mladvance.entity.Notification;
import com.weltefen.mladvance.entity.Topic;
import com.weltefen.mladvance.entity.Unit;
import com.weltefen.mladvance.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import okio.Okio;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * A very tall screen lets the RecyclerView lay out all three rows as children, which rows() and
 * tap() need.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NotificationsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	private final MockWebServer pictures = new MockWebServer();

	@After
	public void tearDown() throws Exception {
		pictures.shutdown();
	}

	/** Delivers a data message as Firebase does, a moment after the one before. */
	private void receive(String... keysAndValues) throws InterruptedException {
		// A short pause gives each stored message a later time than the last one, keeping the
		// newest-first order fixed.
		Thread.sleep(5);
		Bundle data = new Bundle();
		// Arguments go in key and value pairs; an odd count runs off the end of the array.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			data.putString(keysAndValues[i], keysAndValues[i + 1]);
		}
		// Uses a fresh service for each message and calls its handler directly.
		Robolectric.setupService(MlaFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
	}

	private android.app.Notification posted(String title) {
		for (android.app.Notification notification : shadowOf(manager).getAllNotifications()) {
			// Returns the first posted notification with this title, or null if there is none.
			if (title.equals(notification.extras.getString(android.app.Notification.EXTRA_TITLE))) return notification;
		}
		return null;
	}

	private List<String> rows(RecyclerView list) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
		}
		return titles;
	}

	private Intent tap(RecyclerView list, int row) {
		list.getChildAt(row).performClick();
		// Returns null when the click started nothing.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void messagesAreStoredPostedListedAndOpened() throws Exception {
		NotificationActivity activity = Robolectric.setupActivity(NotificationActivity.class);
		RecyclerView list = activity.findViewById(R.id.notificationsView);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());

		// The extra "unknown" key checks that parsing the data ignores unknown fields.
		receive("title", "Perceptron", "body", "A new topic", "type", "TOPIC",
			"data", "{\"subject\":{\"id\":\"s1\",\"name\":\"Deep learning\"},\"unit\":{\"id\":\"u1\",\"name\":\"Networks\"},"
				+ "\"topic\":{\"id\":\"t1\",\"name\":\"Perceptron\",\"unit\":\"u1\"},\"unknown\":1}");
		Idle.until(() -> posted("Perceptron") != null);
		android.app.Notification topic = posted("Perceptron");
		// Without a picture, the notification uses big-text style.
		assertFalse(topic.extras.containsKey(android.app.Notification.EXTRA_PICTURE));
		assertEquals("A new topic", topic.extras.getCharSequence(android.app.Notification.EXTRA_BIG_TEXT).toString());
		assertEquals("ML_CHANNEL_ID", topic.getChannelId());
		// The pending intent holds a back stack: home below, notifications on top.
		Intent[] stack = shadowOf(topic.contentIntent).getSavedIntents();
		assertEquals(HomeActivity.class.getName(), stack[0].getComponent().getClassName());
		assertEquals(NotificationActivity.class.getName(), stack[1].getComponent().getClassName());

		// The picture loads twice: for the system notification, then for the NEWS row.
		Buffer png = new Buffer();
		png.writeAll(Okio.source(app.getResources().openRawResource(R.mipmap.ic_launcher)));
		// A Buffer is used up when it is served, so the first response gets a copy and the second
		// gets the original.
		pictures.enqueue(new MockResponse().setBody(png.clone()));
		pictures.enqueue(new MockResponse().setBody(png));
		receive("title", "News", "body", "Read all about it", "type", "NEWS", "link", "http://127.0.0.1/page",
			"picture", pictures.url("/news.png").toString());
		Idle.until(() -> posted("News") != null);
		assertTrue(posted("News").extras.containsKey(android.app.Notification.EXTRA_PICTURE));
		// Tapping one notification leaves the other one working.
		topic.contentIntent.send();
		posted("News").contentIntent.send();
		// Clears the activities the two sends started, so that tap() sees only its own.
		shadowOf(app).clearNextStartedActivities();

		receive("title", "Odd", "body", "Of no known type", "type", "SURPRISE");
		Idle.until(() -> list.getChildCount() == 3);
		assertEquals("[Odd, News, Perceptron]", rows(list).toString());
		assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
		// The unknown SURPRISE type is stored as NONE.
		assertEquals(Notification.Type.NONE, new DatabaseHelper(app).notifications().get(0).type());
		// The second request is the list row fetching the picture.
		Idle.until(() -> pictures.getRequestCount() == 2);

		// A NONE row starts nothing.
		assertNull(tap(list, 0));
		Intent page = tap(list, 1);
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
		assertEquals("News", browser.getSupportActionBar().getTitle());
		ShadowWebView webView = shadowOf((android.webkit.WebView) browser.findViewById(R.id.webView));
		assertEquals("http://127.0.0.1/page", webView.getLastLoadedUrl());

		// The TOPIC row opens the content screen with the unit and topic from its data.
		Intent content = tap(list, 2);
		assertEquals(ContentActivity.class.getName(), content.getComponent().getClassName());
		assertEquals("Networks", ((Unit) content.getSerializableExtra("unit")).getName());
		assertEquals("Perceptron", ((Topic) content.getSerializableExtra("topic")).getName());
	}
}
