/*
 * Fills a car rental segment page. The base factory builds the shared page, then this class writes
 * the rate amount and currency, rental duration, confirmation and booking codes, and an optional
 * membership card into its TextViews. The details section starts hidden. A
 * DetailsHeaderOnClickListener on the header is given the handler and details views so that it can
 * show them later.
 */
package net.minozo.android.evnelixMobile.gui.screen.tripDetails.carSegment;

import android.view.View;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentTypeCarRate;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.Sentence;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.gui.base.tripDetails.BaseCarSegmentPageFactory;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.EvnelixTripDetailsActivity;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.DetailsHeaderOnClickListener;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

public class CarSegmentPageFactory extends BaseCarSegmentPageFactory {

    /**
     * Public constructor.
     *
     * @param activity activity
     */
    public CarSegmentPageFactory(final EvnelixTripDetailsActivity activity) {
        super(activity);
    }

    @Override
    public View page(final int layout, final TripTypeSegment segment, final TripType trip) {
        // The base page must be built first, because every findViewById below searches the view it
        // returns.
        final View page = super.page(layout, segment, trip);

        final CarSegmentType car = segment.getCar();

        // These are the defaults for a missing rate or price. The amount stays 0.0 and the
        // currency stays empty, so the page shows a formatted zero with no currency instead of
        // blank fields.
        Double totalAmount = 0.0;
        final StringBuilder currency = new StringBuilder();

        final CarSegmentTypeCarRate carRate = car.getCarRate();
        if (carRate != null && carRate.getPrice() != null) {
            totalAmount = carRate.getPrice().getAmount();
            currency.append(carRate.getPrice().getCurrency());
        }

        ((TextView) page.findViewById(R.id.totalAmount))
                .setText(StringUtil.formatCurrency(totalAmount));
        ((TextView) page.findViewById(R.id.totalAmountCurrency))
                .setText(currency);
        // The day count text comes from TripsUtil, using the activity context and the whole car
        // segment.
        final String duration = TripsUtil.getCarDaysDuration(mActivity.getContext(), car);
        ((TextView) page.findViewById(R.id.rentDuration))
                .setText(duration);
        ((TextView) page.findViewById(R.id.car_confirmation_number))
                .setText(car.getConfirmation());

        // The membership row is written only when a card exists; otherwise the TextView keeps its
        // layout text. Sentence puts the vendor name first and the card number on a new line.
        if (car.getCarMembershipCard() != null) {
            final Sentence sentence = new Sentence();
            sentence.addWord(car.getCarMembershipCard().getVendor().getName());
            sentence.addNewLineWord(car.getCarMembershipCard().getNumber());
            ((TextView) page.findViewById(R.id.membership_card)).
                    setText(sentence.toString());
        }

        ((TextView) page.findViewById(R.id.bookingCode))
                .setText(segment.getBookingCode());

        ((TextView) page.findViewById(R.id.confirmationNumberVendor))
                .setText(car.getConfirmation());

        final View detailsView = page.findViewById(R.id.details);
        // Details stay collapsed until the header is clicked.
        detailsView.setVisibility(View.GONE);
        final View detailsHeader = page.findViewById(R.id.detailsHeader);
        // The listener receives both the handler view and the details view so it can toggle the
        // section from the header.
        detailsHeader.setOnClickListener(new DetailsHeaderOnClickListener(mActivity, page.findViewById(R.id.detailsHandler), detailsView));

        return page;
    }
}
