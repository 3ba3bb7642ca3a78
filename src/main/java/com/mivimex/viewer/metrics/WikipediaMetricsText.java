/*
 * Shows page and user totals as bold text in one text area. addMetrics recomputes the figures from
 * the two maps and replaces the whole text on each call, and getText returns that same area for
 * the caller to place.
 */
package com.mivimex.viewer.metrics;

import java.awt.Font;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JTextArea;

public class WikipediaMetricsText
{

	private JTextArea text;
	
	int currentUsers;
	
	int currentPages;
	
	
	public WikipediaMetricsText()
	{
		text = new JTextArea();
		Font font = new Font("Verdana", Font.BOLD, 14);
		text.setFont(font);
		
		
	}
	
	public void addMetrics(HashMap<String,HashMap<String,Integer>> wikiPagesAndUsers,HashMap<String,Integer>wikiUsers)
	{
		int totalPages = wikiPagesAndUsers.size();
		int contribUsersPerPage = 0;
		Set<Map.Entry<String, HashMap<String, Integer>>> set = wikiPagesAndUsers.entrySet();
		for(Map.Entry<String,HashMap<String,Integer>> userAndChain: set)
		{
			// Adds the entry count of each page's inner map, so the sum counts page-user pairs;
			// the integer values in the inner maps are not read.
			contribUsersPerPage = contribUsersPerPage + (userAndChain.getValue().size());
		}
		// With no pages the average is 0. Example: pages with 2, 1 and 3 users give 6/3 = 2.0.
		float AvgConPerPage = totalPages == 0 ? 0 : (float)contribUsersPerPage/(float)totalPages;		
		
		// The user total is the size of wikiUsers alone, independent of the page map.
		String toAdd="\n\n" + "   Current Total Pages: "+totalPages + "\n" + "   Total Contributing Users: "+wikiUsers.size() + "\n"  + "    Average Contributions Per Page:"+AvgConPerPage;
		
		text.setText(toAdd);
	}
	
	public JTextArea getText()
	{
		return text;
	}
	
	
	
	
}
