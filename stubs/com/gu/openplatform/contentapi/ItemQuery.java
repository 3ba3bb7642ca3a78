/*
 * Stand-in for the Guardian content API client's query for one item; see ApiQuery.
 */
package com.gu.openplatform.contentapi;

public class ItemQuery extends ApiQuery
{
}
