/*
 * Chooses the renderer subclass from the runtime type of the object passed in. A single price
 * group becomes a SelectedFareRenderer and an array of them a DisplayedFaresRenderer, both on the
 * table page layout. Dynamic fares, schedule routes and routes-by-fares each get their renderer on
 * the flight page layout. Any other object, including null, yields null, so callers must check the
 * result.
 */
package net.minozo.android.evnelixMobile.gui.screen.additionalFare.renderers;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AlternativeRoutesType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceGroupType;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.screen.additionalFare.DynamicFaresWrapper;
import net.minozo.android.evnelixMobile.gui.screen.additionalFare.RoutesByFaresWrapper;

public class AdditionalFaresRendererBuilder {

    protected BaseEvnelixActivity activity;
    protected Object object;

    public AdditionalFaresRendererBuilder(BaseEvnelixActivity activity, Object object) {
        this.activity = activity;
        this.object = object;
    }

    /**
     * The array case needs its own check because a PriceGroupType[] is never an instance of
     * PriceGroupType.
     */
    public AdditionalFaresRenderer build() {
        if (object instanceof PriceGroupType) {
            return new SelectedFareRenderer(activity, R.layout.additional_fare_table_page, (PriceGroupType) object);
        } else if (object instanceof PriceGroupType[]) {
            return new DisplayedFaresRenderer(activity, R.layout.additional_fare_table_page, (PriceGroupType[]) object);
        } else if (object instanceof DynamicFaresWrapper) {
            return new DynamicFaresRenderer(activity, R.layout.additional_fare_flight_page, (DynamicFaresWrapper) object);
        } else if (object instanceof AlternativeRoutesType) {
            return new RoutesByScheduleRenderer(activity, R.layout.additional_fare_flight_page, (AlternativeRoutesType) object);
        } else if (object instanceof RoutesByFaresWrapper) {
            return new RoutesByFaresRenderer(activity, R.layout.additional_fare_flight_page, (RoutesByFaresWrapper) object);
        } else {
            return null;
        }
    }

}
