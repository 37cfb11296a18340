/*
 * Fills the table page with one row per ticket price of a single selected price group.
 */
package net.minozo.android.evnelixMobile.gui.screen.additionalFare.renderers;

import android.view.View;
import android.widget.LinearLayout;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceGroupType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceGroupTypeTicketPrice;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;

public class SelectedFareRenderer extends AdditionalFaresRenderer {

    private PriceGroupType selectedFare;

    public SelectedFareRenderer(BaseEvnelixActivity activity, int layoutId, PriceGroupType selectedFare) {
        super(activity, layoutId);
        this.selectedFare = selectedFare;
    }

    @Override
    public void render() {
        // Every row is matched against this one group's segments when fillTableView builds the
        // flight details.
        PriceGroupTypeTicketPrice[] ticketPrices= selectedFare.getTicketPrices();
        LinearLayout listView = (LinearLayout) this.getView().findViewById(R.id.list);
        for (int i = 0; i < ticketPrices.length; i++) {

            View ticketPriceView = this.getCleanTableView(listView);
            // Each row is inflated fresh from getCleanTableView, because fillTableView only sets
            // fields on the view it is given.
            listView.addView(this.fillTableView(ticketPriceView, ticketPrices[i], selectedFare));
        }
    }
}
