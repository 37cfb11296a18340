/*
 * Builds a request for corporate locations near a point. The CorporateLayersRequestBean parameter
 * gives either a location or coordinates, chosen by its choiceSelect value, plus a search radius,
 * and the session id comes from the user. The request is handed to the EvnelixBusinessMethod base
 * class with a fixed zero expiry.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import net.minozo.android.evnelixMobile.domain.message.CorporateLayersRequestBean;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CorporateLayerRequestType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixBusinessMethod;

public final class CorporateLocations extends EvnelixBusinessMethod {

    public CorporateLocations(final Context context, final BusinessMethodExecutor sender) {
        super(context, sender);
    }

    @Override
    protected final void populateRemoteApplication(final User user, final RemoteApplication remoteApplication, final Object param) {
        if(param instanceof CorporateLayersRequestBean){
            CorporateLayerRequestType corporateLayerRequestType = new CorporateLayerRequestType();
            corporateLayerRequestType.setSessionID(user.getSessionID());
            CorporateLayersRequestBean corporateLayersRequestBean = (CorporateLayersRequestBean)param;
            // choiceSelect 0 sends the location, and 1 sends the coordinates. Any other value,
            // such as 2, sends neither, and the request then carries only the session id and
            // radius.
            if(corporateLayersRequestBean.getChoiceSelect() == 0)
                corporateLayerRequestType.setLocation(corporateLayersRequestBean.getLocation());
            if(corporateLayersRequestBean.getChoiceSelect() == 1)
                corporateLayerRequestType.setCoordinates(corporateLayersRequestBean.getCoordinates());
            // The radius is set for every choice, including choiceSelect values that set neither
            // location nor coordinates.
            corporateLayerRequestType.setRadius(corporateLayersRequestBean.getRadius());
            remoteApplication.getRequest().setCorporateLayer(corporateLayerRequestType);
        }
    }

    @Override
    protected long getExpiredAfterMilliseconds(final User user, final RemoteApplication remoteApplication) {
        return 0L;
    }
}
