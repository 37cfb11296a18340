/*
 * Fills the table page with one row for every ticket price of every displayed price group.
 */
package net.minozo.android.evnelixMobile.gui.screen.additionalFare.renderers;

import android.view.View;
import android.widget.LinearLayout;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceGroupType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceGroupTypeTicketPrice;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;

public class DisplayedFaresRenderer extends AdditionalFaresRenderer {

    private PriceGroupType[] displayedFares;

    public DisplayedFaresRenderer(BaseEvnelixActivity activity, int layoutId, PriceGroupType[] displayedFares) {
        super(activity, layoutId);
        this.displayedFares = displayedFares;
    }

    @Override
    public void render() {
        LinearLayout listView = (LinearLayout) getView().findViewById(R.id.list);

        // Each row is filled together with its own price group, so the segment match in
        // fillTableView looks only at that group's segments.
        for (int j = 0; j < displayedFares.length; j++) {

            PriceGroupTypeTicketPrice[] ticketPrices = displayedFares[j].getTicketPrices();

            for (int i = 0; i < ticketPrices.length; i++) {

                View ticketPriceView = this.getCleanTableView(listView);
                listView.addView(this.fillTableView(ticketPriceView, ticketPrices[i], displayedFares[j]));
            }
        }
    }
}
