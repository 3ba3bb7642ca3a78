/*
 * Checks that the graph panel's button switches between two layouts, each click replacing the
 * viewer's layout object and relabelling the button to name the other layout. Everything runs on
 * the Swing event thread through invokeAndWait, so a failed assertion comes back to the test as an
 * exception.
 */
package com.mivimex.viewer.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import edu.uci.ics.jung.algorithms.layout.Layout;
import edu.uci.ics.jung.visualization.VisualizationViewer;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class WikipediaNodeGraphTest
{
	@Test
	void layoutButtonSwitchesTheLayout() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			// Built with null in place of a processor; only init and the layout button are used.
			WikipediaNodeGraph graph = new WikipediaNodeGraph(null);
			graph.init();
			VisualizationViewer<?, ?> viewer = (VisualizationViewer<?, ?>) graph.getComponent(0);
			JButton button = (JButton) graph.getComponent(1);
			viewer.setSize(400, 300);

			Layout<?, ?> spring = viewer.getGraphLayout();
			button.doClick();
			assertEquals("Switch to FRLayout", button.getText());
			assertNotSame(spring, viewer.getGraphLayout());

			Layout<?, ?> fr = viewer.getGraphLayout();
			button.doClick();
			assertEquals("Switch to SpringLayout", button.getText());
			assertNotSame(fr, viewer.getGraphLayout());
		});
	}
}
