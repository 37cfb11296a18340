/*
 * Fills the driver booking page for a car segment on the view from the base factory: price with
 * currency, confirmation number, booking code, a car description line and a car picture. Each text
 * field falls back to the localized not-available string when its source is missing, and the
 * picture is loaded only when the car group has one.
 */
package net.minozo.android.evnelixMobile.gui.screen.tripDetails.myDriverSegment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentTypeCarRate;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ImageType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.Sentence;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.gui.base.tripDetails.BaseMyDriverSegmentPageFactory;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.EvnelixTripDetailsActivity;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

public class MyDriverSegmentPageFactory extends BaseMyDriverSegmentPageFactory {

	public MyDriverSegmentPageFactory(EvnelixTripDetailsActivity activity) {
		super(activity);
	}



	@Override
	public View page(int position, TripTypeSegment segment, TripType currentTripMobile) {
		
		// Fields below are set inside the view the base class has built.
		View view = super.page(position, segment, currentTripMobile);

		final CarSegmentType myDriver = segment.getCar();
		CarSegmentTypeCarRate myDriverRate = myDriver.getCarRate();
		
		// Without a rate or price, the amount shows the not-available text and the currency view
		// becomes INVISIBLE, keeping its space.
		if (myDriverRate != null && myDriverRate.getPrice() != null) {
			Double amount = myDriverRate.getPrice().getAmount();
			String currency = myDriverRate.getPrice().getCurrency();
			
			((TextView)  view.findViewById(R.id.mydriver_total_amount)).setText(StringUtil.formatCurrency(amount));
			((TextView)  view.findViewById(R.id.mydriver_total_amount_currency)).setText(currency);
		}else{
			((TextView)  view.findViewById(R.id.mydriver_total_amount)).setText(mActivity.getString(R.string.NOT_AVAILABLE));
			view.findViewById(R.id.mydriver_total_amount_currency).setVisibility(View.INVISIBLE);
		}
		
		
		if (myDriver.getConfirmation() != null) {
			((TextView)  view.findViewById(R.id.mydriver_confirmation_number)).setText(myDriver.getConfirmation());
		}else{
			((TextView)  view.findViewById(R.id.mydriver_confirmation_number)).setText(mActivity.getString(R.string.NOT_AVAILABLE));	
		}

		if (segment.getBookingCode() != null) {
			((TextView)  view.findViewById(R.id.mydriver_booking_code)).setText(segment.getBookingCode());
		}else{
			((TextView)  view.findViewById(R.id.mydriver_booking_code)).setText(mActivity.getString(R.string.NOT_AVAILABLE));	
		}

		// car name
		if (myDriver.getCarGroup() != null && myDriver.getCarGroup().getName() != null) {
			// The description starts with the group name; when the rate has a choice, a second
			// part follows after a comma, giving either the limit info or the unlimited text, so
			// it reads as the name, a comma and that part.
			Sentence rateSentence = new Sentence();
			rateSentence.addWord(myDriver.getCarGroup().getName());

			if (myDriverRate != null && myDriverRate.getChoice() != null) {
				// ifLimit picks between the limit details from TripsUtil and the localized
				// unlimited-included string.
				if (myDriverRate.getChoice().ifLimit()) {
					rateSentence.addWord(TripsUtil.getLimitInfo(segment, mActivity.getContext()), ", "); // LIMIT
				}else {
					rateSentence.addWord(mActivity.getString(R.string.CAR_UNLIMITED_INCLUDED), ", ");
				}
			}

			((TextView)  view.findViewById(R.id.mydriver_type_of_car)).setText(rateSentence.toString());

		}else{
			((TextView)  view.findViewById(R.id.mydriver_type_of_car)).setText(mActivity.getResources().getString(R.string.NOT_AVAILABLE));
		}

		// Picasso loads the picture from its src and scales it to 430 by 250 pixels without the
		// fade-in; a missing group or picture leaves the ImageView untouched.
		if (myDriver.getCarGroup() != null) {
			ImageType carImage = myDriver.getCarGroup().getPicture();
			if (carImage != null) {
				Picasso.with(view.getContext()) //
						.load(carImage.getSrc()) //
						.noFade() //
						.resize(430, 250) //
						.into(((ImageView) view.findViewById(R.id.example_picture)));
			}
		}

		return view;
	}

}
