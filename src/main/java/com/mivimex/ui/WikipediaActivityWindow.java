/*
 * Swing window that connects to a RabbitMQ broker on localhost and, when that succeeds, builds a
 * node graph panel and five time-series panels from one shared Wikipedia channel processor, then
 * starts that processor on the graph panel. All of this work runs in the constructor, which main
 * simply invokes. Only the node graph panel is placed in the frame, inside a plain JPanel.
 */
package com.mivimex.ui;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.mivimex.processor.ChannelProcesserTwitter;
import com.mivimex.processor.ChannelProcesserWikipedia;
import com.mivimex.viewer.graph.WikipediaNodeGraph;
import com.mivimex.viewer.metrics.WikipediaMetricsText;
import com.mivimex.viewer.timeseries.WikipediaActivityTimeSeries;

import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class WikipediaActivityWindow {	
	JFrame frame;
	JPanel panel;
	JPanel metricsPanel;
	WikipediaNodeGraph wikipedia_graph_panel;
	WikipediaActivityTimeSeries wikipedia_timeseries_panel;
	WikipediaActivityTimeSeries wikipedia_timeseries_panel_talk;
	WikipediaActivityTimeSeries wikipedia_timeseries_panel_revisions;
	WikipediaActivityTimeSeries wikipedia_timeseries_panel_abuse;
	WikipediaActivityTimeSeries wikipedia_timeseries_panel_newUsers;
	
	WikipediaMetricsText wikiMetrics;
	String EXCHANGE_NAME = "wikipedia_hose";
	
	Channel channel;
	ConnectionFactory factory;
	Connection connection;
	
	public WikipediaActivityWindow() {
		frame = new JFrame("Wikipedia Activity Observatory");
		// Closing the window calls System.exit, which ends the JVM and every thread still running
		// in it.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		panel = new JPanel();
		metricsPanel = new JPanel();
		// Two rows, and a column count of zero lets the number of added components decide how many
		// columns there are.
		metricsPanel.setLayout(new GridLayout(2,0));
		
		if(initiateConnectionAndChannel()){
			ChannelProcesserWikipedia processor = new ChannelProcesserWikipedia(channel, EXCHANGE_NAME);
			ChannelProcesserTwitter twitterPro = new ChannelProcesserTwitter(channel, "twitter_hose");
			
			wikipedia_graph_panel = new WikipediaNodeGraph(processor);
			// init runs before the panel is added and shown, and the processor is attached only
			// after the frame is visible.
			wikipedia_graph_panel.init();
			
			wikipedia_timeseries_panel = new WikipediaActivityTimeSeries(processor, 0);
			wikipedia_timeseries_panel_talk = new WikipediaActivityTimeSeries(processor, 1);
			wikipedia_timeseries_panel_revisions = new WikipediaActivityTimeSeries(processor, 2);
			wikipedia_timeseries_panel_abuse = new WikipediaActivityTimeSeries(processor, 3);
			wikipedia_timeseries_panel_newUsers = new WikipediaActivityTimeSeries(processor, 4);
			
			wikiMetrics = new WikipediaMetricsText();
			
			panel.add(wikipedia_graph_panel);
			
			
			frame.add(panel);
			
			// pack sizes the frame to the preferred size of the panel holding the graph.
			frame.pack();
			frame.setVisible(true);
			
			processor.processChannelForGraph(wikipedia_graph_panel);
			
			
		}
		
	}
	
	private boolean initiateConnectionAndChannel(){
		try{
		
			factory = new ConnectionFactory();
			factory.setHost("localhost");
			connection = factory.newConnection();
			channel = connection.createChannel();
			return true;
		}
		catch(Exception e){
			// On any failure the trace is printed and false is returned, so the constructor builds
			// no panels and the frame is never shown.
			e.printStackTrace();
		}
		
		return false;
	}
	
	public static void main(String [] args){
		new WikipediaActivityWindow();
		
	}
}
