/*
 * Stores and loads cached repository data under a key that a subclass derives from the perform
 * parameter through getKey. It also lets a new request join an instance of the same class that is
 * already registered with an equal key. The write methods store text or bytes only when a key
 * exists. The read methods return parsed XML or raw bytes, and throw EvnelixException when the key
 * is null, nothing is stored, or the stored value has the other type.
 */
package net.minozo.android.evnelixMobile.framework.business;

import android.content.Context;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageQueue;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;

public abstract class BaseKeyBusinessMethod extends BaseBusinessMethod {

	public BaseKeyBusinessMethod(Context context, BusinessMethodExecutor sender) {
		super(context, sender);
	}

	@Override
	protected void setRepositoryData(String repositoryData,
			long expiredAfterMilliseconds, Object userPerformParam)
			throws EvnelixPersistenceException {
		// A null key means the parameter cannot be cached, so nothing is written and no error is
		// raised.
		final Serializable key = getKey(userPerformParam);
		if (key != null) {
			setKeyRepositoryData(repositoryData, expiredAfterMilliseconds, key);
		}
	}

	/**
	 * Byte-array counterpart of the String overload; such data is read back through
	 * getPersistentStoreData, because getRepositoryDataDocument accepts only String values.
	 */
	protected void setRepositoryData(byte[] repositoryData,
			long expiredAfterMilliseconds, Object userPerformParam)
			throws EvnelixPersistenceException {
		final Serializable key = getKey(userPerformParam);
		if (key != null) {
			setKeyRepositoryData(repositoryData, expiredAfterMilliseconds, key);
		}
	}

	@Override
	protected Document getRepositoryDataDocument(Object userPerformParam)
			throws EvnelixException {
		final Serializable key = getKey(userPerformParam);
		if (key != null) {
			final Serializable data = getKeyPersistentStore(key);
			// A value stored by the byte[] overload fails this check and falls through to the
			// exception below.
			if (data instanceof String) {
				final String xml = (String) data;
				final Document document = XMLUtil.parseString(xml);
				return document;
			}
		}
		throw new EvnelixException(
				getClass().getName()
						+ " has no assosiated document data or times out.");
	}

	protected byte[] getPersistentStoreData(Object userPerformParam)
			throws EvnelixException {
		final Serializable key = getKey(userPerformParam);
		if (key != null) {
			final Serializable data = getKeyPersistentStore(key);
			if (data instanceof byte[]) {
				final byte[] bytearray = (byte[]) data;
				return bytearray;
			}
		}
		throw new EvnelixException(
				getClass().getName()
						+ " has no assosiated document data or times out.");
	}

	public final boolean joinBusinessMethod(Object userPerformParam) {
		// The methodList lock keeps the registered instance from being removed while its senders
		// are extended; worker threads remove entries under the same lock.
		synchronized (methodList) {
			final BaseBusinessMethod bm = methodList.get(getClass());
			if (bm != null && bm.performParam != null && userPerformParam != null) {
				final Serializable keyC = getKey(bm.performParam);
				final Serializable myKey = getKey(userPerformParam);
				// Joining requires keys that are equal under equals: keys "42" and "42" join,
				// while "42" and "43" or any null key return false, so the caller runs on its own.
				if (myKey == null || keyC == null || !myKey.equals(keyC))
					return false;
				// Senders already on the registered instance are skipped so none is added twice.
				for (final BusinessMethodExecutor sender : senderList) {
					if (!bm.senderList.contains(sender))
						bm.senderList.add(sender);
				}
				// The START message names the registered instance bm, not this one, so joined
				// senders follow the run already in progress.
				final Message message = new Message(
						MessageType.SYSTEM_BUSINESS_START, bm, null);
				final MessageQueue messageQueue = getMessageQueue();
				if (messageQueue != null)
					messageQueue.addMessage(message);
				return true;
			}
			return false;
		}
	}

	public void deleteObsoleteData() {
		deleteKeyObsoleteData();
	}

	/**
	 * Abstract method that returns the key used to store and load repository
	 * data.
	 * 
	 * @param userPerformParam
	 *            The user defined parameter object.
	 * @return The key for stored data.
	 */
	protected abstract Serializable getKey(Object userPerformParam);
}
