/*
 * Configures an item query to return every field and tags of every type, by calling allFields and
 * then showTagTypes with TagType.all.
 */
package com.gu.openplatform.contentapi.configuration.item;

import com.gu.openplatform.contentapi.ItemQuery;
import com.gu.openplatform.contentapi.TagType;
import com.gu.openplatform.contentapi.configuration.ApiClientConfiguration;

public class AllItemTagsAndFieldsConfiguration implements ApiClientConfiguration<ItemQuery> {
    @Override
    public void configure(ItemQuery itemQuery) {
        itemQuery.allFields();
        itemQuery.showTagTypes(TagType.all);
    }
}
