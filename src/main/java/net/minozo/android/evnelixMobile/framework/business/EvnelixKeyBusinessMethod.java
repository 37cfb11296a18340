package net.minozo.android.evnelixMobile.framework.business;

import android.content.Context;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.EvnelixTransformer;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;

/**
 * Base class for business methods working with the evnelix server that need key
 * stored repositories.
 */
public abstract class EvnelixKeyBusinessMethod extends EvnelixBusinessMethod {

	/**
	 * Same storage behaviour as BaseKeyBusinessMethod but for evnelix server methods, which are
	 * storable by default.
	 */
	public EvnelixKeyBusinessMethod(Context context,
			BusinessMethodExecutor sender) {
		super(context, sender);
	}

	public EvnelixKeyBusinessMethod(Context context,
			BusinessMethodExecutor sender, boolean storable) {
		super(context, sender, storable);
	}

	@Override
	protected void setRepositoryData(String repositoryData,
			long expiredAfterMilliseconds, Object userPerformParam)
			throws EvnelixPersistenceException {
		// A null key skips saving silently, so performTask's cache write does nothing for such
		// parameters.
		final Serializable key = getKey(userPerformParam);
		if (key != null) {
			setKeyRepositoryData(repositoryData, expiredAfterMilliseconds, key);
		}
	}

	@Override
	protected Document getRepositoryDataDocument(Object userPerformParam)
			throws EvnelixException {
		// Any failure here makes performTask fall back to the server, since the exception marks
		// the cache as empty.
		final Serializable key = getKey(userPerformParam);
		if (key != null) {
			final Serializable data = getKeyPersistentStore(key);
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

	/**
	 * Reads the stored response for this key without contacting the server; throws when there is
	 * none.
	 */
	final public RemoteApplication getRemoteApplication(Object userPerformParam)
			throws EvnelixException {
		final Document document = getRepositoryDataDocument(userPerformParam);
		final RemoteApplication remoteApplication = EvnelixTransformer
				.unmarshal(document);
		return remoteApplication;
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
