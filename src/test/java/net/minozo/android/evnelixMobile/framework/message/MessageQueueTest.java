/*
 * Checks that getMessage blocks while the queue is empty and then returns messages in the order
 * they were added. A SynchronousQueue hands each message from the consumer thread to the test, and
 * every poll has a timeout so a hang fails the test.
 */
package net.minozo.android.evnelixMobile.framework.message;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class MessageQueueTest {

	@Test
	public void blockedConsumerGetsMessagesInOrderFromAnotherThread() throws Exception {
		final MessageQueue queue = MessageQueue.getMessageQueue();
		final SynchronousQueue<Message> taken = new SynchronousQueue<Message>();
		Thread consumer = new Thread() {
			public void run() {
				try {
					taken.put(queue.getMessage());
					taken.put(queue.getMessage());
				} catch (InterruptedException e) {
				}
			}
		};
		consumer.start();
		// An empty result after 200 ms shows the consumer is still blocked.
		assertNull("getMessage returned without a message", taken.poll(200, TimeUnit.MILLISECONDS));

		Message first = new Message(MessageType.SYSTEM_BUSINESS_START);
		Message second = new Message(MessageType.SYSTEM_BUSINESS_END);
		queue.addMessage(first);
		queue.addMessage(second);
		assertSame(first, taken.poll(5, TimeUnit.SECONDS));
		assertSame(second, taken.poll(5, TimeUnit.SECONDS));
	}
}
