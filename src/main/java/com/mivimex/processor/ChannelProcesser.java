package com.mivimex.processor;

import com.google.gson.Gson;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;

import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/**
 * Binds a server-named queue of its own to one fanout exchange, so that every processor gets every
 * message, and reads each JSON body as an object of one type.
 */
abstract class ChannelProcesser<T>
{
	private Channel channel;

	private Class<T> type;

	private String queueName;

	private Gson gson = new Gson();

	ChannelProcesser(Channel channel, String exchangeName, Class<T> type)
	{
		this.channel = channel;
		this.type = type;
		try
		{
			channel.exchangeDeclare(exchangeName, "fanout");
			queueName = channel.queueDeclare().getQueue();
			channel.queueBind(queueName, exchangeName, "");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Starts consuming and returns. A message that cannot be read is printed and skipped, so the
	 * channel that the processors share stays open.
	 */
	protected void consume(final Consumer<T> handler)
	{
		try
		{
			channel.basicConsume(queueName, true, new DefaultConsumer(channel)
			{
				@Override
				public void handleDelivery(String consumerTag, Envelope envelope, AMQP.BasicProperties properties,
						byte[] body)
				{
					try
					{
						handler.accept(gson.fromJson(new String(body, StandardCharsets.UTF_8), type));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
