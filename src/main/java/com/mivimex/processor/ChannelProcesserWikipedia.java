/*
 * Sends Wikipedia feed entries either to the node graph on the Swing thread or to three dashboard
 * charts on the JavaFX thread, and records each entry in queue either way. On the dashboard path,
 * an entry counts under the first of four types that its entry type contains. That adds it to the
 * type's per-minute list and running total, and revisions are also counted per page and user for
 * the scatter chart. The per-minute lists reach the line chart only when an entry from a different
 * minute arrives.
 */
package com.mivimex.processor;

import com.mivimex.rabbitMQ.objects.RabbitMQWikiObj;
import com.mivimex.viewer.graph.WikipediaNodeGraph;
import com.mivimex.viewer.timeseries.WikipediaMetricBarGraph;
import com.mivimex.viewer.timeseries.WikipediaMetricLineGraph;
import com.mivimex.viewer.timeseries.WikipediaPageMetricScatterGraph;
import com.rabbitmq.client.Channel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

/**
 * Hands the entries of the wikipedia_hose exchange to the node graph or to the dashboard's charts.
 */
public class ChannelProcesserWikipedia extends ChannelProcesser<RabbitMQWikiObj>
{
	// In the line chart's series order: revisions, talk, abuse, new users.
	private static final String[] ENTRY_TYPES = { "revision", "talk", "abuse", "user" };

	/**
	 * Bar chart labels, index for index with ENTRY_TYPES.
	 */
	private static final String[] TOTAL_NAMES = { "Revisions", "Talk", "Abuse", "New Users" };

	/**
	 * Every entry received, in order of arrival; it is filled on the Swing or the JavaFX thread,
	 * depending on which processing method is running.
	 */
	private ArrayList<RabbitMQWikiObj> queue = new ArrayList<RabbitMQWikiObj>();

	/**
	 * Start of the minute of the last dashboard entry; null until the first one.
	 */
	private Date minute;

	public ChannelProcesserWikipedia(Channel channel, String exchangeName)
	{
		super(channel, exchangeName, RabbitMQWikiObj.class);
	}

	public ArrayList<RabbitMQWikiObj> getQueue()
	{
		return queue;
	}

	public void clearQueue()
	{
		queue.clear();
	}

	public void processChannelForGraph(final WikipediaNodeGraph graph)
	{
		consume(entry -> SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				queue.add(entry);
				graph.addEdge(entry);
			}
		}));
	}

	public void processChannelToPanels(final WikipediaMetricLineGraph line, final WikipediaMetricBarGraph bar,
			final WikipediaPageMetricScatterGraph scatter)
	{
		final ArrayList<ArrayList<RabbitMQWikiObj>> minuteQueues = new ArrayList<ArrayList<RabbitMQWikiObj>>();
		for (int i = 0; i < ENTRY_TYPES.length; i++)
		{
			minuteQueues.add(new ArrayList<RabbitMQWikiObj>());
		}

		// The bar chart puts each total in the series of the same name.
		final LinkedHashMap<String, Integer> totals = new LinkedHashMap<String, Integer>();
		// Keys must match TOTAL_NAMES exactly, because the increment unboxes get() and a missing
		// name would throw.
		totals.put("Revisions", 0);
		totals.put("Talk", 0);
		totals.put("New Users", 0);
		totals.put("Abuse", 0);

		// page name -> (user -> revisions)
		final HashMap<String, HashMap<String, Integer>> pagesAndUsers = new HashMap<String, HashMap<String, Integer>>();

		consume(entry -> Platform.runLater(new Runnable()
		{
			public void run()
			{
				queue.add(entry);

				// A new minute hands the last minute's lists to the line chart, one point per type.
				if (minute != null && !minute.equals(entry.getTimestampToMinute()))
				{
					line.addObjectToSeriesAllActivity(minuteQueues);
					for (ArrayList<RabbitMQWikiObj> minuteQueue : minuteQueues)
					{
						minuteQueue.clear();
					}
				}
				minute = entry.getTimestampToMinute();

				for (int i = 0; i < ENTRY_TYPES.length; i++)
				{
					// This uses contains, not equals: "page_revision" matches "revision",
					// "talk_entry" matches "talk" and "new_user" matches "user". The break lets
					// the first match win, and an entry that matches none is only kept in queue.
					if (entry.getWikipedia_entry_type().contains(ENTRY_TYPES[i]))
					{
						minuteQueues.get(i).add(entry);
						totals.put(TOTAL_NAMES[i], totals.get(TOTAL_NAMES[i]) + 1);
						// The bar chart gets the whole running map after each increment, not just
						// the total that changed.
						bar.addObjectToSeriesAllActivity(totals);

						// Only revisions feed the scatter chart; two revisions of one page by Ada
						// and one by Bob give {page: {Ada: 2, Bob: 1}}.
						if (i == 0)
						{
							HashMap<String, Integer> users = pagesAndUsers.computeIfAbsent(entry.getWikipedia_page_name(),
									page -> new HashMap<String, Integer>());
							users.merge(entry.getWikipedia_user_name(), 1, Integer::sum);
							scatter.addObjectToSeriesAllActivity(pagesAndUsers);
						}
						break;
					}
				}
			}
		}));
	}
}
