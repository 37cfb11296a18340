package net.minozo.android.evnelixMobile.framework.message;

import java.util.LinkedList;

/**
 * The application's single message queue: business threads and the UI add messages, the
 * MessageThread takes them out one by one in the order they came.
 */
public final class MessageQueue
{
	/**
	 * Created eagerly, so every caller of getMessageQueue shares one instance without locking.
	 */
	private static final MessageQueue messageQueue = new MessageQueue();

	private final LinkedList<Message> container = new LinkedList<Message>();
	
	
	private MessageQueue ()
	{
	}
	
	
	public static MessageQueue getMessageQueue ()
	{
		return messageQueue;
	}
	
	
	/**
	 * Adds a message at the end and wakes up the thread waiting in getMessage.
	 */
	public void addMessage ( Message message )
	{
		// The list itself is the lock and the monitor for wait and notifyAll.
		synchronized ( container )
		{
			container.addLast( message );
			// notifyAll, not notify, so no waiting thread is left asleep while a message is
			// queued.
			container.notifyAll();
		}
	}
	
	
	/**
	 * Takes the oldest message, waiting until one comes.
	 * 
	 * @return the message, or null when the waiting thread is interrupted
	 */
	public Message getMessage ()
	{
		synchronized ( container )
		{
			// A loop, not an if: after waking, another thread may already have taken the message,
			// or the wake-up may be spurious.
			while ( container.isEmpty() )
			{
				try
				{
					container.wait();
				}
				catch ( InterruptedException e )
				{
					// the caller skips null and calls again, so the interrupt is not kept
					return null;
				}
			}
			// Oldest first, so messages come out in the order addMessage put them in.
			return container.removeFirst();
		}
	}
}
