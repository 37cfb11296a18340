/*
 * Shows a location information message as plain text: the HTML is converted, object replacement
 * characters are turned into spaces, and the app's custom typeface is applied. The card is hidden
 * when there is no message.
 */
package net.minozo.android.evnelixMobile.gui.screen.main.renderers.services;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationInformationResponseTypeMessage;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;

public class LocationInfoRenderer extends ServicesRenderer {

	private LocationInformationResponseTypeMessage locationInformation;

	public LocationInfoRenderer(BaseEvnelixActivity activity, int layoutId, LocationInformationResponseTypeMessage locationInformation) {
		super(activity,layoutId);

		this.locationInformation = locationInformation;
	}

	public LocationInfoRenderer(BaseEvnelixActivity activity, View view, LocationInformationResponseTypeMessage locationInformation) {
		super(activity,view);

		this.locationInformation = locationInformation;
	}

	public void render(){
		if (locationInformation != null) {
			getView().setVisibility(View.VISIBLE);
			TextView locationText = (TextView) getView().findViewById(R.id.locationInformation);
			// Html.fromHtml parses the markup, and toString drops all styling, leaving plain text.
			String htmlText = Html.fromHtml(locationInformation.getString()).toString();

			//replace object replacement characters with spaces
			htmlText = htmlText.replace('\uFFFC', ' ');

			locationText.setText(htmlText);

			TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(activity), locationText);
		} else {
			getView().setVisibility(View.GONE);
		}
	}


}
