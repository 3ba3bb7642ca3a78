/*
 * Shows a live Swing view of Wikipedia activity messages as a JUNG directed multigraph, where each
 * message is a vertex and edges join messages that share a page name. init builds the graph, the
 * viewer, the colour scheme and a layout toggle button, and it must run before addVertext, addEdge
 * or process, which all use the graph, layout and viewer it creates. Each addition links the new
 * vertex to earlier vertices of the same page, re-relaxes the current layout and animates the view
 * to the new positions. main wires a RabbitMQ channel processor and a time series to the panel.
 */
package com.mivimex.viewer.graph;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.mivimex.processor.ChannelProcesserWikipedia;
import com.mivimex.rabbitMQ.objects.RabbitMQWikiObj;
import com.mivimex.viewer.graph.object.WikiGraphEdge;
import com.mivimex.viewer.timeseries.WikipediaActivityTimeSeries;

import edu.uci.ics.jung.algorithms.layout.AbstractLayout;
import edu.uci.ics.jung.algorithms.layout.FRLayout;
import edu.uci.ics.jung.algorithms.layout.Layout;
import edu.uci.ics.jung.algorithms.layout.SpringLayout;
import edu.uci.ics.jung.algorithms.layout.StaticLayout;
import edu.uci.ics.jung.algorithms.layout.util.Relaxer;
import edu.uci.ics.jung.algorithms.layout.util.VisRunner;
import edu.uci.ics.jung.algorithms.util.IterativeContext;
import edu.uci.ics.jung.graph.DirectedSparseMultigraph;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.ObservableGraph;
import edu.uci.ics.jung.graph.event.GraphEvent;
import edu.uci.ics.jung.graph.event.GraphEventListener;
import edu.uci.ics.jung.graph.util.Graphs;
import edu.uci.ics.jung.visualization.VisualizationViewer;
import edu.uci.ics.jung.visualization.control.DefaultModalGraphMouse;
import edu.uci.ics.jung.visualization.decorators.ToStringLabeller;
import edu.uci.ics.jung.visualization.layout.LayoutTransition;
import edu.uci.ics.jung.visualization.renderers.Renderer;
import edu.uci.ics.jung.visualization.util.Animator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.apache.commons.collections15.Transformer;
import org.apache.commons.collections15.functors.ConstantTransformer;

public class WikipediaNodeGraph extends JPanel {

	private static final long serialVersionUID = -5345319851341875800L;
	/**
	 * Holds the observable, synchronized wrapper built in init; null until then.
	 */
	private Graph<RabbitMQWikiObj, Number> g = null;
	private VisualizationViewer<RabbitMQWikiObj, Number> vv = null;
	private AbstractLayout<RabbitMQWikiObj, Number> layout = null;
	HashMap<RabbitMQWikiObj, Integer> edgesList;
	Timer timer;
	boolean done;
	protected JButton switchLayout;
	public static final int EDGE_LENGTH = 100;
	ChannelProcesserWikipedia channelProcessor;
	/**
	 * Next edge id: each added edge takes the current value and increments it, so ids start at 1
	 * and are unique within one panel.
	 */
	int edgeNum = 1;
	ArrayList<WikiGraphEdge> edges;
	/**
	 * Page names whose first revision message has already arrived; only key presence is used by
	 * addEdge.
	 */
	HashMap<String, Integer> vertexs;

	/**
	 * Leaves the processor and collections null; main uses this only to show an empty window when
	 * setup fails.
	 */
	public WikipediaNodeGraph() {

	}

	public WikipediaNodeGraph(ChannelProcesserWikipedia processor) {

		channelProcessor = processor;

		edgesList = new HashMap<RabbitMQWikiObj, Integer>();
		edges = new ArrayList<WikiGraphEdge>();
		vertexs = new HashMap<String, Integer>();

	}

