package com.mivimex.rabbitMQ.objects;

import java.util.Date;

/**
 * One tweet of the twitter_hose feed, read from its JSON body; timestamp is milliseconds since the
 * epoch.
 */
public class RabbitMQTwitterObj
{
	private String text;

	private long timestamp;

	public String getText()
	{
		return text;
	}

	public Date getTimestamp()
	{
		return new Date(timestamp);
	}
}
