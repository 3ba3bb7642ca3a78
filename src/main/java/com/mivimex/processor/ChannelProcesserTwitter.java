/*
 * Turns tweets into per-minute counts for the Twitter line chart. Each tweet is handled on the
 * JavaFX thread, and the minute field and both lists are touched only there. A minute's lists
 * reach the chart only when a tweet from a later minute arrives, so the newest minute is not
 * charted until then.
 */
package com.mivimex.processor;

import com.mivimex.rabbitMQ.objects.RabbitMQTwitterObj;
import com.mivimex.viewer.timeseries.TwitterMetricLineGraph;
import com.rabbitmq.client.Channel;

import java.util.ArrayList;
import java.util.Arrays;

import javafx.application.Platform;

/**
 * Hands the tweets of the twitter_hose exchange to the Twitter line chart, a point per minute.
 */
public class ChannelProcesserTwitter extends ChannelProcesser<RabbitMQTwitterObj>
{
	/**
	 * Minute of the last tweet, as milliseconds since the epoch divided by 60000; null until the
	 * first tweet.
	 */
	private Long minute;

	public ChannelProcesserTwitter(Channel channel, String exchangeName)
	{
		super(channel, exchangeName, RabbitMQTwitterObj.class);
	}

	public void processChannelToPanels(final TwitterMetricLineGraph graph)
	{
		// In the chart's series order: all tweets, tweets that mention wiki.
		final ArrayList<RabbitMQTwitterObj> all = new ArrayList<RabbitMQTwitterObj>();
		final ArrayList<RabbitMQTwitterObj> wiki = new ArrayList<RabbitMQTwitterObj>();
		final ArrayList<ArrayList<RabbitMQTwitterObj>> queues = new ArrayList<ArrayList<RabbitMQTwitterObj>>(
				Arrays.asList(all, wiki));

		consume(tweet -> Platform.runLater(new Runnable()
		{
			public void run()
			{
				// Integer division floors to the minute: 120000 and 179999 both give 2.
				long tweetMinute = tweet.getTimestamp().getTime() / 60000;
				// Comparing with the primitive unboxes minute, so values are compared, not
				// references; the null check keeps the first tweet from flushing empty lists.
				if (minute != null && minute != tweetMinute)
				{
					graph.addObjectToSeriesAllActivity(queues);
					all.clear();
					wiki.clear();
				}
				minute = tweetMinute;

				all.add(tweet);
				// Lower-casing first makes the match ignore case, so "Reading WIKIpedia" counts.
				if (tweet.getText().toLowerCase().contains("wiki"))
				{
					wiki.add(tweet);
				}
			}
		}));
	}
}