	/**
	 * Builds the graph stack, frames an initial spring layout as a static snapshot, and installs
	 * the viewer and the toggle button into this panel's BorderLayout.
	 */
	public void init() {

		// The synchronized wrapper lets additions and painting share the graph under one lock.
		Graph<RabbitMQWikiObj, Number> ig = Graphs.synchronizedDirectedGraph(new DirectedSparseMultigraph<RabbitMQWikiObj, Number>());

		ObservableGraph<RabbitMQWikiObj, Number> og = new ObservableGraph<RabbitMQWikiObj, Number>(ig);
		og.addGraphEventListener(new GraphEventListener<RabbitMQWikiObj, Number>() {
			public void handleGraphEvent(GraphEvent<RabbitMQWikiObj, Number> evt) {
				System.err.println("got " + evt);

			}
		});

		g = og;

		layout = new SpringLayout<RabbitMQWikiObj, Number>(g);
		layout.setSize(new Dimension(1280, 720));
		// Stopping the runner and calling prerelax runs the layout's iterations up front instead
		// of on a background thread; StaticLayout then freezes those positions for display.
		Relaxer relaxer = new VisRunner((IterativeContext) layout);
		relaxer.stop();
		relaxer.prerelax();
		Layout<RabbitMQWikiObj, Number> staticLayout = new StaticLayout<RabbitMQWikiObj, Number>(g, layout);

		vv = new VisualizationViewer<RabbitMQWikiObj, Number>(staticLayout, new Dimension(1024, 768));

		setLayout(new BorderLayout());
		setBackground(java.awt.Color.lightGray);
		setFont(new Font("Serif", Font.PLAIN, 8));

		vv.setGraphMouse(new DefaultModalGraphMouse<RabbitMQWikiObj, Number>());
		vv.setForeground(Color.BLACK);
		// The layout starts at 1280x720 while the viewer is 1024x768; on each resize the layout
		// adopts the viewer's real size.
		vv.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent event) {
				super.componentResized(event);
				System.err.println("resized");
				layout.setSize(event.getComponent().getSize());
			}
		});

		vv.getRenderer().getVertexLabelRenderer().setPosition(Renderer.VertexLabel.Position.CNTR);
		vv.getRenderContext().setVertexLabelTransformer(new ToStringLabeller<RabbitMQWikiObj>());

		// Checks run in order, so a type containing both "talk" and "revision" is blue; for
		// example "revision" gives green and an unmatched type gives yellow.
		vv.getRenderContext().setVertexFillPaintTransformer(new Transformer<RabbitMQWikiObj, Paint>() {
			public Paint transform(final RabbitMQWikiObj vertex) {
				if (vertex.getWikipedia_entry_type().contains("talk")) {
					return Color.blue;
				} else if (vertex.getWikipedia_entry_type().contains("revision")) {
					return Color.green;
				} else if (vertex.getWikipedia_entry_type().contains("abuse")) {
					return Color.red;
				}

				return Color.yellow;
			}
		});

		add(vv);

		switchLayout = new JButton("Switch to SpringLayout");
		switchLayout.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				Dimension d = vv.getSize();

				// The initial text "Switch to SpringLayout" has "Spring" at index 10, so the first
				// click picks the spring branch; the new text "Switch to FRLayout" gives -1, so
				// the next click picks FR.
				if (switchLayout.getText().indexOf("Spring") > 0) {
					switchLayout.setText("Switch to FRLayout");
					// Every edge gets the same preferred length of 100; the field is replaced, so
					// later additions relax with whichever algorithm was chosen last.
					layout = new SpringLayout<RabbitMQWikiObj, Number>(g, new ConstantTransformer(EDGE_LENGTH));

					layout.setSize(d);
					Relaxer relaxer = new VisRunner((IterativeContext) layout);
					relaxer.stop();
					relaxer.prerelax();
					StaticLayout<RabbitMQWikiObj, Number> staticLayout = new StaticLayout<RabbitMQWikiObj, Number>(g, layout);
					// Animates from the viewer's current positions to the newly relaxed snapshot.
					LayoutTransition<RabbitMQWikiObj, Number> lt = new LayoutTransition<RabbitMQWikiObj, Number>(vv, vv.getGraphLayout(), staticLayout);
					Animator animator = new Animator(lt);
					animator.start();
					vv.repaint();
				} else {
					switchLayout.setText("Switch to SpringLayout");
					layout = new FRLayout<RabbitMQWikiObj, Number>(g, d);

					layout.setSize(d);
					Relaxer relaxer = new VisRunner((IterativeContext) layout);
					relaxer.stop();
					relaxer.prerelax();
					StaticLayout<RabbitMQWikiObj, Number> staticLayout = new StaticLayout<RabbitMQWikiObj, Number>(g, layout);
					LayoutTransition<RabbitMQWikiObj, Number> lt = new LayoutTransition<RabbitMQWikiObj, Number>(vv, vv.getGraphLayout(), staticLayout);
					Animator animator = new Animator(lt);
					animator.start();
					vv.repaint();
				}
			}
		});
		add(switchLayout, BorderLayout.SOUTH);

		timer = new Timer();

	}

	Integer v_prev = null;

	/**
	 * Clears the viewer's picked vertex and edge selections.
	 */
	public void process() {

		vv.getRenderContext().getPickedVertexState().clear();
		vv.getRenderContext().getPickedEdgeState().clear();

	}

	/**
	 * Adds the vertex unconditionally, whatever its entry type, then re-lays out the whole graph.
	 */
	public void addVertext(RabbitMQWikiObj vertex) {

		layout.initialize();

		// add vertex to graph

		g.addVertex(vertex);
		// link the new vertex to every other vertex of the same page
		for (RabbitMQWikiObj verx : g.getVertices()) {

			try {

				// Edges run from the new vertex to each older vertex of the same page, so the k-th
				// vertex of a page gets k-1 edges; a vertex whose page name is null throws and is
				// skipped by the empty catch.
				if ((verx.getWikipedia_page_name().equals(vertex.getWikipedia_page_name())) && !verx.equals(vertex)) {

					g.addEdge(edgeNum, vertex, verx);

					edgeNum++;

				}

			} catch (Exception e) {
			}

		}

		Relaxer relaxer = new VisRunner((IterativeContext) layout);
		relaxer.stop();
		relaxer.prerelax();
		StaticLayout<RabbitMQWikiObj, Number> staticLayout = new StaticLayout<RabbitMQWikiObj, Number>(g, layout);
		LayoutTransition<RabbitMQWikiObj, Number> lt = new LayoutTransition<RabbitMQWikiObj, Number>(vv, vv.getGraphLayout(), staticLayout);
		Animator animator = new Animator(lt);
		animator.start();
		// Resets zoom and pan so the animated layout is shown unscaled.
		vv.getRenderContext().getMultiLayerTransformer().setToIdentity();
		vv.repaint();

	}

	/**
	 * Only "revision" entries count; a page's first revision is just recorded, later ones are
	 * drawn. For revisions R1, R2, R3 of page P: R1 is recorded only, R2 appears with no edges, R3
	 * appears with one edge to R2.
	 */
	public void addEdge(RabbitMQWikiObj vertex) {

		if(vertex.getWikipedia_entry_type().contains("revision")){
		
			if(vertexs.containsKey(vertex.getWikipedia_page_name())){
				
				layout.initialize();
				// add vertex to graph

				g.addVertex(vertex);
				for (RabbitMQWikiObj verx : g.getVertices()) {

					try {

						if ((verx.getWikipedia_page_name().equals(vertex.getWikipedia_page_name())) && !verx.equals(vertex)) {

							g.addEdge(edgeNum, vertex, verx);

							edgeNum++;

						}

					} catch (Exception e) {
					}

				}

				Relaxer relaxer = new VisRunner((IterativeContext) layout);
				relaxer.stop();
				relaxer.prerelax();
				StaticLayout<RabbitMQWikiObj, Number> staticLayout = new StaticLayout<RabbitMQWikiObj, Number>(g, layout);
				LayoutTransition<RabbitMQWikiObj, Number> lt = new LayoutTransition<RabbitMQWikiObj, Number>(vv, vv.getGraphLayout(), staticLayout);
				Animator animator = new Animator(lt);
				animator.start();
				vv.getRenderContext().getMultiLayerTransformer().setToIdentity();
				vv.repaint();
			
			}else{
				
				// The stored 1 is never read.
				vertexs.put(vertex.getWikipedia_page_name(), 1);
				
			}

		}
		

	}

	private boolean addVertextToEdgeList(RabbitMQWikiObj vertex) {

		return true;
	}

	/**
	 * Starts the viewer: connects to RabbitMQ at the host named by the rabbitmq.host system
	 * property, builds the frame and time series, then hands the panel to the processor.
	 */
	public static void main(String[] args) {

		String EXCHANGE_NAME = "wikipedia_hose";

		try {
			ConnectionFactory factory = new ConnectionFactory();
			factory.setHost(System.getProperty("rabbitmq.host", "rabbitmq.example"));
			factory.setUsername("test");
			factory.setPassword("PASSWORD");
			Connection connection = factory.newConnection();
			Channel channel = connection.createChannel();
			ChannelProcesserWikipedia processor = new ChannelProcesserWikipedia(channel, EXCHANGE_NAME);

			final WikipediaNodeGraph graphPanel = new WikipediaNodeGraph(processor);

			JFrame frame = new JFrame();
			frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
			frame.getContentPane().add(graphPanel);

			// ----------------------- START : GRAPH AND TIME SERIES
			// ------------------------------------

			WikipediaActivityTimeSeries timeseries_graph = new WikipediaActivityTimeSeries(processor, 0);
			timeseries_graph.makeGraph("");

			// The time series takes any messages already queued, and the queue is emptied before
			// the graph panel starts.
			if (processor.getQueue().size() > 0) {
				timeseries_graph.addToDataSeries();
			}

			// clear the queue
			processor.clearQueue();

			// ----------------------- END : GRAPH AND TIME SERIES
			// ------------------------------------

			graphPanel.init();
			frame.pack();
			frame.setVisible(true);

			// Called last, after the frame is visible, with the initialised panel.
			processor.processChannelForGraph(graphPanel);

		} catch (Exception e) {
			// Any failure during connection or setup falls back to an empty graph window with no
			// processor.
			e.printStackTrace();
			final WikipediaNodeGraph graphPanel = new WikipediaNodeGraph();
			JFrame frame = new JFrame();
			frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
			frame.getContentPane().add(graphPanel);
			graphPanel.init();
			frame.pack();
			frame.setVisible(true);
		}

	}

}
