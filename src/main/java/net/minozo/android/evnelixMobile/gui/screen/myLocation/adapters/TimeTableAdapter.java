/*
 * Lists the departures of one public transport resource as timetable rows, sorted by expected time
 * or, when that is missing, by aimed time. The first row also carries a header with the station
 * name, the time the adapter was made and an update button that asks EvnelixMyLocationActivity to
 * reload the last station. Every countdown is measured from one timestamp taken at construction,
 * so refreshing the times means building a new adapter.
 */
package net.minozo.android.evnelixMobile.gui.screen.myLocation.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.siemens.simobility.publictransportimetables.Departure;
import com.siemens.simobility.publictransportimetables.Resource;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.screen.myLocation.EvnelixMyLocationActivity;
import net.minozo.android.evnelixMobile.gui.screen.myLocation.utils.SiMobilityUtils;

public class TimeTableAdapter extends ArrayAdapter<Departure> {
	private final Context context;
	private final List<Departure> values;
	private final String name;
	/**
	 * Fixed at construction; both the header time and each row's countdown are measured against
	 * it.
	 */
	private final Date now;
	
	public TimeTableAdapter(Context context, Resource resource) {
		super(context, -1, resource.getDepartures());
		this.context = context;
		this.values = resource.getDepartures();
		// Sorts the resource's departure list in place before any row is drawn, so positions
		// follow departure order.
		Collections.sort(values, new TimeTableComparator());
		this.name = resource.getDescription();
		this.now  = new Date();
	}
	private class TimeTableComparator implements Comparator<Departure>
	{
	    @Override
		public int compare(Departure lhs, Departure rhs)
	    {
	        // Compares the same time that getView shows: the expected time when present, otherwise
	        // the aimed time.
	        return getDateToCompare(lhs).compareTo(getDateToCompare(rhs));
	    }
	    
	    private Date getDateToCompare(Departure departure) {
	    	Date result;
	    	if (departure.getExpectedTime() != null) {
				result = departure.getExpectedTime();
			}
	    	else
	    		result = departure.getAimedTime();
	    	
	    	return result;
	    }
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.time_table_item, parent, false);
		
		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(getContext()), (ViewGroup) rowView);
		
		// Only position 0 shows the header; all other rows hide it.
		if (position == 0) {
			rowView.findViewById(R.id.header).setVisibility(View.VISIBLE);
			TextView stationName = (TextView) rowView.findViewById(R.id.stationName);
			TextView lastUpdated = (TextView) rowView.findViewById(R.id.lastUpdated);
			TextView updateButton = (TextView) rowView.findViewById(R.id.updateButton); 
			stationName.setText(name);
			String pattern = "HH:mm";
			// Formats the hours and minutes of the construction timestamp in the default locale.
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			lastUpdated.setText(context.getString(R.string.last_updated_timetable) + " " +sdf.format(now));
			// The cast requires the adapter's context to be an EvnelixMyLocationActivity, and the
			// update is delegated to it.
			updateButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((EvnelixMyLocationActivity)context).updateLastStation();							
				}
			});
		}
		else {
			rowView.findViewById(R.id.header).setVisibility(View.GONE);
		}
		
		// Odd positions get the alternate background, which stripes the rows; even rows keep the
		// layout colour because each row is freshly inflated.
		if (position % 2 != 0) {
			rowView.findViewById(R.id.lineSection).setBackgroundColor(context.getResources().getColor(R.color.evnelixListViewBackground));			
		}
		
		ImageView stationType = (ImageView) rowView.findViewById(R.id.stationType);
		TextView lineName = (TextView) rowView.findViewById(R.id.lineName);
		TextView timeLeft = (TextView) rowView.findViewById(R.id.timeLeft);
		TextView direction = (TextView) rowView.findViewById(R.id.direction);
		Departure departure = values.get(position);
		lineName.setText(departure.getLine());
		Date time;
		if (departure.getExpectedTime() != null) {
			time = departure.getExpectedTime();
		}
		else
			time = departure.getAimedTime();
		timeLeft.setText(getTimeDifference(now, time));
		direction.setText(departure.getDirection());
		stationType.setImageResource(SiMobilityUtils.getStationTypeImageId(departure.getTrafficType()));
		
		return rowView;
	}

	
	
	/**
	 * Builds a countdown from whole days, total hours and the minute remainder of the difference.
	 * For a departure 90 minutes ahead, diff is 5,400,000 ms, which gives 0 days, 1 hour and 30
	 * minutes, so the text is "1" with the HOUR string followed by "30" with MINUTE_SMALL. The
	 * hour part is the total hour count, so from 24 hours upward it is left out: 26 hours 5
	 * minutes gives one day and 5 minutes.
	 */
	@SuppressLint("SimpleDateFormat")
	public String getTimeDifference(Date now, Date date) {
		String result="";
		long diff = date.getTime() - now.getTime();
	    long diffMinutes = diff / (60 * 1000) % 60;
	    long diffHours = diff / (60 * 60 * 1000);
	    int diffInDays = (int) (diff / (1000 * 60 * 60 * 24));
	    if (diffInDays > 0) {
			result = String.valueOf(diffInDays) + " " + context.getString(R.string.DAYS) + " ";  
		}
	    
	    if (diffHours > 0 && diffHours < 24) {
			if (diffHours > 1) {
				result += String.valueOf(diffHours) + " " + context.getString(R.string.hours)+ " ";  
			}
			else
				result += String.valueOf(diffHours) + " " + context.getString(R.string.HOUR)+ " ";
		}
	    
	    
        result += String.valueOf(diffMinutes) + " " + context.getString(R.string.MINUTE_SMALL);           
        
	    return   result;
	}
}
