/*
 * Backs an expandable list of location groups, where each header string maps to a list of
 * MyLocationBean rows. The header list and the map are kept in two pairs, current and original, so
 * filterData() can narrow the rows by name prefix and later restore everything. Child rows pick
 * their icon and behaviour by matching the header text against the localized names of the
 * LocationType values, and only saved locations get delete and long-press handling. Taps are
 * passed to the owning RouteListFragment, which selects, pins or deletes the location.
 */
package net.minozo.android.evnelixMobile.gui.screen.myLocation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.myLocation.MyLocationBean;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.screen.myLocation.fragments.RouteListFragment;

public class LocationsAdapter extends BaseExpandableListAdapter {
	/**
	 * Links each location group to its header string resource and its list icon; getChildView
	 * finds a group's type by comparing the header text with these strings.
	 */
	public enum LocationType {		
		SAVED(R.string.saved_locations, R.drawable.map_list_saved),
		BOOKED(R.string.booked_locations, R.drawable.map_list_booked),
		CORPORATE(R.string.corporate_locations, R.drawable.map_list_corp),
		RECENT (R.string.recent_locations, R.drawable.map_list_recent);
		private final int stringId;
		private final int imageId;
		
		LocationType(int stringId, int imageId) {
			this.stringId = stringId;
			this.imageId = imageId;
		}
		
		public int getStringId() {
			return stringId;
		}
		
		public int getImageId() {
			return imageId;
		}
	}
	private RouteListFragment fragment;
	/**
	 * Headers and children currently shown; every header must be a key of the child map, or
	 * getChildrenCount and getChild fail on the missing list.
	 */
	private List<String> listDataHeader;
	private HashMap<String, List<MyLocationBean>> listDataChild;
	/**
	 * Unfiltered data used to reset the filter; the adapter holds the caller's own list and map
	 * references.
	 */
	private List<String> originalListDataHeader;
	private HashMap<String, List<MyLocationBean>> originalListDataChild;	


	public LocationsAdapter(RouteListFragment fragment,
			List<String> listDataHeader,
			HashMap<String, List<MyLocationBean>> listDataChild) {
		this.fragment = fragment;
		this.listDataHeader = listDataHeader;
		this.listDataChild = listDataChild;
		this.originalListDataHeader = listDataHeader;
		this.originalListDataChild = listDataChild;		
	}

