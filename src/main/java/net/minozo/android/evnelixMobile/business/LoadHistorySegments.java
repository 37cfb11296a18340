/*
 * Returns the current history segments from HistorySegmentsUtil for the executor's context, with
 * no remote request.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import net.minozo.android.evnelixMobile.business.util.HistorySegmentsUtil;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.framework.business.BaseBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;

public final class LoadHistorySegments extends BaseBusinessMethod {

    public LoadHistorySegments(final Context context, final BusinessMethodExecutor sender) {
        super(context, sender);
    }

    @Override
    protected final Object performTask(final User user, final Object param, final boolean useCache) throws EvnelixException {
        // The user, the parameter and the useCache flag are ignored, so the result depends only on
        // the context.
        return HistorySegmentsUtil.getActualHistorySegments(getContext());
    }
}
