package net.minozo.android.evnelixMobile.framework.business;

import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageQueue;
import net.minozo.android.evnelixMobile.framework.message.MessageType;

/**
 * Runs one business method once with one parameter and delivers its result in a data message.
 */
final class SingleBusinessWorkThread extends BusinessWorkThread {
	private final Object param;

	public SingleBusinessWorkThread(BaseBusinessMethod businessMethod, User user, Object param, boolean useCache) {
		super(businessMethod, user, useCache);
		this.param = param;
		// Daemon so a pending request does not keep the process alive.
		setDaemon(true);
	}

	@Override
	public void run() {
		final MessageQueue messageQueue = businessMethod.getMessageQueue();
		// Without a queue the method is not run and no message is sent.
		if (messageQueue != null) {
			Object result = null;
			// Tells a null result apart from a failed call.
			boolean performed = false;
			try {
				result = businessMethod.perform(user, param, useCache);
				performed = true;
			} catch (final EvnelixException e) {
				// The EXCEPTION message is queued before END.
				final Message message = new Message(
						MessageType.SYSTEM_BUSINESS_EXCEPTION,
						businessMethod, e);
				messageQueue.addMessage(message);
			} finally {
				// As in MultipleBusinessWorkThread: unregistered and ended even on an unchecked
				// exception.
				synchronized(BaseBusinessMethod.methodList) {
					// Removed before END is queued, so the method is no longer listed when END is
					// handled.
					BaseBusinessMethod.methodList.removed(businessMethod);
				}
				final Message message = new Message(
						MessageType.SYSTEM_BUSINESS_END, businessMethod,
						null);
				messageQueue.addMessage(message);
			}
			// The data message comes after the end message and is omitted after an exception or
			// a termination.
			if (performed && !businessMethod.getTransaction().isTerminated()) {
				final Message message = new Message(
						MessageType.SYSTEM_BUSINESS_DATA, businessMethod,
						result);
				messageQueue.addMessage(message);
			}
		}
	}

}
