/*
 * Runs one business method once per parameter on a daemon thread and reports through the method's
 * message queue. Each failure posts an exception message and the loop continues. At the end, or on
 * cancellation, the method is removed from methodList and an END message is posted, then the
 * collected results go out as one DATA message unless the transaction was cancelled or no result
 * was collected.
 */
package net.minozo.android.evnelixMobile.framework.business;

import java.util.ArrayList;

import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageQueue;
import net.minozo.android.evnelixMobile.framework.message.MessageType;

final class MultipleBusinessWorkThread extends BusinessWorkThread {
	private final Object[] params;

	public MultipleBusinessWorkThread(BaseBusinessMethod businessMethod, User user, Object[] params, boolean useCache) {
		super(businessMethod, user, useCache);
		this.params = params;
		// A daemon thread, so an unfinished batch does not keep the process alive.
		setDaemon(true);
	}

	@Override
	public void run() {
		final MessageQueue messageQueue = businessMethod.getMessageQueue();
		// Without a queue, no parameter is performed at all.
		if (messageQueue != null) {
			final ArrayList<Object> list = new ArrayList<Object>();
			try {
				for (int i = 0; i < params.length; i++) {
					// Cancellation is checked before each parameter, so a perform already under
					// way runs to its end.
					if (businessMethod.getTransaction().isTerminated())
						break;
					try {
						final Object returnValue = businessMethod.perform(user, params[i], useCache);
						list.add(returnValue);
					} catch (final EvnelixException e) {
						final Message message = new Message(
								MessageType.SYSTEM_BUSINESS_EXCEPTION,
								businessMethod, e);
						messageQueue.addMessage(message);
					}
				}
			} finally {
				// The finally block removes the method from methodList and posts END even when
				// perform throws an unchecked exception; in that case no DATA follows.
				synchronized(BaseBusinessMethod.methodList) {
					BaseBusinessMethod.methodList.removed(businessMethod);
				}
				final Message message = new Message(
						MessageType.SYSTEM_BUSINESS_END, businessMethod,
						null);
				messageQueue.addMessage(message);
			}
			// DATA comes after END: with three parameters where the second fails, the queue gets
			// EXCEPTION, then END, then DATA holding two results.
			if (!businessMethod.getTransaction().isTerminated()
					&& list.size() > 0) {
				final Object[] objs = new Object[list.size()];
				for (int i = 0, l = list.size(); i < l; i++)
					objs[i] = list.get(i);
				final Message message = new Message(
						MessageType.SYSTEM_BUSINESS_DATA, businessMethod,
						objs);
				messageQueue.addMessage(message);
			}
		}
	}

}
