/*
 * Requests refinements for tag types of every kind on a content search query by passing
 * TagType.all to showRefinementsOfType, keeping no state.
 */
package com.gu.openplatform.contentapi.configuration.search;

import com.gu.openplatform.contentapi.ContentSearchQuery;
import com.gu.openplatform.contentapi.TagType;
import com.gu.openplatform.contentapi.configuration.ApiClientConfiguration;

public class RetrieveAllRefinementsConfiguration implements ApiClientConfiguration<ContentSearchQuery> {
    @Override
    public void configure(ContentSearchQuery apiQery) {
        apiQery.showRefinementsOfType(TagType.all);
    }
}
