/*
 * Named bundles of query configurations, each holding a fixed, ordered list of configuration
 * instances for callers to apply to a query. Both search profiles set a page size of 10, show all
 * tag types and request all fields, and the last also requests refinements of all tag types.
 */
package com.gu.openplatform.contentapi.configuration;

import com.gu.openplatform.contentapi.configuration.item.AllItemTagsAndFieldsConfiguration;
import com.gu.openplatform.contentapi.configuration.search.PageSizeConfiguration;
import com.gu.openplatform.contentapi.configuration.search.RetrieveAllFieldsConfiguration;
import com.gu.openplatform.contentapi.configuration.search.RetrieveAllRefinementsConfiguration;
import com.gu.openplatform.contentapi.configuration.search.ShowAllTagsConfiguration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum ConfigurationProfile {
    allItemTagsAndFields(new AllItemTagsAndFieldsConfiguration()),
    allTagsAndFields(new PageSizeConfiguration(10), new ShowAllTagsConfiguration(), new RetrieveAllFieldsConfiguration()),
    allTagsAndFieldsAndRefinements(new PageSizeConfiguration(10), new ShowAllTagsConfiguration(), new RetrieveAllFieldsConfiguration(), new RetrieveAllRefinementsConfiguration());

    private final List<ApiClientConfiguration> profiles;

    ConfigurationProfile(ApiClientConfiguration... configurations) {
        // Because the list is unmodifiable, add or remove on the returned list throws
        // UnsupportedOperationException.
        this.profiles = Collections.unmodifiableList(Arrays.asList(configurations));
    }

    public List<ApiClientConfiguration> getSearchConfigurations() {
        return profiles;
    }
}
