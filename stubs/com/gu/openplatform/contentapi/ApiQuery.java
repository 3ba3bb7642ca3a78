/*
 * Stand-in for the Guardian content API Java client, which no registry serves: a query records the
 * request parameters it is asked for, and toString gives them as a query string. No HTTP, no server.
 */
package com.gu.openplatform.contentapi;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

public abstract class ApiQuery
{
	private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();

	protected void setParameter(String name, Object value)
	{
		parameters.put(name, value);
	}

	public void allFields()
	{
		setParameter("show-fields", "all");
	}

	public void showTagTypes(TagType tagType)
	{
		setParameter("show-tags", tagType);
	}

	@Override
	public String toString()
	{
		StringJoiner query = new StringJoiner("&");
		for (Map.Entry<String, Object> parameter : parameters.entrySet())
		{
			query.add(parameter.getKey() + "=" + parameter.getValue());
		}
		return query.toString();
	}
}
