/*
 * Swing window showing only the Wikipedia node graph. The constructor connects to a RabbitMQ
 * broker, builds the graph panel from a Wikipedia channel processor and places it at the top of
 * the frame. It then shows the frame and starts the processor feeding that panel. If connecting
 * fails, no window is shown.
 */
package com.mivimex.viewer.graph;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.mivimex.processor.ChannelProcesserTwitter;
import com.mivimex.processor.ChannelProcesserWikipedia;
import com.mivimex.viewer.timeseries.WikipediaActivityTimeSeries;

import java.awt.BorderLayout;

import javax.swing.JFrame;

public class WikipediaActivityWindow {	
	JFrame frame;
	WikipediaNodeGraph wikipedia_graph_panel;
	WikipediaActivityTimeSeries wikipedia_timeseries_panel;
	
	String EXCHANGE_NAME = "wikipedia_hose";
	
	Channel channel;
	ConnectionFactory factory;
	Connection connection;
	
	public WikipediaActivityWindow() {
		frame = new JFrame("Wikipedia Activity Observatory");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		if(initiateConnectionAndChannel()){
			ChannelProcesserWikipedia processor = new ChannelProcesserWikipedia(channel, EXCHANGE_NAME);
			ChannelProcesserTwitter twitterPro = new ChannelProcesserTwitter(channel, "twitter_hose");
			
			wikipedia_graph_panel = new WikipediaNodeGraph(processor);
			wikipedia_graph_panel.init();
			
			// The graph panel goes in the NORTH region of the frame's BorderLayout content pane,
			// so pack gives the frame the panel's preferred height.
			frame.add(wikipedia_graph_panel,BorderLayout.NORTH);
			
			frame.pack();
			frame.setVisible(true);
			
			processor.processChannelForGraph(wikipedia_graph_panel);
		}
		
	}
	
	/**
	 * Returns false after printing the trace on any failure; this variant connects with a username
	 * and password to the broker named by -Drabbitmq.host instead of localhost.
	 */
	private boolean initiateConnectionAndChannel(){
		try{
			factory = new ConnectionFactory();
			// When the system property is not set, the fixed default host name is used.
			factory.setHost(System.getProperty("rabbitmq.host", "rabbitmq.example"));
			factory.setUsername("USERNAME");
			factory.setPassword("PASSWORD");
			connection = factory.newConnection();
			channel = connection.createChannel();
			return true;
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return false;
	}
	
	public static void main(String [] args){
		new WikipediaActivityWindow();
		
	}
}
