/*
 * Shows routes grouped by fare through the shared renderFareTypes layout, the same one used for
 * dynamic fares.
 */
package net.minozo.android.evnelixMobile.gui.screen.additionalFare.renderers;

import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.screen.additionalFare.RoutesByFaresWrapper;

public class RoutesByFaresRenderer extends AdditionalFaresRenderer {

    private RoutesByFaresWrapper routesByFares;

    public RoutesByFaresRenderer(BaseEvnelixActivity activity, int layoutId, RoutesByFaresWrapper routesByFares) {
        super(activity, layoutId);
        this.routesByFares = routesByFares;
    }
    
    @Override
    public void render() {
        // The list is cleared inside renderFareTypes, so repeated calls redraw instead of
        // appending.
        renderFareTypes(routesByFares.getRoutesByFares());
    }

}
