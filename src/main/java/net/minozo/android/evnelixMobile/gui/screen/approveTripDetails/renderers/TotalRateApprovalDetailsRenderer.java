/*
 * Shows the trip's total price by summing the amounts of all reservations that carry a full price
 * (amount and currency). The custom typeface is applied to the whole view first. The total and
 * currency go into two separate text views.
 */
package net.minozo.android.evnelixMobile.gui.screen.approveTripDetails.renderers;

import android.view.ViewGroup;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeReservation;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;

public class TotalRateApprovalDetailsRenderer extends ApprovalDetailsRenderer {

	public TotalRateApprovalDetailsRenderer(BaseEvnelixActivity activity, TripTypeSegment segment, TripType trip, int layoutId) {
		super(activity, segment, trip, layoutId);
	}

	@Override
	public void render() {
		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(getActivity()), (ViewGroup)getView());

		// With a null or empty reservation array, neither text view is touched, so both keep
		// whatever the layout sets.
		if (trip.getReservations() != null && trip.getReservations().length > 0) {
			double total = 0;
			String currency = null;

			for (TripTypeReservation reservation : trip.getReservations()) {
				// Reservations with no price, amount or currency are skipped and add nothing to
				// the total.
				if (reservation.getTotalPrice() != null && reservation.getTotalPrice().getAmount() != null && reservation.getTotalPrice().getCurrency() != null) {
					total += reservation.getTotalPrice().getAmount();
					// The currency shown is taken from the last counted reservation, and amounts
					// are added without conversion. For example, 100.0 and 50.5 add up to 150.5
					// next to that last currency.
					currency = reservation.getTotalPrice().getCurrency();
				}
			}

			TextView totalRate = (TextView)getView().findViewById(R.id.totalRate);
			totalRate.setText(StringUtil.formatCurrency(total));

			TextView totalRateCurrency = (TextView)getView().findViewById(R.id.totalRateCurrency);
			// If no reservation was counted, the total is 0 and the currency view gets null.
			totalRateCurrency.setText(currency);
		}
	}

}
