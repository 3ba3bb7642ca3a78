/*
 * Runs both processors against a RabbitMQ broker on localhost, publishing JSON bodies to the
 * wikipedia_hose and twitter_hose fanout exchanges and checking what reaches the node graph and
 * the charts. Each test builds its processor, which declares and binds its queue, before
 * publishing, so every message has a queue to land in. Delivery is asynchronous and the results
 * live on the Swing and JavaFX threads. The tests therefore poll with waitUntil and read state
 * through onEdt and onFx.
 */
package com.mivimex.processor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivimex.rabbitMQ.objects.RabbitMQWikiObj;
import com.mivimex.viewer.graph.WikipediaNodeGraph;
import com.mivimex.viewer.timeseries.TwitterMetricLineGraph;
import com.mivimex.viewer.timeseries.WikipediaMetricBarGraph;
import com.mivimex.viewer.timeseries.WikipediaMetricLineGraph;
import com.mivimex.viewer.timeseries.WikipediaPageMetricScatterGraph;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.visualization.VisualizationViewer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.chart.XYChart;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The processors against the broker on localhost, fed as the feed publisher would feed them.
 */
class ChannelProcessersTest
{
	/**
	 * A multiple of 60000 ms, so MINUTE plus less than 60000 stays in one minute, while MINUTE +
	 * 61000 falls in the next.
	 */
	private static final long MINUTE = 1764999960000L;

	private static Connection connection;

	private static Channel channel;

	@BeforeAll
	static void connect() throws Exception
	{
		ConnectionFactory factory = new ConnectionFactory();
		factory.setHost("localhost");
		connection = factory.newConnection();
		// Starts the JavaFX runtime once, so that Platform.runLater, used by the processors and by
		// onFx, has a thread to run on; calling startup again in the same JVM throws.
		Platform.startup(() -> {});
	}

	// Closing each test's channel ends its processors' consumers.
	@BeforeEach
	void openChannel() throws Exception
	{
		channel = connection.createChannel();
	}

	@AfterEach
	void closeChannel() throws Exception
	{
		channel.close();
	}

	@AfterAll
	static void disconnect() throws Exception
	{
		connection.close();
	}

