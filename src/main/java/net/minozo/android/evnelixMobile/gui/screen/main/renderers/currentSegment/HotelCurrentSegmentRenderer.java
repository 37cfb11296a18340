/*
 * Fills the hotel variant of the today screen's current-segment card. It shows only the hotel
 * container, then writes the hotel's name, its stay length in nights and a comma-joined address.
 * The shared rendering steps of the parent classes run before the hotel fields are set.
 */
package net.minozo.android.evnelixMobile.gui.screen.main.renderers.currentSegment;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlHotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;

/**
 * Renderer for today screen's first segment with {@link net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelSegmentType}
 */
public class HotelCurrentSegmentRenderer extends CurrentSegmentRenderer {

  public HotelCurrentSegmentRenderer(Activity activity, TripTypeSegment segment, TripTypeSegment nextHotelSegment, Map<String, TripType> segmentToTripMap, View parent) {
    setActivity(activity);
    setSegment(segment);
    setNextHotelSegment(nextHotelSegment);
    setSegmentToTripMap(segmentToTripMap);
    setParent(parent);

    init();
  }

  @Override
  protected void initViews() {
    // All four containers share one parent, so each is set here and only the hotel one stays
    // visible. That container then becomes this renderer's view.
    getParent().findViewById(R.id.currentSegmentAirContainer).setVisibility(View.GONE);
    getParent().findViewById(R.id.currentSegmentCarContainer).setVisibility(View.GONE);
    getParent().findViewById(R.id.currentSegmentRailContainer).setVisibility(View.GONE);
    getParent().findViewById(R.id.currentSegmentHotelContainer).setVisibility(View.VISIBLE);

    setView(getParent().findViewById(R.id.currentSegmentHotelContainer));
  }

  @Override
  public void render() {
    super.render();
    renderHotel();
  }

  /**
   * Renders hotel
   */
  private void renderHotel() {
    final HotelSegmentType hotelSegment = segment.getHotel();

    final String hotelName = hotelSegment.getName();

    final String nights = getActivity().getString(R.string.NIGHTS);

    String nightsInfo = "";
    if (hotelSegment != null) {
      // E.g. a nights duration of 3 gives "3", a space and the localized NIGHTS text.
      nightsInfo = XmlHotelSegmentType.getNightsDuration(hotelSegment) + " " + nights;
    }

    ((TextView)getView().findViewById(R.id.hotel_name)).setText(hotelName);
    ((TextView)getView().findViewById(R.id.hotel_nights)).setText(nightsInfo);

    // Without an address object the address view keeps whatever text it already has. Street and
    // zip are skipped when null, while city and country are always added. The parts are joined
    // with ", ", e.g. street, zip, city and country give "Main St 1, 12345, Springfield, US".
    if (segment.getHotel().getAddress()!=null) {
      List<String> address = new ArrayList<String>();
      if (segment.getHotel().getAddress().getStreet() != null) {
        address.add(segment.getHotel().getAddress().getStreet());
      }
      if (segment.getHotel().getAddress().getZip() != null) {
        address.add(segment.getHotel().getAddress().getZip());
      }
      address.add(segment.getHotel().getAddress().getCity());
      address.add(segment.getHotel().getAddress().getCountry());

      ((TextView)getView().findViewById(R.id.hotel_address)).setText(StringUtil.join(", ", address));
    }
  }

}
