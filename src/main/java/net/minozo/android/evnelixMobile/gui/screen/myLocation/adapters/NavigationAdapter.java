/*
 * Shows route direction steps as rows of distance and instruction, inflating a fresh
 * navigation_item row for each position and applying the custom typeface.
 */
package net.minozo.android.evnelixMobile.gui.screen.myLocation.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.google.mapsRoute.RouteDirectionStep;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;

public class NavigationAdapter extends ArrayAdapter<RouteDirectionStep> {
    private final Context context;
    private final ArrayList<RouteDirectionStep> values;

    public NavigationAdapter(Context context, ArrayList<RouteDirectionStep> values) {
        // No layout id is passed because getView builds each row itself.
        super(context, -1, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored, so every call inflates a new row.
        View rowView = inflater.inflate(R.layout.navigation_item, parent, false);

        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(getContext()), (ViewGroup) rowView);

        TextView distance = (TextView) rowView.findViewById(R.id.distance);
        TextView instruction = (TextView) rowView.findViewById(R.id.instruction);
        RouteDirectionStep step = values.get(position);

        // The distance is shown as the step supplies it, with no formatting here.
        distance.setText(step.getDistance());
        // Instructions carry HTML markup, so Html.fromHtml turns the tags into styled text instead
        // of showing them literally.
        instruction.setText(Html.fromHtml(step.getInstruction()));


        return rowView;
    }
}
