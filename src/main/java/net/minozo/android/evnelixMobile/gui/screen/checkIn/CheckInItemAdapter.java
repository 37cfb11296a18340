package net.minozo.android.evnelixMobile.gui.screen.checkIn;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.URLType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.VendorType;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.Pictures;

/**
 * Array adapter for main ListView displaying all airline providers available for online check in. Airlines in this list are
 * taken from bookings as well extracted from first call to the server to get all airlines providing
 * online check in services
 *
 */
public final class CheckInItemAdapter extends BaseAdapter implements Filterable {

    private ArrayList<VendorType> vector; // Keeps the unfiltered content of listview for when the filtering has ended in order to reset adapter to it's initial state
    private ArrayList<VendorType> filteredVector; // Keeps the content currently displayed in listview

    /**
     * Both fields start as the same list; filtering replaces only filteredVector, so vector keeps
     * the full content with its null section markers.
     */
    public CheckInItemAdapter(ArrayList<VendorType> vector) {
        this.vector = vector;
        this.filteredVector = vector;
    }

    public int getCount() {
        return filteredVector.size();
    }

    public VendorType getItem(int position) {
        return filteredVector.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Holder class for adapter's listview
     */
    public class ViewHolderCheckinItem {
        private TextView airline;
        private ImageView image;
        private ImageView arrow;
    }

    /**
     * A null item is a section header: the first row (position 0) is titled booked airlines and
     * any other null row all airlines, so markers must sit at index 0 and at the start of the
     * second section.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        Context context = parent.getContext();
        final VendorType vendor = getItem(position);

        ViewHolderCheckinItem holder;
        if (convertView == null) {
            //Build inflater and setup typefaces
            LayoutInflater inflater = LayoutInflater.from(context);

            convertView = inflater.inflate(R.layout.check_in_item_view, parent, false);

            // Typefaces are applied to the parent once per newly inflated row; recycled rows keep
            // what was set.
            TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(context), parent);

            holder = new ViewHolderCheckinItem();
            holder.airline = (TextView) convertView.findViewById(R.id.airline);
            holder.image = (ImageView) convertView.findViewById(R.id.logo);
            holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolderCheckinItem) convertView.getTag();
        }

        // Rows are recycled, so every branch resets visibility and text size; a vendor row reused
        // from a header would otherwise stay hidden.
        if (vendor != null) {
            /** There is a vendor, not section header */
            holder.image.setVisibility(View.VISIBLE);
            holder.airline.setVisibility(View.VISIBLE);
            holder.arrow.setVisibility(View.VISIBLE);

            holder.image.setImageBitmap(getAirlinePicture(vendor, context));
            holder.airline.setText(vendor.getName());
            holder.airline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);

        } else {
            /** This is a section header, display the section title only */
            holder.image.setVisibility(View.GONE);
            // Header text is larger, 18sp against 14sp for vendor rows.
            holder.airline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
            if (position == 0) {
                holder.airline.setText(context.getString(R.string.booked_airlines));
            } else {
                holder.airline.setText(context.getString(R.string.all_airlines));
            }
            holder.arrow.setVisibility(View.GONE);
        }

        // A new listener is set on every bind so a recycled row opens the vendor of its current
        // position, not its previous one.
        convertView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (vendor != null) {
                    URLType[] urlType = vendor.getURLs();
                    // Only the first URL is opened; vendors without URLs and header rows ignore
                    // the click.
                    if (urlType != null && urlType.length > 0) {
                        String url = urlType[0].getString();

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                        try {
                            v.getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No activity can open the URL, ignore the click
                        }
                    }
                }
            }
        });

        return convertView;
    }


    /**
     * Falls back to the placeholder logo when the vendor code has no picture name or the asset
     * fails to load.
     */
    private Bitmap getAirlinePicture(VendorType vendor, Context context) {
        Bitmap picture = null;

        String imagePath = Pictures.getAirPictureName(context, vendor.getCode());

        if (imagePath != null) {
            picture = Pictures.loadAssetsBitmap(context, imagePath);
        }
        if (picture == null) {
            picture = Pictures.loadAssetsBitmap(context, "pictures/provider/air/placeholder/placeholder.logo");
        }

        return picture;
    }


    /**
     * Returns a Filter object used for searching the data set represented by the <b>vector</b> member variable
     */
    public Filter getFilter() {

        Filter filter = new Filter() {

            // This method iterates over the vector containing adapter's data and performs filtering
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Matching is a case-insensitive substring test on the vendor name; an empty
                // constraint matches every vendor.
                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();

                final List<VendorType> list = vector;

                int count = list.size();
                final ArrayList<VendorType> nlist = new ArrayList<VendorType>(count);

                String filterableString;

                // Section markers are dropped for a non-empty constraint, so a filtered list has no
                // headers and a null getItem never appears during a search.
                for (int i = 0; i < count; i++) {
                    if (list.get(i) == null) {
                        if (filterString.length() == 0) {
                            nlist.add(null); // Keep section markers when the search is cleared
                        }
                        continue; //Skip section markers
                    }
                    filterableString = list.get(i).getName();

                    if (filterableString.toLowerCase().contains(filterString)) {
                        nlist.add(list.get(i));
                    }
                }

                results.values = nlist;
                results.count = nlist.size();

                return results;
            }

            // This method re-sets the adapter's data set vector and repopulates the ListView based on search
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Replaces the displayed list only; vector stays untouched so clearing the search
                // can restore the full sectioned list.
                filteredVector = (ArrayList<VendorType>) results.values;
                notifyDataSetChanged();
            }

        };

        return filter;
    }


}