	@Override
	public int getGroupCount() {
		return this.listDataHeader.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		String key = this.listDataHeader.get(groupPosition);
		List<MyLocationBean> values = this.listDataChild.get(key);
		int result = values.size();
		return result;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.listDataHeader.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {

		return this.listDataChild.get(
				this.listDataHeader.get(groupPosition)).get(childPosititon);
	}

	/**
	 * Ids are plain positions, so they change when the filter reorders or removes groups, which
	 * matches hasStableIds returning false.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);
		// Reuses a recycled header view and inflates a new one only when none is given.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) fragment.getActivity()
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.locations_header,
					null);
		}
		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(fragment.getActivity()), (ViewGroup)convertView);
		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.textView);
		
		lblListHeader.setText(headerTitle);

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolderLocations holder;
		// New rows cache their subviews in a ViewHolderLocations tag and get the typeface once;
		// recycled rows read the holder back from the tag.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) fragment.getActivity()
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.location_item,
					null);
			holder = new ViewHolderLocations();
			holder.name = (TextView) convertView.findViewById(R.id.name); 
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.pin = (ImageView) convertView.findViewById(R.id.pin);
			holder.delete = (ImageView) convertView.findViewById(R.id.delete) ;
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.itemLayout);
			holder.line = convertView.findViewById(R.id.line);
			TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(fragment.getActivity()), (ViewGroup)convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderLocations) convertView.getTag();
		}

		MyLocationBean bean = (MyLocationBean) getChild(groupPosition,
				childPosition);
		if (bean != null) {
		
			// A recycled row may still carry a saved row's delete listener, long-press handler or
			// delete mode, so all are cleared and the pin is shown before the group is checked.
			holder.delete.setOnClickListener(null);
			holder.itemLayout.setOnLongClickListener(null);
			holder.delete.setVisibility(View.GONE);
			holder.pin.setVisibility(View.VISIBLE);
			// The group type is found by comparing the header text with localized strings, so
			// headers must equal those resources exactly; a header that matches none keeps
			// whatever icon the recycled row had.
			if ( fragment.getResources().getString(LocationType.BOOKED.getStringId()).equals(getGroup(groupPosition))) {
				// Booked entries have their extra info cleared on the bean itself, so the address
				// line below is hidden for them.
				bean.setAdditionalInfo("");
				holder.image.setImageResource(LocationType.BOOKED.getImageId());
				
			}
			else if (  fragment.getResources().getString(LocationType.SAVED.getStringId()).equals(getGroup(groupPosition))) {
				holder.image.setImageResource(LocationType.SAVED.getImageId());
				// Only saved locations can be deleted: a long press reveals the delete icon, and
				// tapping that icon hands the bean to the fragment.
				holder.delete.setOnClickListener(new DeleteClickListener(bean));	
				holder.itemLayout.setOnLongClickListener(new ItemLongClickListener());
			}
			else if (   fragment.getResources().getString(LocationType.RECENT.getStringId()).equals(getGroup(groupPosition))) {
				holder.image.setImageResource(LocationType.RECENT.getImageId());
			}
			else if (   fragment.getResources().getString(LocationType.CORPORATE.getStringId()).equals(getGroup(groupPosition))) {
				holder.image.setImageResource(LocationType.CORPORATE.getImageId());
			}
			holder.name.setText(bean.getName());
			if (bean.getName() != null) {
				holder.name.setVisibility(View.VISIBLE);
				holder.name.setText(bean.getName());
			}
			else {
				holder.name.setVisibility(View.GONE);
			}
			

			// The address appears only when the extra info has non-whitespace text.
			if (bean.getAdditionalInfo() != null && bean.getAdditionalInfo().trim().length() > 0) {
				holder.address.setVisibility(View.VISIBLE);
				holder.address.setText(bean.getAdditionalInfo());
			}
			else {
				holder.address.setVisibility(View.GONE);
			}
			
			// Pin and item listeners are recreated on each bind so they refer to the bean now
			// shown in this row.
			holder.pin.setOnClickListener(new PinClickListener(bean));
			holder.itemLayout.setOnClickListener(new ItemClickListener(bean));
				
			holder.line.setBackgroundColor(holder.line.getResources().getColor(R.color.evnelixGrayColor));
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public class ViewHolderLocations {
		TextView name;
		TextView address;
		ImageView image;
		ImageView pin;
		ImageView delete;
		LinearLayout itemLayout;
		View line;
	}

	
	/**
	 * Keeps, in each group, the beans whose name starts with the query regardless of case, and
	 * drops groups that are left empty. For example, "ho" keeps "Hotel" but not "The Hotel".
	 * Filtered headers follow the HashMap's key order, not the original header order. A null or
	 * blank query restores the original data.
	 */
	public void filterData(String query){
	    if(query != null && query.trim().length() > 0){
	    	List<String> filteredListDataHeader = new ArrayList<String>();	    		    	
	    	HashMap<String, List<MyLocationBean>> filteredListDataChild = new HashMap<String, List<MyLocationBean>>();
	        
	    	for(String key: originalListDataChild.keySet()){

	    		List<MyLocationBean> filteredList = new ArrayList<MyLocationBean>();
		    	List<MyLocationBean> list = originalListDataChild.get(key);
		        for(MyLocationBean bean: list){
		            if(bean != null && bean.getName() != null && bean.getName().toLowerCase().startsWith(query.toLowerCase()))
		                filteredList.add(bean);  
		        }
		        
		        if (filteredList.size() > 0 ) {
		        	filteredListDataHeader.add(key);
		        	filteredListDataChild.put(key, filteredList);
	        	}
	        }
	    	listDataHeader = filteredListDataHeader;
	        listDataChild = filteredListDataChild;
	    }else{
	        // set all data to adapter
	    	listDataHeader = originalListDataHeader;
	        listDataChild = originalListDataChild;
	    }
	    // Tells the list to re-read counts and views after either branch swaps the data.
	    notifyDataSetChanged();
	}
	
	private class ItemClickListener implements View.OnClickListener {
		private MyLocationBean mBean;
		
		public ItemClickListener(MyLocationBean bean) {
			this.mBean = bean;
		}
		@Override
		public void onClick(View v) {
			// While the row is in delete mode, a tap only leaves that mode and restores the pin;
			// otherwise it reports the location as selected.
			if ( v.findViewById(R.id.delete).getVisibility() == View.VISIBLE) {
				v.findViewById(R.id.delete).setVisibility(View.GONE);
				v.findViewById(R.id.pin).setVisibility(View.VISIBLE);
			}
			else {
				fragment.getOnLocationSelectedListener().onLocationSelected(mBean);
			}
			
		}		
	}
	
	private class DeleteClickListener implements View.OnClickListener {
		private MyLocationBean mBean;
		
		public DeleteClickListener(MyLocationBean bean) {
			this.mBean = bean;
		}
		@Override
		public void onClick(View v) {			
			fragment.deleteUserLocation(mBean);						
		}		
	}
	
	private class PinClickListener implements View.OnClickListener {
		private MyLocationBean mBean;
		
		public PinClickListener(MyLocationBean bean) {
			this.mBean = bean;
		}
		@Override
		public void onClick(View v) {			
			// Sends a pin tap to the fragment's listener as a pin selection rather than a plain
			// selection.
			fragment.getOnLocationSelectedListener().onLocationPinSelected(mBean);						
		}		
	}
	private class ItemLongClickListener implements View.OnLongClickListener {
		
		@Override
		public boolean onLongClick(View v) {
			// Swaps the pin for the delete icon; returning true consumes the long press so no
			// click follows it.
			if ( v.findViewById(R.id.delete).getVisibility() == View.GONE) {
				v.findViewById(R.id.pin).setVisibility(View.GONE);
				v.findViewById(R.id.delete).setVisibility(View.VISIBLE);
			}
			return true;
		}		
	}
}
