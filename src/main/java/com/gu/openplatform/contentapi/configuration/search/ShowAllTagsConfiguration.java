/*
 * Makes a content search query show tags of every type by passing TagType.all to showTagTypes,
 * holding no state of its own.
 */
package com.gu.openplatform.contentapi.configuration.search;

import com.gu.openplatform.contentapi.ContentSearchQuery;
import com.gu.openplatform.contentapi.TagType;
import com.gu.openplatform.contentapi.configuration.ApiClientConfiguration;

public class ShowAllTagsConfiguration implements ApiClientConfiguration<ContentSearchQuery> {
    @Override
    public void configure(ContentSearchQuery apiQery) {
        apiQery.showTagTypes(TagType.all);
    }
}
