package com.weltefen.mladvance.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.weltefen.mladvance.Idle;
import com.weltefen.mladvance.entity.Channel;
import com.weltefen.mladvance.entity.Content;
import com.weltefen.mladvance.entity.Error;
import com.weltefen.mladvance.entity.Entity;
import com.weltefen.mladvance.entity.Subject;
import com.weltefen.mladvance.entity.Topic;
import com.weltefen.mladvance.entity.Unit;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each call of Backend against a local server at the address that the settings give.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

	/**
	 * JUnit builds a fresh test instance per test, so each test gets its own server and a null
	 * result.
	 */
	private final MockWebServer server = new MockWebServer();
	private final Backend backend = Backend.getInstance();
	/** What the callback got: a result, or an Error. */
	private Object result;
	private final Callback callback = new Callback();

	private class Callback implements DataSource.SubjectsCallback, DataSource.UnitsCallback, DataSource.TopicsCallback,
		DataSource.TopicCallback, DataSource.ContentCallback, DataSource.NewsCallback {
		public void onSubjectsFetched(List<Subject> subjectList) { result = subjectList; }
		public void onUnitsFetched(List<Unit> unitList) { result = unitList; }
		public void onTopicsFetched(List<Topic> topicList) { result = topicList; }
		public void onTopicFetched(Topic topic) { result = topic; }
		public void onContentFetched(Content content) { result = content; }
		public void onNewsFetched(List<Channel.Item> items) { result = items; }
		public void onError(Error error) { result = error; }
	}

	@Before
	public void setUp() throws Exception {
		// The property must hold a URL; only its port is used, and the host is always the loopback
		// address.
		server.start(InetAddress.getByName("127.0.0.1"), HttpUrl.get(System.getProperty("mladvance.quartz.url")).port());
	}

	@After
	public void tearDown() throws Exception {
		server.shutdown();
	}

	private void answer(String body) {
		// Answers with status 200 and this body; answers are served in the order queued.
		server.enqueue(new MockResponse().setBody(body));
	}

	private Object await() throws InterruptedException {
		// Fails with "timed out" if nothing arrives within Idle.until's five seconds.
		Idle.until(() -> result != null);
		return result;
	}

	private static <T extends Entity> List<String> names(List<T> items, Function<T, String> name) {
		List<String> names = new ArrayList<>();
		for (T item : items) {
			// Each entry is the item's position, a space and its name, e.g. "0 Deep".
			names.add(item.getPosition() + " " + name.apply(item));
		}
		return names;
	}

	@Test
	public void subjectsAreSortedByNameAndNumbered() throws Exception {
		// The server sends Supervised before Deep, plus a property Subject doesn't declare; the
		// result comes back sorted, Deep at position 0.
		answer("[{\"id\":\"s2\",\"name\":\"Supervised\",\"extra\":1},{\"id\":\"s1\",\"name\":\"Deep\"}]");
		backend.subjects(callback);
		assertEquals("[0 Deep, 1 Supervised]", names((List<Subject>) await(), Subject::getName).toString());
		// takeRequest returns the first recorded request, the one this call made.
		assertEquals("/api/quartz/v1/subjects", server.takeRequest().getPath());
	}

	@Test
	public void aSingleSubjectIsDelivered() throws Exception {
		answer("[{\"id\":\"s1\",\"name\":\"Deep\"}]");
		backend.subjects(callback);
		assertEquals("[0 Deep]", names((List<Subject>) await(), Subject::getName).toString());
	}

	@Test
	public void unitsOfASubjectAreSortedByName() throws Exception {
		answer("[{\"id\":\"u2\",\"name\":\"Training\"},{\"id\":\"u1\",\"name\":\"Networks\"}]");
		backend.units("s1", callback);
		assertEquals("[0 Networks, 1 Training]", names((List<Unit>) await(), Unit::getName).toString());
		assertEquals("/api/quartz/v1/subjects/s1/units", server.takeRequest().getPath());
	}

	@Test
	public void topicsOfAUnitKeepTheirOrder() throws Exception {
		// Here the server order stays: Perceptron keeps position 0 although Activation sorts
		// before it.
		answer("[{\"id\":\"t2\",\"name\":\"Perceptron\",\"unit\":\"u1\"},{\"id\":\"t1\",\"name\":\"Activation\"}]");
		backend.topics("u1", callback);
		assertEquals("[0 Perceptron, 1 Activation]", names((List<Topic>) await(), Topic::getName).toString());
		assertEquals("/api/quartz/v1/units/u1/topics", server.takeRequest().getPath());
	}

	@Test
	public void oneTopic() throws Exception {
		answer("{\"id\":\"t1\",\"name\":\"Perceptron\",\"subject\":\"s1\",\"unit\":\"u1\"}");
		backend.topic("t1", callback);
		Topic topic = (Topic) await();
		assertEquals("Perceptron u1 s1", topic.getName() + " " + topic.getUnit() + " " + topic.getSubject());
		assertEquals("/api/quartz/v1/topics/t1", server.takeRequest().getPath());
	}

	@Test
	public void theContentOfATopicIsItsFirst() throws Exception {
		// Of the two contents in the array only the first, c1, is delivered.
		answer("[{\"id\":\"c1\",\"topic\":\"t1\",\"text\":\"Weights and a bias.\"},{\"id\":\"c2\",\"text\":\"Later\"}]");
		backend.content("t1", callback);
		assertEquals("Weights and a bias.", ((Content) await()).getText());
		assertEquals("/api/quartz/v1/topics/t1/contents", server.takeRequest().getPath());
	}

	@Test
	public void aFailedContentLoadReachesOnError() throws Exception {
		// With the server down the connection fails with something other than an unknown host, so
		// the code is UNKNOWN.
		server.shutdown();
		backend.content("t1", callback);
		Error error = (Error) await();
		assertEquals(Error.Code.UNKNOWN, error.getCode());
	}

	@Test
	public void anErrorStatusReachesOnError() throws Exception {
		List<Runnable> calls = new ArrayList<>();
		calls.add(() -> backend.subjects(callback));
		calls.add(() -> backend.units("s1", callback));
		calls.add(() -> backend.topics("u1", callback));
		calls.add(() -> backend.topic("t1", callback));
		calls.add(() -> backend.content("t1", callback));
		calls.add(() -> backend.news(callback));
		for (Runnable call : calls) {
			// Reset on each round, or await would return the previous call's result at once.
			result = null;
			server.enqueue(new MockResponse().setResponseCode(500));
			call.run();
			// The message is the Builder's prefix followed by the failure's own text for the 500
			// status.
			assertEquals("Something went wrong: HTTP 500 Server Error", ((Error) await()).getMessage());
		}
	}

	@Test
	public void theNewsFeedIsReadFromRss() throws Exception {
		// The escaped &lt; and &gt; in description are read back as < and >, the channel's title
		// is skipped, and the second item, lacking pubDate and description, keeps null there.
		answer("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>News</title>"
			+ "<item><title>First</title><link>http://a/1</link><pubDate>Tue, 10 Jun 2003 04:00:00 GMT</pubDate>"
			+ "<description>&lt;img src=\"//a/1.png\"&gt;</description></item>"
			+ "<item><title>Second</title><link>http://a/2</link></item></channel></rss>");
		backend.news(callback);
		List<Channel.Item> items = (List<Channel.Item>) await();
		assertEquals("[0 First, 1 Second]", names(items, Channel.Item::getTitle).toString());
		assertEquals("<img src=\"//a/1.png\">", items.get(0).getDescription());
		assertNull(items.get(1).getPubDate());
		// The news request goes to this path with its query string.
		assertEquals("/news/feeds?num=100&q=machine+learning&output=rss", server.takeRequest().getPath());
	}

	@Test
	public void anUnknownHostIsToldApart() {
		// Only the Builder is exercised here; no request is made.
		Error error = Error.newBuilder().throwable(new java.net.UnknownHostException("backend.example")).build();
		assertEquals(Error.Code.UNKNOWN_HOST, error.getCode());
		assertEquals("Can't reach the server. Check your connection.", error.getMessage());
	}
}
