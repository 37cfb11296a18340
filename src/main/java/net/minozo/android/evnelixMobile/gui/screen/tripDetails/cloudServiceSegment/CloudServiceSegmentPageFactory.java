/*
 * Fills a cloud service segment page after the base factory has built it. Expected price,
 * cancellation fee, booking status and booking code each show either a value or the short
 * not-available string. For the two amounts, the currency view is hidden when the amount is
 * missing. An ordered-by field lists the trip's TravelArranger providers and falls back to
 * traveler names. Requisites are rendered as name and value text, and the list is hidden when
 * there are none.
 */
package net.minozo.android.evnelixMobile.gui.screen.tripDetails.cloudServiceSegment;

import android.view.View;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CloudServiceSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CloudServiceSegmentTypeRequisite;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeProvider;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeTraveler;
import net.minozo.android.evnelixMobile.framework.gui.decorator.CloudServiceStatusDecorator;
import net.minozo.android.evnelixMobile.framework.gui.decorator.TextDecorator;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.base.tripDetails.BaseCloudServiceSegmentPageFactory;

/**
 * Creates trip view for cloudService segment
 */
public class CloudServiceSegmentPageFactory extends BaseCloudServiceSegmentPageFactory {

    /**
     * Public constructor.
     *
     * @param activity parent activity
     */
    public CloudServiceSegmentPageFactory(final BaseEvnelixActivity activity) {
        super(activity);
    }

    @Override
    public View page(final int layout, final TripTypeSegment segment, TripType trip) {

        final View page = super.page(layout, segment, trip);

        final CloudServiceSegmentType cloudService = segment.getCloudService();

        // When there is no rate price, the currency view is hidden so that the not-available text
        // does not sit next to an empty currency label.
        if (cloudService.getRatePriceType() != null) {
            setText(page, R.id.appcloud_expected_price, StringUtil.formatCurrency(cloudService.getRatePriceType().getAmount()));
            setText(page, R.id.appcloud_expected_price_currency, cloudService.getRatePriceType().getCurrency());
        } else {
            setText(page, R.id.appcloud_expected_price, mActivity.getString(R.string.NOT_AVAILABLE_SHORT));
            page.findViewById(R.id.appcloud_expected_price_currency).setVisibility(View.GONE);
        }

        if (cloudService.getCancellationFee() != null) {
            setText(page, R.id.appcloud_cancellation_fee, StringUtil.formatCurrency(cloudService.getCancellationFee().getAmount()));
            setText(page, R.id.appcloud_cancellation_fee_currency, cloudService.getCancellationFee().getCurrency());
        } else {
            setText(page, R.id.appcloud_cancellation_fee, mActivity.getString(R.string.NOT_AVAILABLE_SHORT));
            page.findViewById(R.id.appcloud_cancellation_fee_currency).setVisibility(View.GONE);
        }

        if (cloudService.getStatus() != null) {
            // The decorator turns the raw status into display text, using the activity context for
            // resources.
            final TextDecorator decorator = new CloudServiceStatusDecorator(cloudService.getStatus());
            setText(page, R.id.appcloud_booking_status, decorator.decorate(mActivity.getContext()));
        } else {
            setText(page, R.id.appcloud_booking_status, mActivity.getString(R.string.NOT_AVAILABLE_SHORT));
        }

        if (segment.getBookingCode() != null) {
            setText(page, R.id.appcloud_booking_code, segment.getBookingCode());
        } else {
            setText(page, R.id.appcloud_booking_code, mActivity.getString(R.string.NOT_AVAILABLE_SHORT));
        }

        // Names are joined with newlines. For example, providers A (TravelArranger), B (other) and
        // C (TravelArranger) produce "A\nC".
        final StringBuilder orgeredBy = new StringBuilder();
        if (trip.getProviders() != null) {
            if (trip.getProviders().length > 0) {
                for (final TripTypeProvider provider : trip.getProviders()) {
                    // Providers are matched case-insensitively on the string form of their type.
                    if (provider.getType().toString().equalsIgnoreCase("TravelArranger")) {
                        if (orgeredBy.length() != 0) {
                            orgeredBy.append("\n");
                        }
                        orgeredBy.append(provider.getName());
                    }
                }
                // Travelers are used only when no arranger matched. Each traveler becomes "Titles
                // First Last", or "First Last" when the titles are null.
                if (orgeredBy.length() == 0 && trip.getTravelers() != null && trip.getTravelers().length > 0) {
                    for (final TripTypeTraveler traveler : trip.getTravelers()) {
                        if (orgeredBy.length() != 0) {
                            orgeredBy.append("\n");
                        }

                        if (traveler.getGreeting().getTitles() != null) {
                            orgeredBy.append(traveler.getGreeting().getTitles());
                            orgeredBy.append(" ");
                        }
                        orgeredBy.append(traveler.getFirstName());
                        orgeredBy.append(" ");
                        orgeredBy.append(traveler.getLastName());
                    }
                }
            }
            // The field is set only when the providers array is non-null, and an empty array sets
            // it to an empty string. With null providers the layout text stays.
            setText(page, R.id.appcloud_ordered_by, orgeredBy.toString());
        }

        // Each requisite becomes "name\n- value\n\n", so a name Key with value 123 gives "Key\n-
        // 123\n\n". The whole list view is hidden when requisites are null or empty.
        if (cloudService.getRequisites() != null) {
            if (cloudService.getRequisites().length > 0) {
                final StringBuilder result = new StringBuilder();
                for (CloudServiceSegmentTypeRequisite requisite : cloudService.getRequisites()) {
                    result.append(requisite.getName());
                    result.append("\n- ");
                    result.append(requisite.getString());
                    result.append("\n\n");
                }
                setText(page, R.id.requisites, result.toString());
            } else {
                page.findViewById(R.id.appcloud_requisites_list).setVisibility(View.GONE);
            }
        } else {
            page.findViewById(R.id.appcloud_requisites_list).setVisibility(View.GONE);
        }

        return page;
    }

}
