/*
 * JavaFX dashboard that connects to a RabbitMQ broker, builds four charts in a two-by-two grid and
 * hands them to two channel processors reading the wikipedia_hose and twitter_hose exchanges.
 * start first opens the connection and channel, which are kept in fields, and does nothing else if
 * that fails. Both processors share the one channel. The charts are placed in the scene and the
 * stage is shown before the processors are given them, so the instances they receive are the ones
 * on screen.
 */
package com.mivimex.ui;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.mivimex.processor.ChannelProcesserTwitter;
import com.mivimex.processor.ChannelProcesserWikipedia;
import com.mivimex.viewer.graph.WikipediaNodeGraph;
import com.mivimex.viewer.timeseries.TwitterMetricLineGraph;
import com.mivimex.viewer.timeseries.WikipediaMetricBarGraph;
import com.mivimex.viewer.timeseries.WikipediaMetricLineGraph;
import com.mivimex.viewer.timeseries.WikipediaPageMetricScatterGraph;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.embed.swing.SwingNode;
import javafx.scene.Scene;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class WikipediaActivityGUI extends Application
{
	String EXCHANGE_NAME = "wikipedia_hose";

	Channel channel;
	ConnectionFactory factory;
	Connection connection;

	private WikipediaMetricLineGraph graph_allActivity;
	private WikipediaMetricBarGraph graph_barActivty;
	private WikipediaPageMetricScatterGraph graph_scatterActivty;
	
	private TwitterMetricLineGraph twitter_activityLineGraph;

	public void start(Stage stage)
			throws Exception
	{
		if (initiateConnectionAndChannel())
		{

			ChannelProcesserWikipedia processor = new ChannelProcesserWikipedia(
					channel, EXCHANGE_NAME);
			
			ChannelProcesserTwitter twitterPro = new ChannelProcesserTwitter(
					channel, "twitter_hose");
			
			// initialize graphs
			graph_allActivity = new WikipediaMetricLineGraph();
			graph_barActivty = new WikipediaMetricBarGraph();
			graph_scatterActivty = new WikipediaPageMetricScatterGraph();
			twitter_activityLineGraph = new TwitterMetricLineGraph();
			
			System.out.println("got here");

			GridPane grid = new GridPane();
			grid.setScaleShape(true);

			// GridPane.add takes column then row, so the line chart sits top left, the bar chart
			// top right, the scatter chart bottom left and the Twitter chart bottom right.
			grid.add(graph_allActivity.getLineChart(), 1, 1);
			grid.add(graph_barActivty.getBarChart(), 2, 1);
			grid.add(graph_scatterActivty.getScatterChart(), 1, 2);
			grid.add(twitter_activityLineGraph.getLineChart(), 2, 2);

			Scene scene = new Scene(grid, 1024, 768);

			WikipediaNodeGraph wp_nodeGra = new WikipediaNodeGraph(processor);
			
			stage.setScene(scene);
			stage.show();

			processor.processChannelToPanels(graph_allActivity,
					graph_barActivty, graph_scatterActivty);
			
			twitterPro.processChannelToPanels(twitter_activityLineGraph);
			
			

		}

	}

	private boolean initiateConnectionAndChannel()
	{
		try
		{
			factory = new ConnectionFactory();
			factory.setHost("localhost");
			connection = factory.newConnection();
			channel = connection.createChannel();
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	private void createSwingContent(final SwingNode swingNode, JComponent comp)
	{
		// Queues the content change on the Swing event dispatch thread, so it happens after this
		// method has returned.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				swingNode.setContent(comp);
			}
		});
	}

	public static void main(String[] args)
	{

		// Keeps the JavaFX runtime alive after the last window closes, so closing the stage does
		// not end the application.
		Platform.setImplicitExit(false);
		launch(args);
	}

}
