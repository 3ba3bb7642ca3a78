/*
 * Plots how pages spread over revision totals as a JavaFX scatter chart with one series.
 * addObjectToSeriesAllActivity hands the work to the JavaFX thread, where it sums each page's
 * per-user counts, tallies how many pages share each total, and replaces the series with one point
 * per total.
 */
package com.mivimex.viewer.timeseries;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javafx.application.Platform;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.ScatterChart;
import javafx.scene.chart.XYChart;

public class WikipediaPageMetricScatterGraph
{

	private XYChart.Series series;

	private ScatterChart<Number, Number> scatterChart;

	/**
	 * Maps a per-page revision total to the number of pages with that total; rebuilt from empty on
	 * every run.
	 */
	private HashMap<Integer, Integer> pageUserContribution_distribution;

	private HashMap<Date, Integer> datesAndCount = new HashMap<Date, Integer>();

	public WikipediaPageMetricScatterGraph()
	{

		pageUserContribution_distribution = new HashMap<Integer, Integer>();

		series = new XYChart.Series();
		series.setName("Pages and Contributions");

		final NumberAxis xAxis = new NumberAxis();
		final NumberAxis yAxis = new NumberAxis();
		xAxis.setLabel("Pages");
		yAxis.setLabel("Revisios");

		scatterChart = new javafx.scene.chart.ScatterChart<Number, Number>(xAxis, yAxis);
		scatterChart.setTitle("");

		scatterChart.getData().add(series);

	}

	public ScatterChart<Number, Number> getScatterChart()
	{
		return scatterChart;
	}

	public XYChart.Series getSeries()
	{
		return series;
	}

	public static void main(String[] args)
	{

	}

	public void addObjectToSeriesAllActivity(final HashMap<String, HashMap<String, Integer>> wikiPagesAndUsers)
	{

		// JavaFX executes all the bar addition in the same thread so sync not required

		Platform.runLater(new Runnable()
		{

			// Runs later on the JavaFX thread, so it reads the map passed in as it stands then,
			// not as it was at the call.
			@Override
			public void run()
			{

				pageUserContribution_distribution.clear();

				
				
				Set<Map.Entry<String, HashMap<String, Integer>>> set = wikiPagesAndUsers.entrySet();
				
				for (Map.Entry<String, HashMap<String, Integer>> count : set)
				{
					// total revisions on this page, summed over all its users
	
					int pageRevisions = 0;
					Set<Map.Entry<String,Integer>> set1 = count.getValue().entrySet();
					for(Map.Entry<String,Integer> revisons: set1)
					{
						pageRevisions =pageRevisions + revisons.getValue(); 
					}
					
					// Example: pages with totals 3, 3 and 5 give {3: 2, 5: 1}.
					if(pageUserContribution_distribution.containsKey(pageRevisions))
					{
						pageUserContribution_distribution.put(pageRevisions, pageUserContribution_distribution.get(pageRevisions)+1);
					}
					else
					{
						pageUserContribution_distribution.put(pageRevisions, 1);
					}


				}
				
				// Clearing first drops the previous run's points so only the current distribution
				// shows.
				series.getData().clear();
				
				Set<Map.Entry<Integer, Integer>> set2 = pageUserContribution_distribution.entrySet();
				
				for(Map.Entry<Integer,Integer> revisons: set2)
				{
					// x is the number of pages and y the revision total they share; the example
					// above plots (2, 3) and (1, 5).
					series.getData().add(new XYChart.Data(revisons.getValue(),revisons.getKey()));
				}
				
				
				
			}
		});

	}

}
