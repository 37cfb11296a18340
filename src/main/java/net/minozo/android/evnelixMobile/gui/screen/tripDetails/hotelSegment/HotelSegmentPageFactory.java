/*
 * Builds a hotel segment's detail page on the view from the base factory: contact info, check-out
 * date, total price, room description and booking references, then a check-out panel. The panel
 * lists one row per daily rate, a tax row when the total exceeds the base amount, and a closing
 * total row, followed by the rate description and rate information entries. The total and currency
 * read near the top feed the tax and total rows, and any daily surcharge turns on the
 * additional-fee markers.
 */
package net.minozo.android.evnelixMobile.gui.screen.tripDetails.hotelSegment;

import android.view.View;
import android.view.ViewGroup;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelRateType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelRateTypeDailyRate;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelRateTypeRateInformation;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceDetailsType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.tripDetails.BaseHotelSegmentPageFactory;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.EvnelixTripDetailsActivity;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.DetailsHeaderOnClickListener;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

public class HotelSegmentPageFactory extends BaseHotelSegmentPageFactory {

	public HotelSegmentPageFactory(EvnelixTripDetailsActivity activity) {
		super(activity);
	}



	@Override
	public View page(int position, TripTypeSegment segment, TripType currentTripMobile) {

		// The base class inflates and fills the shared part of the page; everything below only
		// adjusts views inside the view it returns.
		View view = super.page(position, segment, currentTripMobile);

		HotelSegmentType hotel = segment.getHotel();
		HotelRateType hotelRate = hotel.getHotelRate();

		/**
		 * Nested Contacts views inside contacts layout
		 */
		ViewGroup contactsView = (ViewGroup) view.findViewById(R.id.contactInfo);
		// Cleared first so contact rows never stack on children the view already holds; with no
		// contact the section stays empty.
		contactsView.removeAllViews();
		if (hotel.getContact() != null) {
			fillContactInfo(contactsView, hotel.getContact(), hotel.getName());
		}

		/**
		 * Hotel details
		 *
		 */

		String checkOutDate = mActivity.getTripDetailsDateFormat().format(hotel.getCheckOutDate());
		setText(view, R.id.checkOutDate, checkOutDate);

		// Fallbacks used when any link of the rate chain is missing; for example, a null total
		// rate leaves 0 and an empty currency.
		Double amount = 0d;
		String currency = "";
		try {
			// A NullPointerException here means hotelRate, its total rate or the total was null,
			// so the 0 default stands.
			amount = hotelRate.getTotalRate().getTotal().doubleValue();
		} catch (NullPointerException e) {
			// nothing
		}
		try {
			currency = hotelRate.getTotalRate().getCurrency();
		} catch (NullPointerException e) {
			// nothing
		}
		setText(view, R.id.totalAmount, StringUtil.formatCurrency(amount, currency));

		String roomDescription = "";
		try {
			roomDescription = hotelRate.getRoomDescription();
		} catch (NullPointerException e) {
			// nothing
		}
		setText(view, R.id.roomDescription, roomDescription);

		if (StringUtil.isNotEmpty(hotel.getConfirmation())) {
			setText(view, R.id.hotel_reference, hotel.getConfirmation());
		} else {
			setText(view, R.id.hotel_reference, "");
		}
		if (StringUtil.isNotEmpty(hotel.getReservationID())) {
			setText(view, R.id.reservationId, hotel.getReservationID());
		} else {
			setText(view, R.id.reservationId, "");
		}
		setText(view, R.id.bookingCode, segment.getBookingCode());

		/**
		 * Check Out Details
		 */
		boolean additionalFee = false;

		View checkOutDetails = view.findViewById(R.id.checkOutDetails);

		setText(checkOutDetails, R.id.checkOutDate, checkOutDate);

		String nights = TripsUtil.getHotelSegmentNights(mActivity.getContext(), hotel);
		setText(checkOutDetails, R.id.nights, nights);

		ViewGroup rateDetailsView = (ViewGroup) checkOutDetails.findViewById(R.id.rates);
		rateDetailsView.removeAllViews();
		if (hotelRate != null) {
			// The array is re-read and null-checked on each pass, so a missing daily rate list
			// produces no rows.
			for (int i = 0; hotelRate.getDailyRates() != null && i < hotelRate.getDailyRates().length; i++) {
				HotelRateTypeDailyRate rate = hotelRate.getDailyRates()[i];
				// Inflated with the container as parent but not attached, so the row takes the
				// container's layout parameters and is added explicitly at the end of the pass.
				View rateItemView = mActivity.getLayoutInflater().inflate(R.layout.trip_detail_hotel_segment_item_co_details_rate_item, rateDetailsView, false);
				// Each freshly inflated row gets the application's custom typeface applied to its
				// views.
				TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mActivity), (ViewGroup) rateItemView);
				if (rate.getDate() != null) {
					setText(rateItemView, R.id.rateDate, mActivity.getTripDetailsDateFormat().format(rate.getDate()));
				}
				if (rate.getTotal() != null) {
					setText(rateItemView, R.id.rate, StringUtil.formatCurrency(rate.getTotal()));
				}
				if (rate.getCurrency() != null) {
					setText(rateItemView, R.id.rateCurrency, rate.getCurrency());
				}
				if (rate.getSurcharges() != null) {
					additionalFee = true;
					rateItemView.findViewById(R.id.noteIndicator).setVisibility(View.VISIBLE);
				}
				rateDetailsView.addView(rateItemView);
			}

