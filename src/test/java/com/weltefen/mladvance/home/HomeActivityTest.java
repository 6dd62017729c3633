/*
 * Starts the home screen and checks its title, its empty favourites view and the "Ad" text its ad
 * view shows once an ad is loaded. It then checks that the notifications and about menu items each
 * start their activity, and runs the about intent to read the version text.
 */
package com.weltefen.mladvance.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.weltefen.mladvance.R;
import com.weltefen.mladvance.about.AboutActivity;
import com.weltefen.mladvance.notification.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void opensWithFavouritesAndItsMenuOpensNotificationsAndAbout() {
		HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);

		assertEquals("ML Advance", activity.getSupportActionBar().getTitle());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
		assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());

		shadowOf(activity).clickMenuItem(R.id.action_notifications);
		// getNextStartedActivity removes the intent it returns, so the next check sees only the
		// about intent.
		Intent notifications = shadowOf(activity).getNextStartedActivity();
		assertEquals(NotificationActivity.class.getName(), notifications.getComponent().getClassName());

		shadowOf(activity).clickMenuItem(R.id.action_about);
		Intent about = shadowOf(activity).getNextStartedActivity();
		// The intent is run to check what AboutActivity shows, not only its target.
		AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		assertEquals("Version 1.0", ((TextView) aboutActivity.findViewById(R.id.version)).getText().toString());
	}
}
