/*
 * Checks the text helpers in UiUtils: taking the image URL from news HTML, turning publication
 * dates into text, and wording how long ago something was updated.
 */
package com.weltefen.mladvance.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UiUtilsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Epoch milliseconds for the given number of seconds before now.
	 */
	private static long ago(long seconds) {
		return System.currentTimeMillis() - seconds * 1000;
	}

	@Test
	public void newsImagesAndPubDates() {
		// A protocol-relative src is given an http: prefix.
		assertEquals("http://a.example/1.png", UiUtils.url("<a href=\"x\"><img src=\"//a.example/1.png\" alt=\"\"></a>"));
		// Without an img tag, a default logo URL is returned; the next line shows quoted text does
		// not change that.
		assertTrue(UiUtils.url("no image here").endsWith("Google_News_Logo.svg.png"));
		assertTrue(UiUtils.url("no image, but \"quoted\" text").endsWith("Google_News_Logo.svg.png"));

		// A parsable date becomes Date.toString in the default time zone; an unparsable one is
		// returned unchanged.
		assertEquals(new Date(1055217600000L).toString(), UiUtils.localeDate("Tue, 10 Jun 2003 04:00:00 GMT"));
		assertEquals("yesterday", UiUtils.localeDate("yesterday"));
	}

	@Test
	public void lastUpdatedTexts() {
		// A time of 0 means the data was never updated.
		assertEquals("Never updated", UiUtils.lastupdated(context, 0));
		assertEquals("Updated just now", UiUtils.lastupdated(context, ago(30)));
		assertEquals("Updated a minute ago", UiUtils.lastupdated(context, ago(90)));
		// 1500 s is 25 minutes.
		assertEquals("Updated 25 minutes ago", UiUtils.lastupdated(context, ago(1500)));
		// 5400 s is 1.5 hours, which reads as an hour.
		assertEquals("Updated an hour ago", UiUtils.lastupdated(context, ago(5400)));
		// 9000 s is 2.5 hours, which reads as 3 hours.
		assertEquals("Updated 3 hours ago", UiUtils.lastupdated(context, ago(9000)));
		// 30 hours reads as a day.
		assertEquals("Updated a day ago", UiUtils.lastupdated(context, ago(30 * 3600)));
		assertEquals("Updated 3 days ago", UiUtils.lastupdated(context, ago(3 * 24 * 3600)));
	}

	@Test
	public void timeAgoTexts() {
		// Here 0 gives "Just now", unlike lastupdated, where 0 means never.
		assertEquals("Just now", UiUtils.readableTimeDifference(context, 0));
		assertEquals("A minute ago", UiUtils.readableTimeDifference(context, ago(90)));
		assertEquals("5 minutes ago", UiUtils.readableTimeDifference(context, ago(300)));

		// 732 days back, always in an earlier year; the full form names that year and the short
		// form does not.
		long twoYearsAgo = ago(2 * 366 * 24 * 3600);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(twoYearsAgo);
		String year = String.valueOf(calendar.get(Calendar.YEAR));
		assertTrue(UiUtils.readableTimeDifferenceFull(context, twoYearsAgo).contains(year));
		assertFalse(UiUtils.readableTimeDifference(context, twoYearsAgo).contains(year));
	}
}
