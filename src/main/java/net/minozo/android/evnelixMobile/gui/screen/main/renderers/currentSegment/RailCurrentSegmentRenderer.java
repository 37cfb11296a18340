/*
 * Fills the rail variant of the current-segment card from the segment's array of trains. A single
 * train fills the main departure and arrival sections directly. With several trains, the first
 * train's departure and the last train's arrival fill the main sections. The first train's arrival
 * and the last train's departure go into a collapsible via section, and any middle trains become
 * inflated rows. The via header then gets a click listener holding the section, its handle and
 * both next-day labels; train number, class and ticket come from the first train only.
 */
package net.minozo.android.evnelixMobile.gui.screen.main.renderers.currentSegment;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlRailSegmentsTypeTrain;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsTypeTrain;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.DashboardHeaderOnClickListener;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;
import net.minozo.android.evnelixMobile.message.UserMessageType;

/**
 * Renderer for today screen's first segment with {@link net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsTypeTrain}
 */
public class RailCurrentSegmentRenderer extends CurrentSegmentRenderer {

  public RailCurrentSegmentRenderer(Activity activity, TripTypeSegment segment, TripTypeSegment nextHotelSegment, Map<String, TripType> segmentToTripMap, View parent) {
    setActivity(activity);
    setSegment(segment);
    setNextHotelSegment(nextHotelSegment);
    setSegmentToTripMap(segmentToTripMap);
    setParent(parent);

    init();
  }

  @Override
  protected void initViews() {
    // As in the other renderers, all four shared containers are set and only the rail one stays
    // visible.
    getParent().findViewById(R.id.currentSegmentAirContainer).setVisibility(View.GONE);
    getParent().findViewById(R.id.currentSegmentCarContainer).setVisibility(View.GONE);
    getParent().findViewById(R.id.currentSegmentRailContainer).setVisibility(View.VISIBLE);
    getParent().findViewById(R.id.currentSegmentHotelContainer).setVisibility(View.GONE);

    setView(getParent().findViewById(R.id.currentSegmentRailContainer));
  }

  @Override
  public void render() {
    super.render();
    renderTrains();
  }

  //------------------------------------------------------------------------------------------------------------------
  // Private methods
  //------------------------------------------------------------------------------------------------------------------

  /**
   * Renders trains' content
   */
  private void renderTrains() {
    final RailSegmentsTypeTrain[] trains = getSegment().getRail().getTrains();

    LinearLayout subTrainContainer = (LinearLayout) getView().findViewById(R.id.dashboard_sub_train_container);
    // Middle-train rows are inflated anew on each render, so rows from an earlier render are
    // removed first; without this they would pile up.
    subTrainContainer.removeAllViews();

    // The handle and via content are passed to the header listener at the end. The content also
    // holds the via departure and arrival containers.
    View handler = getView().findViewById(R.id.detailsHandler);
    View details = getView().findViewById(R.id.viaContent);

    boolean hasMoreThanOneTrain = trains.length > 1;
    if (hasMoreThanOneTrain) {
      getView().findViewById(R.id.viaLayout).setVisibility(View.VISIBLE);
    } else {
      getView().findViewById(R.id.viaLayout).setVisibility(View.GONE);
    }

    // Trace for three trains: i=0 puts the first departure in the main section and its arrival in
    // the via section, then fills the via header and the train details. i=1 becomes a middle row.
    // i=2 puts its arrival in the main section and its departure in the via section. With two
    // trains there is no middle row; with one, only the i=0 branch runs and fills the main section
    // directly.
    for (int i=0; i<trains.length; i++) {
      if (i == 0) {
        addTrainDeparture(trains[i], getView().findViewById(R.id.departureContainer));

        if (hasMoreThanOneTrain) {
          // first train's arrival goes into the collapsible via section
          addTrainArrival  (trains[i], details.findViewById(R.id.arrivalContainerVia), true);

          // The via header shows the first train's arrival time, station and its own next-day
          // label.
          addTrainViaHeader(trains[i]);
          addTrainHeaderNextDayArrival(trains[i]);
        } else {
          addTrainArrival  (trains[i], getView().findViewById(R.id.arrivalContainer), false);
        }

        // Number, service class and ticket code are filled from the first train only, into the
        // main view.
        addTrainDetails  (trains[i], getView());
      }
      else if (i == trains.length - 1) {
        addTrainArrival(trains[i], getView().findViewById(R.id.arrivalContainer), false);

        if (hasMoreThanOneTrain) {
          addTrainDeparture(trains[i], details.findViewById(R.id.departureContainerVia));
        } else {
          addTrainDeparture(trains[i], getView().findViewById(R.id.departureContainer));
        }
      }
      else {
        // Each middle train gets its own row, inflated without attaching and then added. The app's
        // custom typeface is applied to the row, and both ends are written into it without the
        // header split.
        LinearLayout subTrain = (LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.dashboard_sub_train_item, subTrainContainer, false);
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(getActivity()), subTrain);
        subTrainContainer.addView(subTrain);

        addTrainDeparture(trains[i], subTrain);
        addTrainArrival  (trains[i], subTrain, false);
      }
    }

