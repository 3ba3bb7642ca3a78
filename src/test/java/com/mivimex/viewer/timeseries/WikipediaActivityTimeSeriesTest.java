/*
 * Checks that WikipediaActivityTimeSeries counts only entries of its own type and puts each count
 * at the start of the entry's minute, using entries parsed from JSON the way the feed delivers
 * them.
 */
package com.mivimex.viewer.timeseries;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;
import com.mivimex.rabbitMQ.objects.RabbitMQWikiObj;

import org.jfree.data.xy.XYSeries;
import org.junit.jupiter.api.Test;

class WikipediaActivityTimeSeriesTest
{
	private static final long MINUTE = 1764999960000L;

	private static RabbitMQWikiObj entry(String type, long timestamp)
	{
		// No user name is given, so that field stays null after parsing.
		return new Gson().fromJson("{\"wikipedia_entry_type\": \"" + type + "\", \"wikipedia_page_name\": \"Alan Turing\", "
				+ "\"timestamp\": " + timestamp + "}", RabbitMQWikiObj.class);
	}

	@Test
	void countsTheEntriesOfItsTypePerMinute()
	{
		WikipediaActivityTimeSeries revisions = new WikipediaActivityTimeSeries(null, 2);
		revisions.addToDataSeries(entry("page_revision", MINUTE + 1000));
		revisions.addToDataSeries(entry("talk_entry", MINUTE + 2000));
		// MINUTE + 59999 is still in the first minute and MINUTE + 60000 starts the next, so the
		// revisions split 2 and 1, and the talk entry is counted in neither.
		revisions.addToDataSeries(entry("page_revision", MINUTE + 59999));
		revisions.addToDataSeries(entry("page_revision", MINUTE + 60000));

		// each point sits at the start of its minute
		XYSeries series = revisions.getDataset().getSeries("pageRevisionEntries");
		assertEquals(2, series.getItemCount());
		assertEquals(MINUTE, series.getX(0).longValue());
		assertEquals(2, series.getY(0).intValue());
		assertEquals(MINUTE + 60000, series.getX(1).longValue());
		assertEquals(1, series.getY(1).intValue());
	}
}
