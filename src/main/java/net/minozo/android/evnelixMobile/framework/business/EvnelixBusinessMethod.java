/*
 * Runs a request and response exchange with the evnelix server, optionally backed by the local
 * repository cache. When useCache is set, performTask tries the cache first; otherwise it builds
 * the XML request through populateRemoteApplication, posts it, and parses the reply. If the
 * request fails and the method is storable, it falls back to cached data. A fresh reply without an
 * error is saved with the lifetime from getExpiredAfterMilliseconds and then passed to
 * processResponse, and a terminated transaction makes the call return null without processing.
 */
package net.minozo.android.evnelixMobile.framework.business;

import android.content.Context;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.repository.RepositoryData;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.EvnelixTransformer;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RequestType;
import net.minozo.android.evnelixMobile.framework.util.net.HTTPUtil;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;
import net.minozo.android.evnelixMobile.log.LogCode;

import org.w3c.dom.Document;

/**
 * Base class for business methods working with the evnelix server.
 */
public abstract class EvnelixBusinessMethod extends BaseBusinessMethod {
	
	/**
	 * When false, responses are never written to the repository and a failed request is not
	 * answered from the cache.
	 */
	private final boolean storable;
	
	public EvnelixBusinessMethod(Context context, BusinessMethodExecutor sender) {
		this(context, sender, true);
	}

	public EvnelixBusinessMethod(Context context, BusinessMethodExecutor sender,
			boolean storable) {
		super(context, sender);
		this.storable = storable;
	}

	@Override
	protected final Object performTask(User user, Object userPerformParam,
			boolean useCache) throws EvnelixException {
		Document doc = null;
		RemoteApplication remoteApplication = null;
		String response = null;
		boolean saveRepositoryData = false;
		boolean dataExists = true;
		// dataExists records a failed cache lookup, so the fallback below does not read again data
		// already known to be missing.
		if (useCache) {
			try {
				doc = getRepositoryDataDocument(userPerformParam);
			} catch (final EvnelixException e) {
				dataExists = false;
			}
		}
		if (doc == null) {
			try {
				final String postRequestString = createPostRequest(user,
						userPerformParam);
				final String url = user.getEvnelixURL(getContext());
				// Checked after the request is built and before any network call; an empty URL
				// aborts with a localized message.
				if (StringUtil.isEmpty(url)) {
					throw new EvnelixException(getContext().getString(
							R.string.please_fill_all_fields));
				}
				EvnelixMobileApplication.logInfo(
						LogCode.getRequestLogCode(getClass().getName()),
						EvnelixMobileApplication.getServerSessionId());
				response = HTTPUtil.getUrlContent(getContext(), url,
						postRequestString, getTransaction());
				// A cancelled transaction leaves doc null, so nothing is parsed, saved or
				// processed, and null is returned.
				if (!getTransaction().isTerminated()) {
					doc = XMLUtil.parseString(response);
					if (storable)
						saveRepositoryData = true;
				}
			} catch (final EvnelixException e) {
				// Fallback example: storable with useCache false keeps dataExists true, so a
				// network failure tries the cache; if that read also fails, the original network
				// exception is rethrown, not the cache one.
				if (storable && dataExists) {
					try {
						if (!getTransaction().isTerminated()) {
							doc = getRepositoryDataDocument(userPerformParam);
						}
					} catch (final EvnelixException e1) {
						throw e;
					}
				} else
					throw e;
			}
		}
		if (!getTransaction().isTerminated() && doc != null) {
			remoteApplication = EvnelixTransformer.unmarshal(doc);
			if (remoteApplication != null) {
				// response is non-null only for fresh server data, so cached documents are never
				// saved again, and replies that carry an error element are not cached.
				if (response != null && saveRepositoryData
						&& remoteApplication.getResponse() != null
						&& remoteApplication.getResponse().getError() == null) {
					// A failed save is ignored; the response is still processed.
					try {
						final long expiredAfterMilliseconds = getExpiredAfterMilliseconds(
								user, remoteApplication);
						setRepositoryData(response, expiredAfterMilliseconds, userPerformParam);
					} catch (final EvnelixPersistenceException e) {
						// not saved!
					}
				}
				processResponse(user, remoteApplication, userPerformParam, response);
			}
		}
		return remoteApplication;
	}

	/**
	 * Builds a RemoteApplication with an empty RequestType, lets the subclass fill it, then
	 * serializes it to the XML string used as the POST body.
	 */
	private String createPostRequest(User user, Object userPerformParam)
			throws EvnelixException {
		final Document document = XMLUtil.newDocument();
		final RemoteApplication remoteApplication = new RemoteApplication();
		final RequestType requestType = new RequestType();
		remoteApplication.setRequest(requestType);
		populateRemoteApplication(user, remoteApplication, userPerformParam);
		EvnelixTransformer.marshal(remoteApplication, document);
		final String content = XMLUtil.convertToString(document);
		return content;
	}

	/**
	 * Hook that receives both the unmarshalled response and its raw XML, which is null when the
	 * document came from the cache; the default does nothing.
	 */
	protected void processResponse(User user,
			RemoteApplication remoteApplication, Object userPerformParam, String xml) {
	}

	/**
	 * Reads the unkeyed repository data and returns null when it is not a String; text data with
	 * no date, or that is not valid, throws instead.
	 */
	public final RemoteApplication getRemoteApplication() throws EvnelixException {
		RemoteApplication remoteApplication = null;
		final RepositoryData repositoryData = getRepositoryData();
		final boolean textData = repositoryData.getData() instanceof String;
		try {
			if (textData) {
				if (repositoryData.getDate() == null
						|| !repositoryData.isValidData())
					throw new EvnelixException(
							getClass().getName() + " has no actual data");
				final String string = (String) repositoryData.getData();
				final Document document = XMLUtil.parseString(string);
				remoteApplication = EvnelixTransformer.unmarshal(document);
			}
		} catch (final EvnelixException e) {
			throw e;
		}
		return remoteApplication;
	}

	abstract protected void populateRemoteApplication(User user,
			RemoteApplication remoteApplication, Object userPerformParam);

	/**
	 * Abstract method that defines the period of time in milliseconds to store
	 * the repository data.
	 * 
	 * @param user
	 *            The active user object.
	 * @param remoteApplication
	 *            The response result of the evnelix server.
	 * @return The period of time in milliseconds. The repository data is stored
	 *         until this repository-saved-time + the period expires not.
	 */
	protected abstract long getExpiredAfterMilliseconds(User user,
			RemoteApplication remoteApplication);
}
