/*
 * Sets a fixed page size on a content search query: the number given at construction, such as 10
 * in the search profiles, is passed unchanged on every configure call.
 */
package com.gu.openplatform.contentapi.configuration.search;

import com.gu.openplatform.contentapi.ContentSearchQuery;
import com.gu.openplatform.contentapi.configuration.ApiClientConfiguration;

public class PageSizeConfiguration implements ApiClientConfiguration<ContentSearchQuery> {
    private final Integer pageSize;

    public PageSizeConfiguration(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void configure(ContentSearchQuery apiQery) {
        apiQery.pageSize(pageSize);
    }
}
