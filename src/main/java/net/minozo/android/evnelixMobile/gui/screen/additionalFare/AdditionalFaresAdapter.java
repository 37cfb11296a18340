/*
 * Adapts a trip's approval information into a sticky-header list in which every row is one fare
 * page with its own header. The constructor builds the pages once in a fixed order: selected,
 * displayed, dynamic, by-schedule and by-fare options, skipping null sections. It records each
 * page's header string in headerMap at the same index. getView passes each page object to
 * AdditionalFaresRendererBuilder to produce the row view.
 */
package net.minozo.android.evnelixMobile.gui.screen.additionalFare;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeApprovalInformation;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.screen.additionalFare.renderers.AdditionalFaresRenderer;
import net.minozo.android.evnelixMobile.gui.screen.additionalFare.renderers.AdditionalFaresRendererBuilder;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AdditionalFaresAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	/**
	 * Mixes raw fare objects and wrappers; the runtime object of each entry is what the renderer
	 * builder receives.
	 */
	protected List<Object> mPages;
	/**
	 * Maps page position to a header string resource. Each key is mPages.size() taken just before
	 * the matching add, so keys always equal page indices. Example: with no selected fare,
	 * displayed fares land at 0 with displayed_fares.
	 */
	protected SparseIntArray headerMap = new SparseIntArray();
	protected BaseEvnelixActivity mActivity;

	public AdditionalFaresAdapter(final BaseEvnelixActivity activity, final TripTypeApprovalInformation approvalInformation) {

		mActivity = activity;
		mPages = new ArrayList<Object>();

		if (approvalInformation.getSelectedFare() != null) {
			headerMap.put(mPages.size(), R.string.selected_fare);
			mPages.add(approvalInformation.getSelectedFare());

		}

		if (approvalInformation.getDisplayedFares() != null) {

			headerMap.put(mPages.size(), R.string.displayed_fares);
			mPages.add(approvalInformation.getDisplayedFares());

		}

		if (approvalInformation.getDynamicFares() != null) {
			headerMap.put(mPages.size(), R.string.lowest_dynamic_fare_options);
			// Dynamic fares and fare-sorted routes are both AlternativePricedRoutesType[], so each
			// gets its own wrapper class to tell them apart by type.
			mPages.add(new DynamicFaresWrapper(approvalInformation.getDynamicFares()));
		}

		if (approvalInformation.getRoutesBySchedule() != null) {
			headerMap.put(mPages.size(), R.string.air_options_by_schedule);
			mPages.add(approvalInformation.getRoutesBySchedule());
		}

		if (approvalInformation.getRoutesByFares() != null) {
			headerMap.put(mPages.size(), R.string.air_options_by_fare);
			mPages.add(new RoutesByFaresWrapper(approvalInformation.getRoutesByFares()));
		}

	}

	@Override
	public int getCount() {
		return mPages.size();
	}

	@Override
	public Object getItem(final int position) {
		return mPages.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		final Object object = mPages.get(position);
		final AdditionalFaresRendererBuilder builder = new AdditionalFaresRendererBuilder(mActivity, object);
		final AdditionalFaresRenderer renderer = builder.build();
		renderer.render();
		return renderer.getView();
	}

	@Override
	public View getHeaderView(final int position, final View convertView, final ViewGroup parent) {
		// Inflated without a parent, so layout parameters on the header layout's root are not
		// applied.
		final View header = mActivity.getLayoutInflater().inflate(R.layout.additional_fare_header, null);
		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mActivity), (ViewGroup) header);
		final TextView textView = (TextView) header.findViewById(R.id.header);
		final int headerResourceId = headerMap.get(position);
		textView.setText(mActivity.getString(headerResourceId));
		return header;
	}

	@Override
	public long getHeaderId(final int position) {
		return position;

	}
}
