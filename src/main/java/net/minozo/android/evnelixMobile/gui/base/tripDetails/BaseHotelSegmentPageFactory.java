/*
 * Builds the detail page for a hotel segment. It inflates the given layout, applies the app's
 * custom typeface, and fills in the check-in date, name and number of nights. The hotel chain logo
 * is shown when an asset bitmap is found for the chain code. When the hotel has an address, the
 * parts are joined into one line, and the address text and location icon are wired to a map
 * listener when maps are allowed. The inherited mActivity supplies the date format, inflater and
 * context.
 */
package net.minozo.android.evnelixMobile.gui.base.tripDetails;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.Format;
import java.util.ArrayList;
import java.util.List;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CountryType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.Pictures;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.common.LocationHipperLinkListener;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

public class BaseHotelSegmentPageFactory extends BaseSegmentPageFactory {

	public BaseHotelSegmentPageFactory(BaseEvnelixActivity activity) {
		super(activity);
	}

	@Override
	public View page(int layout, TripTypeSegment segment, TripType trip) {
		Format dateFormat = mActivity.getTripDetailsDateFormat();
		HotelSegmentType hotel = segment.getHotel();

		// The view is inflated without a parent, so nothing is attached here; the caller owns
		// placing the returned page.
		View page = (View) mActivity.getLayoutInflater().inflate(layout, null);
		// The cast requires the layout's root to be a ViewGroup, otherwise a ClassCastException is
		// thrown.
		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mActivity), (ViewGroup)page);

		String checkInDate = dateFormat.format(hotel.getCheckInDate());
		setText(page, R.id.checkInDate, checkInDate);

		setText(page, R.id.name, hotel.getName());

		String nights = TripsUtil.getHotelSegmentNights(mActivity.getContext(), hotel);
		setText(page, R.id.nights, nights);

		// Without a chain, or without a matching asset bitmap, the logo ImageView keeps whatever
		// its layout defines.
		if (hotel.getHotelChain() != null) {
			String hotelProviderPictureName = Pictures.getHotelPictureName(mActivity, hotel.getHotelChain().getCode());
			Bitmap bitmap = Pictures.loadAssetsBitmap(mActivity, hotelProviderPictureName);
			if (bitmap != null) {
				ImageView logo = (ImageView) page.findViewById(R.id.logo);
				logo.setImageBitmap(bitmap);
			}
		}

		// Without an address, the address label and location icon are left as the layout defines
		// them and get no listener.
		if (hotel.getAddress() != null) {
			List<String> address = new ArrayList<String>();
			// Street, zip and state are optional, but city and country are added unconditionally.
			// For example, street "Main St 1", city "Oslo" and country "Norway" join to "Main St
			// 1, Oslo, Norway".
			if (hotel.getAddress().getStreet() != null)
				address.add(hotel.getAddress().getStreet());
			if (hotel.getAddress().getZip() != null) {
				address.add(hotel.getAddress().getZip());
			}
			if (hotel.getAddress().getState() != null) {
				address.add(hotel.getAddress().getState());
			}
			address.add(hotel.getAddress().getCity());
			address.add(hotel.getAddress().getCountry());

			TextView locationLabel = (TextView) page.findViewById(R.id.address);
			locationLabel.setText(StringUtil.join(", ", address));

			// The label is read back, so the map name is the hotel name prefixed to the joined
			// address, e.g. "Grand, Main St 1, Oslo, Norway".
			String fullName = hotel.getName() + ", " + locationLabel.getText().toString();
			// A LocationType is assembled from the hotel's data, because the map listener takes a
			// location rather than a hotel. Its type is set to CITY, and its country carries only
			// a name.
			LocationType location = new LocationType();
			location.setName(fullName);
			location.setCoordinates(hotel.getCoordinates());
			location.setType(LocationTypeType.CITY);
			CountryType locationCountry = new CountryType();
			locationCountry.setName(hotel.getAddress().getCountry());
			location.setCountry(locationCountry);

			if (canShowMap()) {
				// One listener instance serves both the address text and the location icon.
				View.OnClickListener clickListener = new LocationHipperLinkListener(location, fullName, 2, trip);
				locationLabel.setOnClickListener(clickListener);

				// The icon stays visible with this listener; in the else branch it is removed from
				// the layout with GONE.
				page.findViewById(R.id.imageLocation).setOnClickListener(clickListener);
			} else
				page.findViewById(R.id.imageLocation).setVisibility(View.GONE);
		}

		return page;
	}
}
