/*
 * Plain holder for a source and a target wiki message, each set and read through its own accessor
 * pair.
 */
package com.mivimex.viewer.graph.object;

import com.mivimex.rabbitMQ.objects.RabbitMQWikiObj;

public class WikiGraphEdge {

	private RabbitMQWikiObj source;
	private RabbitMQWikiObj target;

	public void setTarget(RabbitMQWikiObj target) {
		this.target = target;
	}

	public void setSource(RabbitMQWikiObj source) {

		this.source = source;

	}

	public RabbitMQWikiObj getSource() {
		return source;
	}

	public RabbitMQWikiObj getTarget() {
		return target;
	}

}
