/*
 * Adapts a list of location events to rows that show the start date, the name and an optional
 * location. Each row is inflated anew from event_item with the custom typeface, and fields are
 * hidden when the event lacks them.
 */
package net.minozo.android.evnelixMobile.gui.screen.myLocation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationInformationResponseTypeEvent;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;

public class EventsAdapter extends ArrayAdapter<LocationInformationResponseTypeEvent> {
    private final Context context;
    private final List<LocationInformationResponseTypeEvent> values;
    /**
     * Created once per adapter, so month names use the locale in effect at construction.
     */
    private final SimpleDateFormat longDateFormat;

    public EventsAdapter(Context context, List<LocationInformationResponseTypeEvent> values) {
        // No layout resource is passed because getView inflates its rows itself.
        super(context, -1, values);
        this.context = context;
        this.values = values;
        longDateFormat = new SimpleDateFormat("dd MMM yyyy", context.getResources().getConfiguration().locale);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is never reused, so each row starts from the layout defaults and no
        // visibility has to be reset.
        View rowView = inflater.inflate(R.layout.event_item, parent, false);

        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(getContext()), (ViewGroup) rowView);

        TextView date = (TextView) rowView.findViewById(R.id.date);
        TextView eventName = (TextView) rowView.findViewById(R.id.name);
        TextView eventLocation = (TextView) rowView.findViewById(R.id.location);
        LocationInformationResponseTypeEvent event = values.get(position);
        
        // Without a start date, the date field is hidden instead of left blank.
        if (event.getStartDate() != null) {
        	date.setText(longDateFormat.format(event.getStartDate()));
		}
        else
        	date.setVisibility(View.GONE);
        
        // The location line is shown only when the event has one.
        if (event.getLocation() != null){
        	eventLocation.setText(event.getLocation());
        	eventLocation.setVisibility(View.VISIBLE);
        }
        else
        	eventLocation.setVisibility(View.GONE);
        
        eventName.setText(event.getName());


        return rowView;
    }
}
