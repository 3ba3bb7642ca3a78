/*
 * Checks the text WikipediaMetricsText builds from a map of page to per-user revisions and a map
 * of user totals, including the case with no pages.
 */
package com.mivimex.viewer.metrics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class WikipediaMetricsTextTest
{
	@Test
	void showsPagesUsersAndAverage()
	{
		HashMap<String, HashMap<String, Integer>> pages = new HashMap<String, HashMap<String, Integer>>();
		pages.put("Alan Turing", new HashMap<String, Integer>(Map.of("Ada", 2, "Bob", 1)));
		pages.put("Ada Lovelace", new HashMap<String, Integer>(Map.of("Ada", 1)));
		HashMap<String, Integer> users = new HashMap<String, Integer>(Map.of("Ada", 3, "Bob", 1));

		WikipediaMetricsText metrics = new WikipediaMetricsText();
		// Two pages, two users, and four revisions over two pages give an average of 1.5.
		metrics.addMetrics(pages, users);

		assertEquals("\n\n   Current Total Pages: 2\n   Total Contributing Users: 2\n    Average Contributions Per Page:1.5",
				metrics.getText().getText());

		// no pages yet: the average is 0, not NaN
		metrics.addMetrics(new HashMap<String, HashMap<String, Integer>>(), new HashMap<String, Integer>());
		assertEquals("\n\n   Current Total Pages: 0\n   Total Contributing Users: 0\n    Average Contributions Per Page:0.0",
				metrics.getText().getText());
	}
}
