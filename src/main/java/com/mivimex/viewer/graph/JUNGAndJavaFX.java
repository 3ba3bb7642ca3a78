/*
 * JavaFX demo that draws JUNG graphs as plain JavaFX shapes. start builds an observable,
 * synchronized directed multigraph with a listener that prints to stderr, a spring layout fed into
 * a static layout, and a Swing viewer over it, and keeps these in fields. It then takes two
 * generated one-component test graphs and lays one out on a circle and the other with ISOM.
 * renderGraph turns each layout's vertex positions into circles and its edges into lines inside a
 * Group. The two groups sit side by side in an 800 by 400 scene.
 */
package com.mivimex.viewer.graph;

import com.mivimex.rabbitMQ.objects.RabbitMQWikiObj;

import edu.uci.ics.jung.algorithms.layout.AbstractLayout;
import edu.uci.ics.jung.algorithms.layout.CircleLayout;
import edu.uci.ics.jung.algorithms.layout.ISOMLayout;
import edu.uci.ics.jung.algorithms.layout.Layout;
import edu.uci.ics.jung.algorithms.layout.SpringLayout;
import edu.uci.ics.jung.algorithms.layout.StaticLayout;
import edu.uci.ics.jung.graph.DirectedSparseMultigraph;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.ObservableGraph;
import edu.uci.ics.jung.graph.event.GraphEvent;
import edu.uci.ics.jung.graph.event.GraphEventListener;
import edu.uci.ics.jung.graph.util.Graphs;
import edu.uci.ics.jung.graph.util.Pair;
import edu.uci.ics.jung.graph.util.TestGraphs;
import edu.uci.ics.jung.visualization.DefaultVisualizationModel;
import edu.uci.ics.jung.visualization.VisualizationModel;
import edu.uci.ics.jung.visualization.VisualizationViewer;

import java.awt.Dimension;
import java.awt.geom.Point2D;

import javafx.application.Application;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.CircleBuilder;
import javafx.scene.shape.Line;
import javafx.scene.shape.LineBuilder;
import javafx.stage.Stage;

public class JUNGAndJavaFX extends Application {

    /**
     * Used as the circle radius, so each vertex disc is 30 pixels across.
     */
    private static final int CIRCLE_SIZE = 15;

    /**
     * Holds the observable wrapper rather than the raw synchronized graph, so edits made through
     * this field fire events to the listener.
     */
    private Graph<RabbitMQWikiObj, Number> g = null;
    private AbstractLayout<RabbitMQWikiObj, Number> layout = null;
    private VisualizationViewer<RabbitMQWikiObj, Number> vv = null;

    @Override
    public void start(Stage stage) {
        Group root = new Group();
        Scene scene = new Scene(root, 800, 400, Color.WHITE);

        // Create the first graph, which can be manipulated
        final Graph<RabbitMQWikiObj, Number> ig
                = Graphs.<RabbitMQWikiObj, Number>synchronizedDirectedGraph(
                        new DirectedSparseMultigraph<RabbitMQWikiObj, Number>());

        // Wraps the synchronized multigraph so each add or remove made through it notifies the
        // registered GraphEventListeners; the one registered here only prints the event to
        // standard error.
        final ObservableGraph<RabbitMQWikiObj, Number> og
                = new ObservableGraph<RabbitMQWikiObj, Number>(ig);

        //Test listening to the graph
        og.addGraphEventListener(new GraphEventListener<RabbitMQWikiObj, Number>() {
            @Override
            public void handleGraphEvent(GraphEvent<RabbitMQWikiObj, Number> evt) {
                System.err.println("got " + evt);
            }
        });

        this.g = og;

        // The spring layout computes positions for g, and StaticLayout takes those positions as
        // its vertex locations, so the viewer gets fixed points rather than a running simulation.
        this.layout = new SpringLayout<RabbitMQWikiObj, Number>(g);
        Layout<RabbitMQWikiObj, Number> staticLayout = new StaticLayout<RabbitMQWikiObj, Number>(g, layout);

        this.vv = new VisualizationViewer<RabbitMQWikiObj, Number>(staticLayout,
                new Dimension(1024, 768));

        /**
         * And now create a couple of static graphs with a different layouts
         */
        Group viz1 = new Group();
        Group viz2 = new Group();

        // Create a test graph shown with a circle layout
        Graph<String, Number> graph = TestGraphs.getOneComponentGraph();
        // CircleLayout spaces the vertices evenly around a circle.
        Layout<String, Number> circleLayout = new CircleLayout<String, Number>(graph);
        VisualizationModel<String, Number> circleVisModel = new DefaultVisualizationModel<String, Number>(
                circleLayout,new Dimension(400, 400));

        // Shapes copy the coordinates the layout holds at this moment, so later layout changes are
        // not reflected in viz1.
        renderGraph(graph, circleLayout, viz1);

        // Create an ISOM layout on a second test graph of the same kind
        Graph<String, Number> graph2 = TestGraphs.getOneComponentGraph();
        // ISOM is an inverted self-organizing map layout, so vertex placement comes from its
        // iterative process rather than a fixed formula.
        Layout<String, Number> lay2 = new ISOMLayout<String, Number>(graph2);
        VisualizationModel<String, Number> sVisModel2 = new DefaultVisualizationModel<String, Number>(
                lay2, new Dimension(400, 400));

        renderGraph(graph2, lay2, viz2);


        // Set viz2 slightly to the right of viz1
        viz2.translateXProperty().set(400);

        // Add the graphs to the root
        root.getChildren().add(viz1);
        // viz2 was shifted 400 pixels right, matching the 400 width given to each visualization
        // model, so in the 800-wide scene viz1 covers x 0 to 400 and viz2 covers 400 to 800.
        root.getChildren().add(viz2);

        stage.setTitle("Displaying Two JUNG Graphs");

        stage.setScene(scene);
        stage.show();
    }

    /**
     * Each vertex becomes a circle centred on its layout point, then each edge becomes a line
     * between its endpoints' points. Edges are added after the vertices, so within the Group the
     * lines paint over the circles.
     */
    private void renderGraph(Graph<String, Number> graph, Layout<String, Number> layout, Group viz) {
        for (String v : graph.getVertices()) {
            Point2D p = layout.transform(v);
            // The centre is taken straight from the layout coordinates, so a vertex at (200, 50)
            // gives a circle centred there that spans x 185 to 215.
            Circle circle = CircleBuilder.create()
                    .centerX(p.getX())
                    .centerY(p.getY())
                    .radius(CIRCLE_SIZE)
                    .build();

            viz.getChildren().add(circle);
        }

        for (Number n : graph.getEdges()) {
            // The line joins the two endpoint positions; swapping them would draw the same
            // segment.
            Pair<String> endpoints = graph.getEndpoints(n);
            Point2D pStart = layout.transform(endpoints.getFirst());
            Point2D pEnd = layout.transform(endpoints.getSecond());
            Line line = LineBuilder.create()
                    .startX(pStart.getX())
                    .startY(pStart.getY())
                    .endX(pEnd.getX())
                    .endY(pEnd.getY())
                    .build();
            viz.getChildren().add(line);
        }
    }

    public static void main(String[] args) {
        launch(args);
    }

}
