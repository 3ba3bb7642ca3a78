package com.mivimex.viewer.timeseries;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;

/**
 * JavaFX bar chart with four named series. Each update gives each series a single bar.
 */
public class WikipediaMetricBarGraph
{

	private ObservableList<XYChart.Series<Date,Number>> series;

	private BarChart<String, Number> barChart;

	private XYChart.Series seriesRevisions;

	private XYChart.Series seriesTalk;

	private XYChart.Series seriesAbuse;

	private XYChart.Series seriesNewUsers;


	private HashMap<Date, Integer> datesAndCount = new HashMap<Date, Integer>();

	public WikipediaMetricBarGraph()
	{
		final CategoryAxis xAxis = new CategoryAxis();
        final NumberAxis yAxis = new NumberAxis();
        barChart = 
                new BarChart<String,Number>(xAxis,yAxis);
        barChart.setAnimated(false);
        seriesRevisions = new XYChart.Series();
        seriesRevisions.setName("Revisions");
        seriesTalk = new XYChart.Series();
        seriesTalk.setName("Talk");
        seriesAbuse = new XYChart.Series();
        seriesAbuse.setName("Abuse");
        seriesNewUsers = new XYChart.Series();
        seriesNewUsers.setName("New Users");
 
        // addObjectToSeriesAllActivity puts each count in the series named by its key.
        barChart.getData().addAll(seriesRevisions,seriesTalk,seriesNewUsers,seriesAbuse);
        
        

	}

	public BarChart<String, Number> getBarChart()
	{
		return barChart;
	}

	public ObservableList<XYChart.Series<Date, Number>> getSeries()
	{
		return series;
	}

	public static void main(String[] args)
	{

	}

	public void addObjectToSeriesAllActivity(final HashMap<String, Integer> total_counts)
	{
		
		
		
		//JavaFX executes all the bar addition in the same thread so sync not required

		
		Platform.runLater(new Runnable() 
		{

			@Override
			public void run()
			{
				Set<Map.Entry<String,Integer>> set = total_counts.entrySet();
				// Each count goes to the series of the same name. A key that names no series
				// leaves s null, the add throws, and the stack trace is printed.
				for(Map.Entry<String,Integer>count:set)
				{
					try {
						XYChart.Series s = barChart.getData().stream().filter(x -> x.getName().equals(count.getKey())).findFirst().orElse(null);
						try
						{
							// The old bar is cleared first, so each series shows only the current
							// count.
							s.getData().clear();
						}
						catch (Exception e){}
						
						
						s.getData().add(new XYChart.Data(count.getKey(), count.getValue()));
						
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
				
				
			}});
		
		
		

	}

	

}
