/*
 * Builds the detail page for a cloud-service segment. It inflates the given layout, applies the
 * app typeface and fills the delivery date, time, name and description from the segment. It then
 * scans the trip's providers, keeping only those typed CloudProvider whose id the segment lists,
 * to collect a logo, names and one phone number. These values fill the logo image, the
 * company-name text and a phone text that can be tapped only when it looks like a phone number.
 */
package net.minozo.android.evnelixMobile.gui.base.tripDetails;

import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.text.Format;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CloudServiceSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ImageType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeProvider;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.common.PhoneCallListener;

public class BaseCloudServiceSegmentPageFactory extends BaseSegmentPageFactory {

    public BaseCloudServiceSegmentPageFactory(BaseEvnelixActivity activity) {
        super(activity);
    }

    @Override
    public View page(int page, TripTypeSegment segment, TripType trip) {
        // Inflated without a parent. The root is cast to ViewGroup for the typeface pass below, so
        // the page layout must have a ViewGroup root.
        View layout = mActivity.getLayoutInflater().inflate(page, null);

        CloudServiceSegmentType cloudServiceSegmentType = segment.getCloudService();
        Format dateFormat = mActivity.getTripDetailsDateFormat();

        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mActivity), (ViewGroup) layout);

        // The same delivery date fills two views: formatted here with the trip-details date
        // format, and passed unformatted to the time view on the next line.
        setText(layout, R.id.delivery_date, dateFormat.format(cloudServiceSegmentType.getDeliveryDate()));
        setText(layout, R.id.delivery_time, cloudServiceSegmentType.getDeliveryDate());
        setText(layout, R.id.name, cloudServiceSegmentType.getName());
        setText(layout, R.id.description, cloudServiceSegmentType.getDescription());

        TripTypeProvider[] providers = trip.getProviders();

        ImageType logo = null;
        StringBuilder names = new StringBuilder();
        StringBuilder telephones=new StringBuilder();
        if (providers.length > 0) {

            for (TripTypeProvider provider : providers) {

                // The type match ignores case, and the id check keeps trip providers that this
                // segment does not list off the page.
                if (provider.getType().toString().equalsIgnoreCase("CloudProvider") && segment.getProviderIds().contains(provider.getId())) {
                    // Only the first matching provider that has a logo supplies it; later logos
                    // are ignored.
                    if (provider.getLogo() != null && logo == null) {
                        logo = provider.getLogo();
                    }

                    if (provider.getName() != null) {
                        // Names are joined by newlines. For example, matches named A and B give
                        // "A\nB", and a match without a name adds nothing.
                        if (names.length() > 0) {
                            names.append("\n");
                        }
                        names.append(provider.getName());
                    }
                    // Only one number is shown, because the buffer must still be empty: the first
                    // telephone of the first matching provider whose contact lists any.
                    if(provider.getContact()!=null && provider.getContact().getTelephones().length>0 &&telephones.length()==0){
                        telephones.append(provider.getContact().getTelephones()[0].getString());
                    }
                }
            }
        }

        if (logo != null) {
            // Loads the logo resized to 430x250 with no fade. If no provider had a logo, the image
            // view is left as inflated.
            Picasso.with(layout.getContext())
                    .load(logo.getSrc())
                    .noFade()
                    .resize(430, 250)
                    .into((ImageView) layout.findViewById(R.id.companyLogo));
        }

        setText(layout, R.id.companyName, names.toString());


        setText(layout, R.id.appcloud_phone_number, telephones.toString());
        mActivity.callCheck();
        // The number text is set whatever it holds, but the click-to-call listener is attached
        // only when the whole string matches Patterns.PHONE.
        if(telephones.length()>0 && Patterns.PHONE.matcher(telephones.toString()).matches()){

            layout.findViewById(R.id.appcloud_phone_number).setOnClickListener(new PhoneCallListener(mActivity.getContext(),telephones.toString()));
        }

        return layout;
    }
}
