/*
 * Stand-in for the Guardian content API client's tag types; see ApiQuery. Only the value that the
 * configurations use.
 */
package com.gu.openplatform.contentapi;

public enum TagType
{
	all
}
