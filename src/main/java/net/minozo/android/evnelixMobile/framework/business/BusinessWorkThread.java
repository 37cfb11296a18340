/*
 * Base thread that holds the business method, user and cache flag, which a subclass's run method
 * uses to perform the method off the calling thread.
 */
package net.minozo.android.evnelixMobile.framework.business;

import net.minozo.android.evnelixMobile.domain.user.User;

public abstract class BusinessWorkThread extends Thread {
	protected final BaseBusinessMethod businessMethod;
	protected final User user;
	protected final boolean useCache;

	public BusinessWorkThread(BaseBusinessMethod businessMethod, User user, boolean useCache) {
		this.businessMethod = businessMethod;
		this.user = user;
		this.useCache = useCache;
	}
}
