package net.minozo.android.evnelixMobile.gui.base.tripDetails;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlRailSegmentsTypeTrain;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsTypeTrain;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TrainEndPointType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.VendorType;
import net.minozo.android.evnelixMobile.framework.util.text.Sentence;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.Pictures;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.EvnelixTripDetailsActivity;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

/**
 * A list adapter that renders one row per train of a rail segment from the given array. Each row
 * shows departure date and time, departure and arrival names, country info and tracks, arrival
 * time with a day-change marker, company logo, train number and service class. Rows are recycled
 * through convertView. canShowMap returns true unless the activity is an
 * EvnelixTripDetailsActivity, in which case it defers to that activity's showMaps().
 */
public class BaseRailSegmentTrainsAdapter extends BaseAdapter {

	protected BaseEvnelixActivity mActivity;
	/**
	 * getCount, getItem and getView index this array directly, so it must not be null; positions
	 * run from 0 to length minus 1.
	 */
	protected RailSegmentsTypeTrain[] mTrains;

	private int mLayoutId;

	public BaseRailSegmentTrainsAdapter(BaseEvnelixActivity activity, RailSegmentsTypeTrain[] trains, int layoutId) {
		mActivity = activity;
		mTrains = trains;
		mLayoutId = layoutId;
	}

	@Override
	public int getCount() {
		return mTrains.length;
	}

	@Override
	public Object getItem(int position) {
		return mTrains[position];
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply its position in the array.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RailSegmentsTypeTrain train = mTrains[position];
		View page;

		// A recycled row is reused as is, so the code below resets each text and each track or
		// day-change visibility explicitly. The typeface is reapplied on every call.
		if (convertView == null) {
			page = (View) mActivity.getLayoutInflater().inflate(mLayoutId, null);
		} else {
			page = convertView;
		}
		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mActivity), (ViewGroup)page);

		// The empty defaults make sure a recycled row does not keep the previous train's date and
		// time when this departure has none.
		String departureDate = "";
		String departureTime = "";
		if (train.getDeparture().getDateTime() != null) {
			departureDate = mActivity.getTripDetailsDateFormat().format(train.getDeparture().getDateTime());
			departureTime = mActivity.getTripDetailsTimeFormat().format(train.getDeparture().getDateTime());
		}
		((TextView) page.findViewById(R.id.departureDate)).setText(departureDate);
		((TextView) page.findViewById(R.id.departureTime)).setText(departureTime);

		// The displayed name comes from XmlRailSegmentsTypeTrain, which picks between the
		// departure place name and the station name.
		String departureName = XmlRailSegmentsTypeTrain.getDeparturePlaceOrStationName(train);
		((TextView) page.findViewById(R.id.departureName)).setText(departureName);
		String departureInfo = getLocationInfo(train.getDeparture());
		((TextView) page.findViewById(R.id.departureInfo)).setText(departureInfo);

		// The track row is shown only when a track is present, e.g. the TRAIN_TRACK text, a space,
		// then "5". Otherwise it is removed with GONE.
		if (train.getDeparture().getTrack() == null) {
			page.findViewById(R.id.departureTrack).setVisibility(View.GONE);
		} else {
			String track = mActivity.getContext().getString(R.string.TRAIN_TRACK) + " "
					+ train.getDeparture().getTrack();
			page.findViewById(R.id.departureTrack).setVisibility(View.VISIBLE);
			((TextView) page.findViewById(R.id.departureTrack)).setText(track);
		}

		String arrivalDate = "";
		if (train.getArrival().getDateTime() != null) {
			// Despite its name, arrivalDate holds only the arrival time, formatted with the time
			// format; arrival shows no separate date.
			arrivalDate = mActivity.getTripDetailsTimeFormat().format(train.getArrival().getDateTime());
		}
		((TextView) page.findViewById(R.id.arrivalTime)).setText(arrivalDate);

		// TripsUtil receives both date-times, which may be null here. When it reports a different
		// arrival day, its text is shown; otherwise the label is removed with GONE.
		if (TripsUtil.isArrivalDay(train.getDeparture().getDateTime(), train.getArrival().getDateTime())) {
			((TextView) page.findViewById(R.id.nextDayArrival)).setText(TripsUtil.getArrivalDayText(mActivity,
					train.getDeparture().getDateTime(), train.getArrival().getDateTime()));
			page.findViewById(R.id.nextDayArrival).setVisibility(View.VISIBLE);
		} else {
			page.findViewById(R.id.nextDayArrival).setVisibility(View.GONE);
		}

		String arrivalName = XmlRailSegmentsTypeTrain.getArrivalPlaceOrStationName(train);
		((TextView) page.findViewById(R.id.arrivalName)).setText(arrivalName);
		String arrivalInfo = getLocationInfo(train.getArrival());
		((TextView) page.findViewById(R.id.arrivalLocation)).setText(arrivalInfo);

		if (train.getArrival().getTrack() == null) {
			page.findViewById(R.id.arrivalTrack).setVisibility(View.GONE);
		} else {
			String track = mActivity.getContext().getString(R.string.TRAIN_TRACK) + " "
					+ train.getArrival().getTrack();
			page.findViewById(R.id.arrivalTrack).setVisibility(View.VISIBLE);
			((TextView) page.findViewById(R.id.arrivalTrack)).setText(track);
		}

		VendorType railCompany = train.getRailCompany();
		// A logo is loaded only when the company and its code exist and a matching asset bitmap is
		// found.
		if (railCompany != null && railCompany.getCode() != null) {
			String railProviderPictureName = Pictures.getRailPictureName(mActivity, railCompany.getCode());
			Bitmap bitmap = Pictures.loadAssetsBitmap(mActivity, railProviderPictureName);
			if (bitmap != null) {
				ImageView logo = (ImageView) page.findViewById(R.id.companyLogo);
				logo.setImageBitmap(bitmap);
			}
		}

		((TextView) page.findViewById(R.id.trainNumber)).setText(train.getNumber());
		((TextView) page.findViewById(R.id.trainClass)).setText(TripsUtil.getServiceClass(train, mActivity));

		return page;
	}

	/**
	 * Adds the country name of the station or place, each passed with a ", " separator. Each part
	 * requires its flag, its object and a country; both can be added if both flags are set.
	 */
	private String getLocationInfo(TrainEndPointType endPoint) {
		Sentence sentence = new Sentence();
		if (endPoint.ifStation() && endPoint.getStation() != null && endPoint.getStation().getCountry() != null)
			sentence.addWord(endPoint.getStation().getCountry().getName(), ", ");
		if (endPoint.ifPlace() && endPoint.getPlace() != null && endPoint.getPlace().getCountry() != null)
			sentence.addWord(endPoint.getPlace().getCountry().getName(), ", ");
		return sentence.toString();
	}

	/**
	 * Defaults to true for any activity other than EvnelixTripDetailsActivity, whose showMaps()
	 * decides otherwise.
	 */
	public boolean canShowMap() {
		boolean result = true;

		if (mActivity instanceof EvnelixTripDetailsActivity) {
			result = ((EvnelixTripDetailsActivity) mActivity).showMaps();
		}

		return result;
	}
}
