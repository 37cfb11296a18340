/*
 * Shows a trip approval's additional fares as a sticky-header list tinted with the trips colour.
 * The serialized extra is used only when it is a TripTypeApprovalInformation; otherwise the list
 * gets no adapter and stays empty.
 */
package net.minozo.android.evnelixMobile.gui.screen.additionalFare;

import android.os.Bundle;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeApprovalInformation;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AdditionalFaresActivity extends BaseEvnelixActivity {

	private StickyListHeadersListView mViewPager;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// The theme is chosen before super.onCreate because setTheme must run before any views are
		// created; a light trips colour switches to evnelixGreenThemeDark.
		int color = ColorUtil.getColor(this, SystemSettingsResponseTypeType.TRIPS);

		if (ColorUtil.isColorLight(color)) {
			setTheme(R.style.evnelixGreenThemeDark);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.displayed_additional_fares);

		final Serializable data = getBundleSerializable();
		mViewPager = (StickyListHeadersListView) findViewById(R.id.pager);

		if (data instanceof TripTypeApprovalInformation) {
			mViewPager.setAdapter(new AdditionalFaresAdapter(AdditionalFaresActivity.this, (TripTypeApprovalInformation) data));
		}
		setActionBarTitle(R.string.displayed_additional_fares, color);
		setActionbarColors(color);
	}

}
