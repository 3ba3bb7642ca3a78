/*
 * Asks a content search query to return all fields by calling its allFields method, keeping no
 * state of its own.
 */
package com.gu.openplatform.contentapi.configuration.search;

import com.gu.openplatform.contentapi.ContentSearchQuery;
import com.gu.openplatform.contentapi.configuration.ApiClientConfiguration;

public class RetrieveAllFieldsConfiguration implements ApiClientConfiguration<ContentSearchQuery> {
    @Override
    public void configure(ContentSearchQuery apiQery) {
        apiQery.allFields();
    }
}
