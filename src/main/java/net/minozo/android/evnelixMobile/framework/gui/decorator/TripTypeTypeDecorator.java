/*
 * Maps a trip provider type to its caption by comparing toString values, in the same way as the
 * cloud status decorator. An unrecognised type is shown as its own toString value. A null type
 * passes a null fallback, which getText turns into an empty string.
 */
package net.minozo.android.evnelixMobile.framework.gui.decorator;

import android.content.Context;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeType2;

/**
 * The caption of a trip provider by its type (travel agency, airline ...).
 */
public class TripTypeTypeDecorator extends TextDecorator {

	private final TripTypeType2 type;

	public TripTypeTypeDecorator(TripTypeType2 type) {
		this.type = type;
	}

	@Override
	public String decorate(Context context) {
		// value is null for a null type, so no branch matches and the fallback below is null.
		final String value = type != null ? type.toString() : null;
		int resId = 0;
		if (TripTypeType2.TRAVEL_ARRANGER.toString().equals(value)) {
			resId = R.string.decorator_provider_travel_arranger;
		} else if (TripTypeType2.TRAVEL_AGENCY.toString().equals(value)) {
			resId = R.string.decorator_provider_travel_agency;
		} else if (TripTypeType2.AIRLINE.toString().equals(value)) {
			// The airline caption comes from the PROVIDER_AIRLINE resource rather than a
			// decorator_provider string.
			resId = R.string.PROVIDER_AIRLINE;
		} else if (TripTypeType2.CAR_COMPANY.toString().equals(value)) {
			resId = R.string.decorator_provider_car_company;
		} else if (TripTypeType2.CLOUD_PROVIDER.toString().equals(value)) {
			resId = R.string.decorator_provider_cloud_provider;
		}
		return getText(context, resId, value);
	}
}
