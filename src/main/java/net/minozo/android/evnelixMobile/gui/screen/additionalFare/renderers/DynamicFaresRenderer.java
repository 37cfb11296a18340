/*
 * Renders dynamic fares as priced flight groups by passing the wrapper's priced routes to
 * renderFareTypes.
 */
package net.minozo.android.evnelixMobile.gui.screen.additionalFare.renderers;

import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.screen.additionalFare.DynamicFaresWrapper;

public class DynamicFaresRenderer extends AdditionalFaresRenderer {

    private DynamicFaresWrapper dynamicFares;

    public DynamicFaresRenderer(BaseEvnelixActivity activity, int layoutId, DynamicFaresWrapper dynamicFares) {
        super(activity, layoutId);
        this.dynamicFares = dynamicFares;
    }
    
    @Override
    public void render() {
        // The shared routine clears the list and lays out option numbers, price ranges and
        // delimiters for each group.
        super.renderFareTypes(dynamicFares.getDynamicFares());
    }

}
