/*
 * Turns a trip into the rows of the approval detail list: its segments are sorted by reservation
 * ID, and marker rows are put in front of them. When the trip has at least one segment, an
 * ApprovalInformation row comes first. Next comes either an ApprovalRequestCode row (if the first
 * segment in the trip's own array is any Ctw kind) or an ApprovalTotalRate row. Those second rows
 * are the pinned header type, and every row is drawn by a fresh renderer from
 * ApprovalDetailsRendererBuilder.
 */
package net.minozo.android.evnelixMobile.gui.screen.approveTripDetails;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.base.view.PinnedSectionListView;
import net.minozo.android.evnelixMobile.gui.screen.approveTripDetails.renderers.ApprovalDetailsRenderer;
import net.minozo.android.evnelixMobile.gui.screen.approveTripDetails.renderers.ApprovalDetailsRendererBuilder;

public class ApprovalDetailsAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
	
	private static final int HEADER = 0;
	private static final int ITEM = 1;
	protected TripType mTrip;
	protected BaseEvnelixActivity mActivity;
	protected List<Object> mPages;


	public ApprovalDetailsAdapter(EvnelixApproveTripDetailsActivity activity) {
		
		mActivity = activity;
		mTrip = activity.getTrip();
		
		mPages = new ArrayList<Object>(Arrays.asList(mTrip.getSegments()));
		
		// Only two segments are ordered; any other pair compares as equal, so the stable sort
		// leaves it where it is.
		Collections.sort(mPages, new Comparator<Object>() {
	        public int compare(Object object1, Object object2) {
	        	int res = 0;
	        	if (object1 instanceof TripTypeSegment && object2 instanceof TripTypeSegment) {
	        		TripTypeSegment ttsObj1 = (TripTypeSegment)object1;
	        		TripTypeSegment ttsObj2 = (TripTypeSegment)object2;
	        		res = ttsObj1.getReservationID().compareTo(ttsObj2.getReservationID());
	        	}
	            return res;
	        }
	    });
		// An empty trip gets no marker rows at all. With segments B and A, sorting gives A, B; the
		// rate or code row then goes in at the front, giving Rate, A, B; the information row goes
		// in last so that it ends up first: Info, Rate, A, B.
		if (mPages.size()>0) {
			// This checks the segment at index 0 of the unsorted array, not the first row after
			// sorting.
			if (isCtw(mTrip.getSegments()[0])) {
				mPages.add(0, new ApprovalRequestCode());
			}
			else {
				mPages.add(0, new ApprovalTotalRate());
			}
			mPages.add(0, new ApprovalInformation());
		}
	}
	
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return (viewType == HEADER);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the rate and request-code rows are HEADER, so ApprovalInformation and real segments
		// are ITEM rows that are never pinned.
		return (getItem(position) instanceof ApprovalTotalRate 
				|| getItem(position) instanceof ApprovalRequestCode)? HEADER : ITEM;
	}
	
	@Override
	public int getCount() {
		return mPages.size();
	}

	@Override
	public Object getItem(int position) {
		return mPages.get(position); 
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call builds and renders a brand new view for the row's
		// object.
		Object object = mPages.get(position);
		ApprovalDetailsRendererBuilder builder = 
				new ApprovalDetailsRendererBuilder(mActivity, object, mTrip);
		
		ApprovalDetailsRenderer renderer = builder.build();
		renderer.render();
		return renderer.getView();
	}
	
	private boolean isCtw(TripTypeSegment object) {
		boolean result = false;
		// True when the segment carries any one of the five Ctw flags.
		if(object.ifCtwOther() || object.ifCtwHotel() || object.ifCtwCar() || object.ifCtwRail() || object.ifCtwFlight())
			result = true;
		return result;
	}

	//Fake but useful entities
	
	public class ApprovalInformation extends TripTypeSegment {
		
	}
	
	public class ApprovalTotalRate extends TripTypeSegment {
		
	}
	
	public class ApprovalRequestCode extends TripTypeSegment {
		
	}
}
