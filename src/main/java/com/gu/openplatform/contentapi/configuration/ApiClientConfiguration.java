/*
 * Contract for objects that change a given query in place; configure returns nothing.
 */
package com.gu.openplatform.contentapi.configuration;

import com.gu.openplatform.contentapi.ApiQuery;

public interface ApiClientConfiguration<T extends ApiQuery> {
    void configure(T itemQuery);
}
