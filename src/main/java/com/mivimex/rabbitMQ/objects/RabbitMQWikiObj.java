package com.mivimex.rabbitMQ.objects;

import java.util.Date;

/**
 * One entry of the wikipedia_hose feed, read from its JSON body; timestamp is milliseconds since
 * the epoch.
 */
public class RabbitMQWikiObj
{
	private String wikipedia_entry_type;

	private String wikipedia_page_name;

	private String wikipedia_user_name;

	private long timestamp;

	public String getWikipedia_entry_type()
	{
		return wikipedia_entry_type;
	}

	public String getWikipedia_page_name()
	{
		return wikipedia_page_name;
	}

	public String getWikipedia_user_name()
	{
		return wikipedia_user_name;
	}

	public Date getTimestamp()
	{
		return new Date(timestamp);
	}

	public Date getTimestampToMinute()
	{
		return new Date(timestamp - timestamp % 60000);
	}

	@Override
	public String toString()
	{
		return wikipedia_page_name;
	}
}
