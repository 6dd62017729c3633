/*
 * Runs the topic content screen under Robolectric against a local MockWebServer bound to the API's
 * configured port. Each test queues a canned response before it opens a screen, because the screen
 * asks for content as soon as it is set up. Screens are opened with subject, unit and topic extras
 * parsed from notification-style JSON. The first test covers the progress, error and retry states.
 * The second covers the favourite toggle, the home list that shows favourites, reopening a topic
 * from that list, and sharing.
 */
package com.weltefen.mladvance.contents;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.weltefen.mladvance.Idle;
import com.weltefen.mladvance.R;
import com.weltefen.mladvance.entity.Subject;
import com.weltefen.mladvance.entity.Topic;
import com.weltefen.mladvance.entity.Unit;
import com.weltefen.mladvance.home.HomeActivity;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {

	/**
	 * Robolectric's application, used as the context for the intents built here.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new test instance for each test method, so each test gets its own server and
	 * its own response queue.
	 */
	private final MockWebServer server = new MockWebServer();

	@Before
	public void setUp() throws Exception {
		// Listens on loopback at the port of the URL in the mladvance.quartz.url system property,
		// so the app's requests reach this server unchanged; the property must be set for the test
		// run.
		server.start(InetAddress.getByName("127.0.0.1"), HttpUrl.get(System.getProperty("mladvance.quartz.url")).port());
	}

	@After
	public void tearDown() throws Exception {
		// Frees the port so the next test can bind the same one.
		server.shutdown();
	}

	/** Opens a topic's content screen with the extras that a notification's data gives. */
	private ContentActivity open(String topicId, String topicName, String unitName, String subjectName) throws Exception {
		// The names are pasted in without escaping, so they must hold no quotes or backslashes;
		// the subject and unit ids are always s1 and u1.
		String data = "{\"subject\":{\"id\":\"s1\",\"name\":\"" + subjectName + "\"},\"unit\":{\"id\":\"u1\",\"name\":\"" + unitName
			+ "\"},\"topic\":{\"id\":\"" + topicId + "\",\"name\":\"" + topicName + "\",\"subject\":\"s1\",\"unit\":\"u1\"}}";
		// Parsing through Notification.Data yields the same entity types a notification would hand
		// over, not hand-built ones.
		com.weltefen.mladvance.entity.Notification.Data extras = new ObjectMapper().readValue(data,
			com.weltefen.mladvance.entity.Notification.Data.class);
		Intent intent = new Intent(app, ContentActivity.class)
			.putExtra("subject", extras.getSubject()).putExtra("unit", extras.getUnit()).putExtra("topic", extras.getTopic());
		// setup() takes the activity through create, start and resume, so its first content
		// request has already gone out when this returns.
		return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
	}

	private void content(String text) {
		// Queues a one-item content list; the text is inserted unescaped.
		server.enqueue(new MockResponse().setBody("[{\"id\":\"c1\",\"text\":\"" + text + "\"}]"));
	}

	private String favouriteItem(ContentActivity activity) {
		RoboMenu menu = new RoboMenu(activity);
		// Both the create and the prepare callbacks run on a fresh menu, so the title reflects
		// whatever the activity sets in either step.
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		return menu.findItem(R.id.action_favourite).getTitle().toString();
	}

	private List<String> rows(RecyclerView list) {
		List<String> rows = new ArrayList<>();
		// Reads only the rows the RecyclerView has laid out as children, each as "name:
		// description", e.g. "Perceptron: Networks\nDeep learning".
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText() + ": "
				+ ((TextView) list.getChildAt(i).findViewById(R.id.description)).getText());
		}
		return rows;
	}

	@Test
	public void contentLoadsAndAFailureShowsTheErrorViewWhoseRetryLoadsIt() throws Exception {
		// The unparseable body arrives after a two-second delay, which keeps the progress view up
		// long enough to be checked before the load fails.
		server.enqueue(new MockResponse().setBody("not json").setBodyDelay(2, TimeUnit.SECONDS));
		ContentActivity activity = open("t1", "Perceptron", "Networks", "Deep learning");
		assertEquals("Perceptron", activity.getSupportActionBar().getTitle());
		assertEquals("Networks", activity.getSupportActionBar().getSubtitle());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());

		View error = activity.findViewById(R.id.errorContainer);
		Idle.until(() -> error.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());

		// Must be queued before the click, because the retry sends its request straight away.
		content("A perceptron weighs its inputs.");
		activity.findViewById(R.id.retry).performClick();
		TextView text = activity.findViewById(R.id.content);
		Idle.until(() -> text.getText().length() > 0);
		assertEquals("A perceptron weighs its inputs.", text.getText().toString());
		assertEquals(View.GONE, error.getVisibility());
		// takeRequest returns the oldest recorded request, the failed first load; the retry uses
		// the same path.
		assertEquals("/api/quartz/v1/topics/t1/contents", server.takeRequest().getPath());
	}

	@Test
	public void favouritesAreAddedAndRemovedFromTheContentScreen() throws Exception {
		// Home is opened first, so its favourites list is live while the content screens change
		// favourites.
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		RecyclerView favourites = home.findViewById(R.id.favouriteView);
		View empty = home.findViewById(R.id.emptyView);
		assertEquals(View.VISIBLE, empty.getVisibility());

		// Queued before each open, because every content screen loads on setup.
		content("First");
		ContentActivity perceptron = open("t1", "Perceptron", "Networks", "Deep learning");
		assertEquals("Add to favourites", favouriteItem(perceptron));
		shadowOf(perceptron).clickMenuItem(R.id.action_favourite);
		assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
		assertEquals("Remove from favourites", favouriteItem(perceptron));
		content("Second");
		shadowOf(open("t2", "Regression", "Fitting", "Statistics")).clickMenuItem(R.id.action_favourite);

		Idle.until(() -> favourites.getChildCount() == 2);
		// Regression was added after Perceptron and is listed first, so favourites show newest
		// first.
		assertEquals("[Regression: Fitting\nStatistics, Perceptron: Networks\nDeep learning]", rows(favourites).toString());
		assertEquals(View.GONE, empty.getVisibility());

		// Row 1 is Perceptron; clicking it starts the content screen with all three extras.
		favourites.getChildAt(1).performClick();
		Intent again = shadowOf(home).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("Networks", ((Unit) again.getSerializableExtra("unit")).getName());
		assertEquals("Deep learning", ((Subject) again.getSerializableExtra("subject")).getName());
		assertEquals("t1", ((Topic) again.getSerializableExtra("topic")).getId());

		content("First again");
		// Builds the screen from the intent that home created, proving those extras are enough.
		ContentActivity reopened = Robolectric.buildActivity(ContentActivity.class, again).setup().get();
		assertEquals("Networks", reopened.getSupportActionBar().getSubtitle());
		// Perceptron is already a favourite, so the same menu item now removes it.
		shadowOf(reopened).clickMenuItem(R.id.action_favourite);
		assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
		Idle.until(() -> favourites.getChildCount() == 1);

		shadowOf(reopened).clickMenuItem(R.id.action_share);
		Intent chooser = shadowOf(reopened).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("I am learning machine learning with ML Advance.",
			((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}
}
