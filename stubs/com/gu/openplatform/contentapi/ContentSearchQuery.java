/*
 * Stand-in for the Guardian content API client's search query; see ApiQuery.
 */
package com.gu.openplatform.contentapi;

public class ContentSearchQuery extends ApiQuery
{
	public void pageSize(Integer pageSize)
	{
		setParameter("page-size", pageSize);
	}

	public void showRefinementsOfType(TagType tagType)
	{
		setParameter("show-refinements", tagType);
	}
}