    // The dots marker appears only when a middle row exists, i.e. with three or more trains.
    if (trains.length > 2) {
      getView().findViewById(R.id.dots).setVisibility(View.VISIBLE);
    } else {
      getView().findViewById(R.id.dots).setVisibility(View.GONE);
    }

    if (hasMoreThanOneTrain) {
      // Looked up inside arrivalContainer because the via header holds a view with the same id.
      // The label set earlier from the last train's own times is replaced by one spanning the
      // whole journey. E.g. a journey leaving at 22:00 and arriving at 06:00 next morning shows
      // the label even if the last train left after midnight.
      TextView nextDayArrival =  (TextView)getView().findViewById(R.id.arrivalContainer).findViewById(R.id.nextDayArrival);

      // if train spans through multiple days set arrival day text
      if (TripsUtil.isArrivalDay(trains[0].getDeparture().getDateTime(), trains[trains.length - 1].getArrival().getDateTime())) {
        nextDayArrival.setText(TripsUtil.getArrivalDayText(getActivity(), trains[0].getDeparture().getDateTime(), trains[trains.length - 1].getArrival().getDateTime()));
        nextDayArrival.setVisibility(View.VISIBLE);
      } else {
        // or remove it
        nextDayArrival.setText("");
        nextDayArrival.setVisibility(View.GONE);
      }

      TextView headerNextDay = (TextView)getView().findViewById(R.id.viaLayout).findViewById(R.id.nextDayArrival);

      // The header flag depends only on the first train's own span. mArrivalDay holds the text for
      // the last train's own span, and both are passed to the listener next to the journey label.
      boolean isHeaderNextDayVisible = TripsUtil.isArrivalDay(trains[0].getDeparture().getDateTime(), trains[0].getArrival().getDateTime());
      String mArrivalDay = TripsUtil.getArrivalDayText(getActivity(), trains[trains.length - 1].getDeparture().getDateTime(), trains[trains.length - 1].getArrival().getDateTime());

      // The journey label is passed as a String read now, so later changes to the view do not
      // alter that value.
      getView().findViewById(R.id.viaHeader).setOnClickListener(
          new DashboardHeaderOnClickListener(getActivity(), handler, details, isHeaderNextDayVisible, headerNextDay, nextDayArrival, mArrivalDay, nextDayArrival.getText().toString())
      );
    }
  }

  /**
   * Writes the train's arrival time as HH:mm, or empty text when it has none, and its arrival
   * place or station name into the via header.
   */
  private void addTrainViaHeader(RailSegmentsTypeTrain train) {
    SimpleDateFormat dmyFormat = new SimpleDateFormat("HH:mm", Locale.US);

    String arrival = train.getArrival().getDateTime() != null ? dmyFormat.format(train.getArrival().getDateTime()) : "";

    ((TextView)getView().findViewById(R.id.viaLayout).findViewById(R.id.arrivalTime)).setText(arrival);
    ((TextView)getView().findViewById(R.id.headerArrivalLocation)).setText(XmlRailSegmentsTypeTrain.getArrivalPlaceOrStationName(train));
  }

  /**
   * Shows the train's own next-day label in the via header when TripsUtil.isArrivalDay reports one
   * for its departure and arrival, and hides it otherwise.
   */
  private void addTrainHeaderNextDayArrival(RailSegmentsTypeTrain train) {
    // if train spans through multiple days set arrival day text
    if (TripsUtil.isArrivalDay(train.getDeparture().getDateTime(), train.getArrival().getDateTime())) {
      ((TextView)getView().findViewById(R.id.nextDayArrival)).setText(TripsUtil.getArrivalDayText(activity, train.getDeparture().getDateTime(), train.getArrival().getDateTime()));
      getView().findViewById(R.id.viaLayout).findViewById(R.id.nextDayArrival).setVisibility(View.VISIBLE);
    } else {
      // or remove it
      getView().findViewById(R.id.viaLayout).findViewById(R.id.nextDayArrival).setVisibility(View.GONE);
    }
  }

  /**
   * Adds train's number, service class and handy ticket section
   * @param train     Train item
   * @param railSubView     Train element
   */
  private void addTrainDetails(RailSegmentsTypeTrain train, View railSubView) {
    ((TextView)railSubView.findViewById(R.id.provider)).setText(train.getNumber());
    ((TextView)railSubView.findViewById(R.id.serviceClass)).setText(TripsUtil.getServiceClass(train, getActivity()));

    // The ticket section is shown only when the segment id maps to a trip and that trip yields a
    // non-empty code for this train. In every other case it is hidden, so visibility from an
    // earlier render does not carry over.
    final View handyTicketContainer = railSubView.findViewById(R.id.qr_code_section);
    TripType trip = getSegmentToTripMap().get(getSegment().getId());

    // if there is trip set it's qr code
    if (trip != null) {
      // Final so the click listener below can capture it. A tap sends a SHOW_HANDY_TICKET_SCREEN
      // message carrying the activity and this code.
      final String qrCode = TripsUtil.getTrainQrCode(train.getTrainID(), getSegment(), trip.getReservations());

      // set the qr code only if it is present
      if (qrCode != null && qrCode.length() > 0) {
        handyTicketContainer.setVisibility(View.VISIBLE);
        handyTicketContainer.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            EvnelixMobileApplication.sendMessage(new Message(UserMessageType.SHOW_HANDY_TICKET_SCREEN, RailCurrentSegmentRenderer.this.getActivity(), qrCode));
          }
        });
      } else {
        handyTicketContainer.setVisibility(View.GONE);
      }
    } else {
      handyTicketContainer.setVisibility(View.GONE);
    }
  }

  /**
   * Adds train's departure time, location and track to the departure section
   * @param train     Train item
   * @param railSubView     Train element
   */
  private void addTrainDeparture(RailSegmentsTypeTrain train, View railSubView) {
    // A missing time is written as empty text rather than skipped, so text from an earlier render
    // does not remain.
    if (train.getDeparture().getDateTime() != null) {
      ((TextView) railSubView.findViewById(R.id.departureTime)).setText(new SimpleDateFormat("HH:mm", Locale.US).format(train.getDeparture().getDateTime()));
    } else {
      ((TextView) railSubView.findViewById(R.id.departureTime)).setText(""); // not set - means there is no Date Time
    }

    ((TextView)railSubView.findViewById(R.id.departureLocation)).setText(XmlRailSegmentsTypeTrain.getDeparturePlaceOrStationName(train));
    ((TextView)railSubView.findViewById(R.id.departureParentLocation)).setText(TripsUtil.getTrainLocationInfo(train.getDeparture()));

    // add the train track
    if (train.getDeparture().getTrack() == null) {
      // The track row is hidden when there is no track. Otherwise it reads the localized
      // TRAIN_TRACK text, a space and the track, e.g. track 7 gives that text followed by " 7".
      railSubView.findViewById(R.id.departureTrack).setVisibility(View.GONE);

    } else {
      String trackDeparture = getActivity().getString(R.string.TRAIN_TRACK) + " " + train.getDeparture().getTrack();

      railSubView.findViewById(R.id.departureTrack).setVisibility(View.VISIBLE);
      ((TextView)railSubView.findViewById(R.id.departureTrack)).setText(trackDeparture);
    }
  }

  /**
   * Adds train's arrival details, day of arrival and track to the arrival section
   * @param train     Train item
   * @param railSubView     Train element
   * @param isSplitWithHeader     whether time, day and location are shown in the via header instead
   */
  private void addTrainArrival(RailSegmentsTypeTrain train, View railSubView, boolean isSplitWithHeader) {
    // In split mode, used for the first train's arrival in the via section, the time, next-day
    // label and station are left out because the via header shows them. Parent location and track
    // are still written.
    if (!isSplitWithHeader) {
      if (train.getArrival().getDateTime() != null) {
        ((TextView) railSubView.findViewById(R.id.arrivalTime)).setText(new SimpleDateFormat("HH:mm", Locale.US).format(train.getArrival().getDateTime()));
      } else {
        ((TextView) railSubView.findViewById(R.id.arrivalTime)).setText(""); // not set - means there is no arrival Date Time
      }

      // if train spans through multiple days set arrival day text
      if (TripsUtil.isArrivalDay(train.getDeparture().getDateTime(), train.getArrival().getDateTime())) {
        ((TextView)railSubView.findViewById(R.id.nextDayArrival)).setText(TripsUtil.getArrivalDayText(getActivity(), train.getDeparture().getDateTime(), train.getArrival().getDateTime()));
        railSubView.findViewById(R.id.nextDayArrival).setVisibility(View.VISIBLE);
      } else {
        // or remove it
        railSubView.findViewById(R.id.nextDayArrival).setVisibility(View.GONE);
      }

      ((TextView)railSubView.findViewById(R.id.arrivalLocation)).setText(XmlRailSegmentsTypeTrain.getArrivalPlaceOrStationName(train));
    }

    ((TextView)railSubView.findViewById(R.id.arrivalParentLocation)).setText(TripsUtil.getTrainLocationInfo(train.getArrival()));

    // add arrival track
    if (train.getArrival().getTrack() == null) {
      // Same track handling as for departure: hidden when absent, otherwise the TRAIN_TRACK text
      // plus the track.
      railSubView.findViewById(R.id.arrivalTrack).setVisibility(View.GONE);

    } else {
      String trackArrival = getActivity().getString(R.string.TRAIN_TRACK) + " " + train.getArrival().getTrack();

      railSubView.findViewById(R.id.arrivalTrack).setVisibility(View.VISIBLE);
      ((TextView)railSubView.findViewById(R.id.arrivalTrack)).setText(trackArrival);
    }
  }

}