			// A tax-included row is added only when total exceeds amount; for a total of 120 and
			// an amount of 100 it shows 20, with the earlier currency.
			if (hasAdditionalFees(hotelRate.getTotalRate())) {
				View rateItemView = mActivity.getLayoutInflater().inflate(R.layout.trip_detail_hotel_segment_item_co_details_rate_item, rateDetailsView, false);
				TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mActivity), (ViewGroup) rateItemView);

				setText(rateItemView, R.id.rateDate, mActivity.getString(R.string.HOTEL_RATE_CHARGE_TAX_INCLUDED));
				setText(rateItemView, R.id.rate,
						StringUtil.formatCurrency(hotelRate.getTotalRate().getTotal() - hotelRate.getTotalRate().getAmount(), null));
				setText(rateItemView, R.id.rateCurrency, currency);
				rateDetailsView.addView(rateItemView);
			}

			// The total row always comes last and reuses amount and currency from the top, so it
			// shows 0 when the total was missing.
			View rateItemView = mActivity.getLayoutInflater().inflate(R.layout.trip_detail_hotel_segment_item_co_total, rateDetailsView, false);
			TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mActivity), (ViewGroup) rateItemView);
			setText(rateItemView, R.id.rate, StringUtil.formatCurrency(amount));
			setText(rateItemView, R.id.rateCurrency, currency);

			if (additionalFee) {
				rateItemView.findViewById(R.id.noteIndicator).setVisibility(View.VISIBLE);
				checkOutDetails.findViewById(R.id.additionalFee_note).setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the indicator's space in the row, while GONE drops the note from
				// the layout entirely.
				rateItemView.findViewById(R.id.noteIndicator).setVisibility(View.INVISIBLE);
				checkOutDetails.findViewById(R.id.additionalFee_note).setVisibility(View.GONE);
			}
			rateDetailsView.addView(rateItemView);
		}

		ViewGroup rateInfoView = (ViewGroup) checkOutDetails.findViewById(R.id.rateInfos);
		rateInfoView.removeAllViews();
		if (hotelRate != null) {

			// The rate description, when present, comes first under a localized title; rate
			// information entries follow in array order.
			if (hotelRate.getRateDescription() != null) {
				View rateInfosItemView = mActivity.getLayoutInflater().inflate(R.layout.trip_detail_hotel_segment_item_co_details_rateinfo, rateInfoView, false);
				TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mActivity), (ViewGroup) rateInfosItemView);
				setText(rateInfosItemView, R.id.rateInformation_title, mActivity.getString(R.string.HOTEL_ROOM_RATE_DESCRIPTION));
				setText(rateInfosItemView, R.id.rateInformation, hotelRate.getRateDescription());
				rateInfoView.addView(rateInfosItemView);
			}

			for (int i = 0; hotelRate.getRateInformations() != null && i < hotelRate.getRateInformations().length; i++) {
				HotelRateTypeRateInformation rateInformation = hotelRate.getRateInformations()[i];
				View rateInfoItemView = mActivity.getLayoutInflater().inflate(R.layout.trip_detail_hotel_segment_item_co_details_rateinfo, rateInfoView, false);
				TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mActivity), (ViewGroup) rateInfoItemView);

				setText(rateInfoItemView, R.id.rateInformation_title, rateInformation.getTitle());
				setText(rateInfoItemView, R.id.rateInformation, rateInformation.getString());

				rateInfoView.addView(rateInfoItemView);
			}
		}
		
		/**
		 * Extending and closing room details
		 */
		View checkOutHeader = view.findViewById(R.id.checkOutHeader);
		// The header's click listener receives the activity, the details handle view and the
		// check-out panel.
		checkOutHeader.setOnClickListener(new DetailsHeaderOnClickListener(mActivity, view.findViewById(R.id.detailsHandler), checkOutDetails));
		
		return view;
	}

	/**
	 * True only when both values exist and total is strictly greater than amount; a total of 100
	 * with an amount of 100, or either value null, gives false.
	 */
	private boolean hasAdditionalFees(PriceDetailsType totalRate) {
		boolean additionalFees = false;

		if (totalRate != null && totalRate.getTotal() != null && totalRate.getAmount() != null) {
			// Total and amount are checked first, since unboxing either one when null would throw.
			if (totalRate.getTotal() - totalRate.getAmount() > 0) additionalFees = true;
		}

		return additionalFees;
	}

}
