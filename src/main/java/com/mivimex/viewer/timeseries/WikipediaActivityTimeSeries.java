/*
 * Plots Wikipedia activity as a JFreeChart XY area chart over one dataset holding five series. The
 * constructor fixes entryType, which decides the single series that addToDataSeries(entry) fills:
 * each matching entry raises a per-minute count in datesAndCount, and that count becomes the y
 * value at the minute's millisecond time. makeGraph returns a panel for embedding and createGraph
 * opens its own window; both draw the shared dataset, so all five series appear, with only the
 * chosen one filled.
 */
package com.mivimex.viewer.timeseries;

import com.mivimex.processor.ChannelProcesserWikipedia;
import com.mivimex.rabbitMQ.objects.RabbitMQWikiObj;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JFrame;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class WikipediaActivityTimeSeries
{

	private static final long serialVersionUID = -5305645504294864743L;

	private XYSeriesCollection dataset;

	/**
	 * Counts entries per minute for the one series chosen by entryType; keys are the truncated
	 * timestamps from getTimestampToMinute.
	 */
	private HashMap<Date, Integer> datesAndCount;

	private XYSeries allWikiEntries;

	private XYSeries pageRevisionEntries;

	private XYSeries talkEntries;

	private XYSeries abuseEntries;

	private XYSeries newUsersEntries;

	private ChannelProcesserWikipedia processor;

	/**
	 * Set once in the constructor; a value outside 0 to 4 matches no branch, so
	 * addToDataSeries(entry) records nothing.
	 */
	private int entryType = 0;
	// 0 = page_revision + user + abuse + talk etc
	// 1 = talk page
	// 2 = page_revision
	// 3 = abuse
	// 4 = user

	public WikipediaActivityTimeSeries(ChannelProcesserWikipedia processor, int wikiEntryTypeSwitch)
	{
		this.processor = processor;

		this.entryType = wikiEntryTypeSwitch;

		allWikiEntries = new XYSeries("allEntries");
		pageRevisionEntries = new XYSeries("pageRevisionEntries");
		talkEntries = new XYSeries("talkEntries");
		abuseEntries = new XYSeries("abuseEntries");
		newUsersEntries = new XYSeries("newUsersEntries");
		dataset = new XYSeriesCollection();
		dataset.addSeries(allWikiEntries);
		dataset.addSeries(pageRevisionEntries);
		dataset.addSeries(talkEntries);
		dataset.addSeries(abuseEntries);
		dataset.addSeries(newUsersEntries);

		datesAndCount = new HashMap<Date, Integer>();

	}

	/**
	 * Reads the processor's first queue element, so the queue must be non-empty, and adds a point
	 * of 1.0 at its exact millisecond time rather than at the minute.
	 */
	public void addToDataSeries()
	{
		RabbitMQWikiObj latestEntry = processor.getQueue().get(0);

		allWikiEntries.add(latestEntry.getTimestamp().getTime(), 1.0);
	}

	public void addToDataSeries(RabbitMQWikiObj entry)
	{
		// Type 0 counts every entry, whatever its entry type string.
		if (entryType == 0)
		{
			// The map is bumped before the series is touched. Example: three entries in the same
			// minute store 1, 2 and 3, and the series point for that minute ends at 3.
			if (datesAndCount.containsKey(entry.getTimestampToMinute()))
			{
				datesAndCount.put(entry.getTimestampToMinute(), datesAndCount.get(entry.getTimestampToMinute()) + 1);
			}
			else
			{
				datesAndCount.put(entry.getTimestampToMinute(), 1);
			}

			try
			{
				// XYSeries.update throws when no item has this x value, which happens on a
				// minute's first entry; the catch then adds the point with the count of 1 just
				// stored.
				allWikiEntries.update(entry.getTimestampToMinute().getTime(),
						datesAndCount.get(entry.getTimestampToMinute()));
			}
			catch (Exception e)
			{
				// if for whatever reason the date series is not already in the
				// graph we add it (e.g, existing graph is updated not started)
				allWikiEntries.add(entry.getTimestampToMinute().getTime(),
						datesAndCount.get(entry.getTimestampToMinute()));
			}
		}

		else if (entryType == 1)
		{
			// contains matches anywhere in the type string, so any type text that includes
			// talk_entry is counted.
			if (entry.getWikipedia_entry_type().contains("talk_entry"))
			{
				System.out.println("talk_entry");
				if (datesAndCount.containsKey(entry.getTimestampToMinute()))
				{
					datesAndCount.put(entry.getTimestampToMinute(), datesAndCount.get(entry.getTimestampToMinute()) + 1);
				}
				else
				{
					datesAndCount.put(entry.getTimestampToMinute(), 1);
				}

				try
				{
					talkEntries.update(entry.getTimestampToMinute().getTime(),
							datesAndCount.get(entry.getTimestampToMinute()));
				}
				catch (Exception e)
				{
					// if for whatever reason the date series is not already in the
					// graph we add it (e.g, existing graph is updated not started)
					talkEntries.add(entry.getTimestampToMinute().getTime(),
							datesAndCount.get(entry.getTimestampToMinute()));
				}
			}
		}
		else if (entryType == 2)
		{
			// Same count, then update-or-add steps as type 1, but into pageRevisionEntries for
			// types containing page_revision.
			if (entry.getWikipedia_entry_type().contains("page_revision"))
			{
				System.out.println("page_revision");
				if (datesAndCount.containsKey(entry.getTimestampToMinute()))
				{
					datesAndCount.put(entry.getTimestampToMinute(), datesAndCount.get(entry.getTimestampToMinute()) + 1);
				}
				else
				{
					datesAndCount.put(entry.getTimestampToMinute(), 1);
				}

				try
				{
					pageRevisionEntries.update(entry.getTimestampToMinute().getTime(),
							datesAndCount.get(entry.getTimestampToMinute()));
				}
				catch (Exception e)
				{
					// if for whatever reason the date series is not already in the
					// graph we add it (e.g, existing graph is updated not started)
					pageRevisionEntries.add(entry.getTimestampToMinute().getTime(),
							datesAndCount.get(entry.getTimestampToMinute()));
				}
			}
		}
		else if (entryType == 3)
		{
			// Same steps again, into abuseEntries for types containing abuse.
			if (entry.getWikipedia_entry_type().contains("abuse"))
			{
				System.out.println("abuse");
				if (datesAndCount.containsKey(entry.getTimestampToMinute()))
				{
					datesAndCount.put(entry.getTimestampToMinute(), datesAndCount.get(entry.getTimestampToMinute()) + 1);
				}
				else
				{
					datesAndCount.put(entry.getTimestampToMinute(), 1);
				}

				try
				{
					abuseEntries.update(entry.getTimestampToMinute().getTime(),
							datesAndCount.get(entry.getTimestampToMinute()));
				}
				catch (Exception e)
				{
					// if for whatever reason the date series is not already in the
					// graph we add it (e.g, existing graph is updated not started)
					abuseEntries.add(entry.getTimestampToMinute().getTime(),
							datesAndCount.get(entry.getTimestampToMinute()));
				}
			}
		}
		else if (entryType == 4)
		{
			// Matches any type containing the substring user, feeding newUsersEntries.
			if (entry.getWikipedia_entry_type().contains("user"))
			{
				System.out.println("user");
				if (datesAndCount.containsKey(entry.getTimestampToMinute()))
				{
					datesAndCount.put(entry.getTimestampToMinute(), datesAndCount.get(entry.getTimestampToMinute()) + 1);
				}
				else
				{
					datesAndCount.put(entry.getTimestampToMinute(), 1);
				}

				try
				{
					newUsersEntries.update(entry.getTimestampToMinute().getTime(),
							datesAndCount.get(entry.getTimestampToMinute()));
				}
				catch (Exception e)
				{
					// if for whatever reason the date series is not already in the
					// graph we add it (e.g, existing graph is updated not started)
					newUsersEntries.add(entry.getTimestampToMinute().getTime(),
							datesAndCount.get(entry.getTimestampToMinute()));
				}
			}
		}

	}

	public XYSeriesCollection getDataset()
	{
		return dataset;
	}

	/**
	 * Opens a separate window; the 1490 by 1490 preferred size sets the frame size through pack.
	 */
	public void createGraph()
	{

		JFreeChart chart = createChart(dataset, "");
		ChartPanel chartPanel = new ChartPanel(chart);
		chartPanel.setPreferredSize(new Dimension(1490, 1490));

		JFrame frame = new JFrame();
		frame.setLayout(new BorderLayout());
		frame.getContentPane().add(chartPanel, BorderLayout.CENTER);
		frame.pack();
		frame.setVisible(true);

	}

	/**
	 * Builds a fresh chart on the shared dataset with the given y-axis label, sized 800 by 200,
	 * for the caller to place in its own layout.
	 */
	public ChartPanel makeGraph(String yaxis)
	{

		JFreeChart chart = createChart(dataset, yaxis);
		ChartPanel chartPanel = new ChartPanel(chart);
		chartPanel.setPreferredSize(new Dimension(800, 200));

		return chartPanel;

	}

	public JFreeChart createChart(XYDataset dataset, String yAxis)
	{

		// Empty title, no legend, tooltips on, no URLs.
		JFreeChart chart = ChartFactory.createXYAreaChart("", "Date/Time", yAxis, dataset, PlotOrientation.VERTICAL,
				false, true, false);

		chart.setBackgroundPaint(Color.white);

		XYPlot plot = chart.getXYPlot();

		// The default domain axis is swapped for a DateAxis so the millisecond x values show as
		// dates and times.
		ValueAxis domainAxis = new DateAxis("");
		plot.setDomainAxis(domainAxis);

		plot.getRenderer();

		return chart;
	}
}
