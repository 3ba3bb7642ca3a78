/*
 * Draws a JavaFX line chart over dates with two named series. addObjectToSeriesAllActivity
 * appends, for queue i, one point to series i: the first element's timestamp against the queue's
 * length, trimming old points so each series stays short.
 */
package com.mivimex.viewer.timeseries;

import com.mivimex.rabbitMQ.objects.RabbitMQTwitterObj;

import extfx.scene.chart.DateAxis;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;

public class TwitterMetricLineGraph
{

	private ObservableList<XYChart.Series<Date,Number>> series;

	private LineChart<Date, Number> lineChart;

	private ObservableList<XYChart.Data<Date,Number>> seriesAll;

	private ObservableList<XYChart.Data<Date,Number>> seriesWiki;

	private ObservableList<XYChart.Data<Date,Number>> seriesTalk;

	private ObservableList<XYChart.Data<Date,Number>> seriesAbuse;

	private ObservableList<XYChart.Data<Date,Number>> seriesNewUsers;

	private HashMap<Date, Integer> datesAndCount = new HashMap<Date, Integer>();

	public TwitterMetricLineGraph()
	{

		series = FXCollections.observableArrayList();
		seriesAll= FXCollections.observableArrayList();
		seriesWiki= FXCollections.observableArrayList();
		seriesTalk= FXCollections.observableArrayList();
		seriesAbuse= FXCollections.observableArrayList();
		seriesNewUsers= FXCollections.observableArrayList();

		series.add(new XYChart.Series("All Twitter Activity (Stream)", seriesAll));
		series.add(new XYChart.Series("Wiki Twitter Activity (Stream)", seriesWiki));

		NumberAxis numberAxis = new NumberAxis();
		DateAxis dateAxis = new DateAxis();

		// Passing the series list makes it the chart's data, so lineChart.getData().get(i) reaches
		// the two series added above, in that order.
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

	public void addObjectToSeriesAllActivity(ArrayList<ArrayList<RabbitMQTwitterObj>> queues)
	{
		for(int i = 0; i<queues.size();i++)
		{
			// A failure for one index, such as an empty queue or an index past the two series, is
			// swallowed and the loop moves to the next queue.
			try
			{
			
				//once the series holds more than 20 points the oldest one is removed
				XYChart.Series<Date, Number> s = lineChart.getData().get(i);

				// The trim runs before the add, so a series settles at 21 points: with 21, one is
				// removed and one added.
				if (s.getData().size() > 20)
				{
					s.getData().remove(0);
				}
	
				// Because the trim came first, an empty queue can still drop a point before get(0)
				// throws.
				s.getData().add(new XYChart.Data(queues.get(i).get(0).getTimestamp(), queues.get(i).size()));
			}
			catch(Exception e){}
			
			
		}

	}

}