	private static void publish(String exchange, String body) throws Exception
	{
		// Fanout exchanges ignore the empty routing key and copy the message to every bound queue.
		channel.basicPublish(exchange, "", null, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void publishWiki(String type, String page, String user, long timestamp) throws Exception
	{
		// Values are inserted without escaping, so they must not contain quotes or backslashes.
		publish("wikipedia_hose", String.format("{\"wikipedia_entry_type\": \"%s\", \"wikipedia_page_name\": \"%s\", "
				+ "\"wikipedia_user_name\": \"%s\", \"timestamp\": %d}", type, page, user, timestamp));
	}

	private static void publishTweet(String text, long timestamp) throws Exception
	{
		publish("twitter_hose", String.format("{\"text\": \"%s\", \"timestamp\": %d}", text, timestamp));
	}

	/**
	 * Runs the task on the JavaFX thread and waits up to 10 seconds; an exception in the task
	 * comes back wrapped in ExecutionException, and a timeout throws TimeoutException.
	 */
	private static <T> T onFx(Callable<T> task) throws Exception
	{
		FutureTask<T> future = new FutureTask<T>(task);
		Platform.runLater(future);
		return future.get(10, TimeUnit.SECONDS);
	}

	/**
	 * The same for the Swing event thread, where processChannelForGraph fills the queue and
	 * updates the node graph.
	 */
	private static <T> T onEdt(Callable<T> task) throws Exception
	{
		FutureTask<T> future = new FutureTask<T>(task);
		SwingUtilities.invokeLater(future);
		return future.get(10, TimeUnit.SECONDS);
	}

	/**
	 * Polls every 50 ms for up to 10 seconds and fails the test if the condition is still false by
	 * then.
	 */
	private static void waitUntil(Callable<Boolean> condition) throws Exception
	{
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call())
		{
			assertTrue(System.currentTimeMillis() < end, "timed out waiting for the feed");
			Thread.sleep(50);
		}
	}

	/**
	 * Builds and initialises the graph on the event thread, and only then starts consuming, so
	 * every delivery finds an initialised graph.
	 */
	private static WikipediaNodeGraph startGraph(ChannelProcesserWikipedia processor) throws Exception
	{
		WikipediaNodeGraph graph = onEdt(() -> new WikipediaNodeGraph(processor));
		onEdt(() -> {
			graph.init();
			return null;
		});
		processor.processChannelForGraph(graph);
		return graph;
	}

	@SuppressWarnings("unchecked")
	private static Graph<RabbitMQWikiObj, Number> drawn(WikipediaNodeGraph graph) throws Exception
	{
		// Takes the panel's first component to be the JUNG viewer; its layout holds the graph that
		// is actually drawn.
		return onEdt(() -> ((VisualizationViewer<RabbitMQWikiObj, Number>) graph.getComponent(0)).getGraphLayout()
				.getGraph());
	}

	private static List<Number> lastValues(List<? extends XYChart.Series<?, ?>> series)
	{
		// Takes the last y-value of each series, in series order; it throws if a series has no
		// points.
		return series.stream().map(s -> (Number) s.getData().get(s.getData().size() - 1).getYValue())
				.collect(Collectors.toList());
	}

	@Test
	void revisionsReachTheNodeGraph() throws Exception
	{
		ChannelProcesserWikipedia processor = new ChannelProcesserWikipedia(channel, "wikipedia_hose");
		WikipediaNodeGraph graph = startGraph(processor);

		for (int i = 1; i <= 3; i++)
		{
			publishWiki("page_revision", "Alan Turing", "user" + i, MINUTE + i);
		}
		// Reads the queue size on the event thread, where processChannelForGraph writes it.
		waitUntil(() -> onEdt(() -> processor.getQueue().size()) == 3);

		List<RabbitMQWikiObj> entries = onEdt(() -> new ArrayList<RabbitMQWikiObj>(processor.getQueue()));
		Graph<RabbitMQWikiObj, Number> drawn = drawn(graph);
		// the first revision is only recorded, the second is drawn, the third is linked to it
		assertFalse(drawn.containsVertex(entries.get(0)));
		assertEquals(2, drawn.getVertexCount());
		assertEquals(1, drawn.getEdgeCount());
		assertNotNull(drawn.findEdge(entries.get(2), entries.get(1)));
	}

	@Test
	void unreadableMessagesAreSkippedAndOnlyRevisionsAreDrawn() throws Exception
	{
		ChannelProcesserWikipedia processor = new ChannelProcesserWikipedia(channel, "wikipedia_hose");
		WikipediaNodeGraph graph = startGraph(processor);

		// This body is not JSON, so parsing fails, the consumer prints the error and carries on,
		// and the queue counts only the six later entries.
		publish("wikipedia_hose", "not a feed message");
		publishWiki("talk_entry", "Talk:Alan Turing", "Ada", MINUTE);
		publishWiki("talk_entry", "Talk:Alan Turing", "Bob", MINUTE);
		publishWiki("abuse_entry", "Enigma", "Eve", MINUTE);
		publishWiki("abuse_entry", "Enigma", "Eve", MINUTE);
		publishWiki("page_revision", "Ada Lovelace", "Ada", MINUTE);
		publishWiki("page_revision", "Ada Lovelace", "Bob", MINUTE);
		waitUntil(() -> onEdt(() -> processor.getQueue().size()) == 6);

		// Index 5 is the Bob revision, the last entry to arrive; of the two revisions only this
		// one is drawn, and neither talk nor abuse entries appear.
		RabbitMQWikiObj lastRevision = onEdt(() -> processor.getQueue().get(5));
		assertEquals(Set.of(lastRevision), Set.copyOf(drawn(graph).getVertices()));
	}

	@Test
	void entriesOverTwoMinutesReachTheDashboardCharts() throws Exception
	{
		ChannelProcesserWikipedia processor = new ChannelProcesserWikipedia(channel, "wikipedia_hose");
		WikipediaMetricLineGraph line = onFx(WikipediaMetricLineGraph::new);
		WikipediaMetricBarGraph bar = onFx(WikipediaMetricBarGraph::new);
		WikipediaPageMetricScatterGraph scatter = onFx(WikipediaPageMetricScatterGraph::new);
		// Consuming starts only after all three charts have been built on the JavaFX thread.
		processor.processChannelToPanels(line, bar, scatter);

		publishWiki("page_revision", "Alan Turing", "Ada", MINUTE + 1000);
		publishWiki("page_revision", "Alan Turing", "Bob", MINUTE + 2000);
		publishWiki("talk_entry", "Talk:Alan Turing", "Ada", MINUTE + 3000);
		publishWiki("abuse_entry", "Alan Turing", "Eve", MINUTE + 4000);
		publishWiki("new_user", "User:Carol", "Carol", MINUTE + 5000);
		// At 61000 ms past MINUTE this entry falls in the next minute, so it flushes the first
		// minute's four lists to the line chart and is not charted itself.
		publishWiki("page_revision", "Ada Lovelace", "Ada", MINUTE + 61000);
		waitUntil(() -> onFx(() -> processor.getQueue().size()) == 6);

		// the first minute is one point per type: revisions, talk, abuse, new users
		assertEquals(List.of(2, 1, 1, 1), onFx(() -> lastValues(line.getSeries())));
		// A line point's x value is the timestamp of its first entry, MINUTE + 1000, not the start
		// of its minute.
		assertEquals(new Date(MINUTE + 1000), onFx(() -> line.getSeries().get(0).getData().get(0).getXValue()));
		// Totals run across both minutes: three revisions and one each of the other types.
		assertEquals(List.of("Revisions:Revisions=3", "Talk:Talk=1", "New Users:New Users=1", "Abuse:Abuse=1"),
				onFx(() -> bar.getBarChart().getData().stream()
						.map(s -> s.getName() + ":" + s.getData().get(0).getXValue() + "=" + s.getData().get(0).getYValue())
						.collect(Collectors.toList())));
		// a plain HashMap iterates Abuse, Talk, Revisions, New Users: each count still goes by its name
		bar.addObjectToSeriesAllActivity(new HashMap<String, Integer>(Map.of("Revisions", 5, "Talk", 6, "New Users", 7, "Abuse", 8)));
		assertEquals(List.of("Revisions=5", "Talk=6", "New Users=7", "Abuse=8"), onFx(() -> bar.getBarChart().getData().stream()
				.map(s -> s.getName() + "=" + s.getData().get(0).getYValue()).collect(Collectors.toList())));
		// pages with 2 and 1 revisions: one page each
		assertEquals(Set.of("1,2", "1,1"), onFx(() -> ((List<XYChart.Data<?, ?>>) scatter.getSeries().getData()).stream()
				.map(d -> d.getXValue() + "," + d.getYValue()).collect(Collectors.toSet())));
	}

	@Test
	void tweetsReachBothTwitterSeries() throws Exception
	{
		ChannelProcesserTwitter processor = new ChannelProcesserTwitter(channel, "twitter_hose");
		TwitterMetricLineGraph graph = onFx(TwitterMetricLineGraph::new);
		processor.processChannelToPanels(graph);

		// Upper-case WIKI still counts, so the first minute has two tweets, of which one mentions
		// wiki.
		publishTweet("Reading WIKIpedia", MINUTE + 1000);
		publishTweet("hello", MINUTE + 2000);
		// Only this later-minute tweet flushes the first minute; it is not charted itself.
		publishTweet("wiki again", MINUTE + 61000);
		// The wiki series getting its first point shows that the flush has happened.
		waitUntil(() -> onFx(() -> graph.getSeries().get(1).getData().size()) == 1);

		// all tweets of the first minute, and those that mention wiki
		assertEquals(List.of(2, 1), onFx(() -> lastValues(graph.getSeries())));
	}
}
