/*
 * Draws a JavaFX date line chart with four series, for revision, talk, abuse and new-user activity
 * in that order. addObjectToSeriesAllActivity maps queue i to series i and appends the first
 * element's timestamp against the queue length, keeping each series short; the two single-object
 * methods append a point of 1 to series 0 or 1 with no trimming.
 */
package com.mivimex.viewer.timeseries;

import com.mivimex.rabbitMQ.objects.RabbitMQWikiObj;

import extfx.scene.chart.DateAxis;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;

public class WikipediaMetricLineGraph
{

	private ObservableList<XYChart.Series<Date,Number>> series;

	private LineChart<Date, Number> lineChart;

	private ObservableList<XYChart.Data<Date,Number>> seriesAll;

	private ObservableList<XYChart.Data<Date,Number>> seriesRevisions;

	private ObservableList<XYChart.Data<Date,Number>> seriesTalk;

	private ObservableList<XYChart.Data<Date,Number>> seriesAbuse;

	private ObservableList<XYChart.Data<Date,Number>> seriesNewUsers;

	private HashMap<Date, Integer> datesAndCount = new HashMap<Date, Integer>();

	public WikipediaMetricLineGraph()
	{

		series = FXCollections.observableArrayList();
		seriesAll= FXCollections.observableArrayList();
		seriesRevisions= FXCollections.observableArrayList();
		seriesTalk= FXCollections.observableArrayList();
		seriesAbuse= FXCollections.observableArrayList();
		seriesNewUsers= FXCollections.observableArrayList();

		series.add(new XYChart.Series("Revision Activity", seriesRevisions));
		series.add(new XYChart.Series("Talk Activity", seriesTalk));
		series.add(new XYChart.Series("Abuse Activity", seriesAbuse));
		series.add(new XYChart.Series("New Users", seriesNewUsers));

		NumberAxis numberAxis = new NumberAxis();
		DateAxis dateAxis = new DateAxis();

		// The chart keeps this list as its data, so getData().get(i) follows the order the series
		// were added above.
		lineChart = new LineChart<Date, Number>(dateAxis, numberAxis, series);
		lineChart.setTitle("");

	}

	public LineChart<Date, Number> getLineChart()
	{
		return lineChart;
	}

	public ObservableList<XYChart.Series<Date, Number>> getSeries()
	{
		return series;
	}

	public static void main(String[] args)
	{

	}

	public void addObjectToSeriesAllActivity(ArrayList<ArrayList<RabbitMQWikiObj>> queues)
	{
		for(int i = 0; i<queues.size();i++)
		{
			// An index past the four series throws, and the stack trace is printed before the loop
			// moves on.
			try
			{
			
				//once the series holds more than 5 points the oldest one is removed
				XYChart.Series<Date, Number> s = lineChart.getData().get(i);

				// Trim before add means a series settles at 6 points: with 6, one is removed and
				// the new one makes 6 again.
				if (s.getData().size() > 5)
				{
					s.getData().remove(0);
				}
				
				// An empty queue adds nothing, but the trim above has already run.
				if(queues.get(i).size()>0)
				{
	
					s.getData().add(new XYChart.Data(queues.get(i).get(0).getTimestamp(), queues.get(i).size()));
				}
			}
			catch(Exception e){e.printStackTrace();}
			
			
		}

	}

	public void addObjectToSeriesRevisionActivity(RabbitMQWikiObj wikiObj)
	{
		// Index 0 is the Revision Activity series; each object adds one point of value 1 at its
		// own timestamp.
		XYChart.Series<Date, Number> s = lineChart.getData().get(0);

		s.getData().add(new XYChart.Data(wikiObj.getTimestamp(), 1));

	}

	public void addObjectToSeriesTalkActivity(RabbitMQWikiObj wikiObj)
	{
		

		XYChart.Series<Date, Number> s = lineChart.getData().get(1);

		s.getData().add(new XYChart.Data(wikiObj.getTimestamp(), 1));

	}

}
