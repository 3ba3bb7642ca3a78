/*
 * Checks that applying a profile's search configurations to an empty query sets exactly the
 * parameters that the profile's name promises. The comparison uses the query's string form, which
 * joins name=value pairs with & in the order they were set.
 */
package com.gu.openplatform.contentapi.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gu.openplatform.contentapi.ApiQuery;
import com.gu.openplatform.contentapi.ContentSearchQuery;
import com.gu.openplatform.contentapi.ItemQuery;

import org.junit.jupiter.api.Test;

class ConfigurationProfileTest
{
	@SuppressWarnings("unchecked")
	private static String configured(ConfigurationProfile profile, ApiQuery query)
	{
		for (ApiClientConfiguration configuration : profile.getSearchConfigurations())
		{
			configuration.configure(query);
		}
		return query.toString();
	}

	@Test
	void profilesSetWhatTheyName()
	{
		// The expected strings also fix the order in which each profile applies its
		// configurations.
		assertEquals("page-size=10&show-tags=all&show-fields=all&show-refinements=all",
				configured(ConfigurationProfile.allTagsAndFieldsAndRefinements, new ContentSearchQuery()));
		assertEquals("show-fields=all&show-tags=all",
				configured(ConfigurationProfile.allItemTagsAndFields, new ItemQuery()));
	}
}
