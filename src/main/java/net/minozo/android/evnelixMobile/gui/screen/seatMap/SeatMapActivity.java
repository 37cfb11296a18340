/*
 * Shows the seat map for one flight of a trip. onCreate inflates a deck layout, reads a
 * SeatMapScreenBean holding the trip id, flight id and title, and asks the Controller to fetch the
 * trip's seat maps. The Controller then calls back into showProgress, showEmptyState and
 * drawSeatMap. drawSeatMap picks the map whose flight id matches and builds each deck row by row
 * out of square 24 dp text and image cells. When a deck is flagged as upper, a second deck layout
 * is inflated and an action-bar list lets the user switch the body between the two decks.
 */
package net.minozo.android.evnelixMobile.gui.screen.seatMap;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.message.SeatMapScreenBean;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripAirSeatMapsResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripAirSeatMapsResponseTypeDeck;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripAirSeatMapsResponseTypeRow;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripAirSeatMapsResponseTypeSeat;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripAirSeatMapsResponseTypeSeatMap;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripAirSeatMapsResponseTypeSection;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripAirSeatMapsResponseTypeType;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixControllerActivity;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;
import net.minozo.android.evnelixMobile.gui.common.view.CustomFontArrayAdapter;

public class SeatMapActivity extends BaseEvnelixControllerActivity implements ActionBar.OnNavigationListener {

    /**
     * These are positions in the seat_map_menu action-bar list, which onNavigationItemSelected
     * maps to mDeck and mUpperDeck.
     */
    private static final int MAIN_DECK = 0;
    private static final int UPPER_DECK = 1;

    private RelativeLayout mDeck;
    /**
     * Assigned only when drawSeatMap meets a deck flagged as upper; otherwise it stays null.
     */
    private RelativeLayout mUpperDeck;

    private ProgressBar mProgress;

    private LinearLayout mContainer;
    private LinearLayout mEmptyState;

    private String mTripId;
    private String mTitle;
    /**
     * Compared against each seat map's flight id. If it is null, equals never matches, so no map
     * is drawn.
     */
    private String mFlightId;

    /**
     * Instance field initializers run after super(new Controller()) returns, so this cast sees the
     * controller that was handed to the base constructor.
     */
    private final Controller mController = (Controller) getController();


    public SeatMapActivity() {
        super(new Controller());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be chosen before super.onCreate, because Android applies it when the
        // views are created. A light trip colour selects the dark style.
        int color = ColorUtil.getColor(this, SystemSettingsResponseTypeType.TRIPS);
        if (ColorUtil.isColorLight(color)) {
            setTheme(R.style.evnelixGreenThemeDark);
        }
        super.onCreate(savedInstanceState);
        Serializable bundleSerializable = getBundleSerializable();

        // The content view is passed as the parent only so the layout params resolve, with
        // attachToRoot false; setBodyView attaches the layout.
        mDeck = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.seat_map_deck, getContentView(), false);
        mProgress =  (ProgressBar) mDeck.findViewById(R.id.progress);
        mContainer = (LinearLayout) mDeck.findViewById(R.id.container);
        mEmptyState = (LinearLayout) mDeck.findViewById(R.id.empty_state);
        setBodyView(mDeck);

        int tripColor = ColorUtil.getColor(this, SystemSettingsResponseTypeType.TRIPS);
        // Without a bean, no request is made and the empty state is shown. A bean with a null trip
        // id also makes no request but leaves the empty state hidden.
        if (bundleSerializable instanceof SeatMapScreenBean) {
            mTripId = ((SeatMapScreenBean) bundleSerializable).getTripId();
            if (mTripId != null) {
                mController.retrieveSeatMap(mTripId);
            }

            mFlightId = ((SeatMapScreenBean) bundleSerializable).getFlightId();
            mTitle = ((SeatMapScreenBean) bundleSerializable).getTitle();

            setActionBarTitle(mTitle, tripColor);
        } else {
            showEmptyState(true);
        }

        // set action bar color
        setActionbarColors(tripColor);
    }

    public void showEmptyState(boolean show) {
        if (show) {
            mEmptyState.setVisibility(View.VISIBLE);
        } else {
            mEmptyState.setVisibility(View.GONE);
        }
    }

    /**
     * The container is made INVISIBLE rather than GONE while loading, so it keeps its space. The
     * empty state is not touched here.
     */
    public void showProgress(boolean show) {
        if (show) {
            mProgress.setVisibility(View.VISIBLE);
            mContainer.setVisibility(View.INVISIBLE);
        } else {
            mProgress.setVisibility(View.GONE);
            mContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches the action bar to list navigation built from the seat_map_menu entries and hides
     * the title so the spinner takes its place. Selections then arrive in
     * onNavigationItemSelected.
     */
    public void initActionBarNavigation() {
        if (getSupportActionBar() != null) {
            // Set up the action bar.
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

            // hide title and show spinner instead
            CustomFontArrayAdapter customFontArrayAdapter = new CustomFontArrayAdapter(this, getResources().getTextArray(R.array.seat_map_menu), ColorUtil.getColor(this, SystemSettingsResponseTypeType.TRIPS));
            getSupportActionBar().setListNavigationCallbacks(customFontArrayAdapter, this);
            setActionBarTitle("");
        }
    }

    /**
     * Linear search that returns the first seat map whose flight id equals mFlightId, or null when
     * none match.
     */
    private TripAirSeatMapsResponseTypeSeatMap getSeatMapForFlight(TripAirSeatMapsResponseType response) {
        TripAirSeatMapsResponseTypeSeatMap map = null;
        for (TripAirSeatMapsResponseTypeSeatMap entry : response.getSeatMaps()) {
            if (entry.getFlightID().equals(mFlightId)) {
                map = entry;
                break;
            }
        }
        return map;
    }

    public void drawSeatMap(TripAirSeatMapsResponseType response) {
        TripAirSeatMapsResponseTypeSeatMap item = getSeatMapForFlight(response);
        // If no map matches or it has no decks, nothing is drawn and the progress and empty-state
        // views are left as they are.
        if (item != null && item.getDecks() != null) {
            for (TripAirSeatMapsResponseTypeDeck entry: item.getDecks()) {
                if (entry.getUpperDeck()) {
                    // we have an upper deck -> show the navigation
                    mUpperDeck = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.seat_map_deck, getContentView(), false);
                    initActionBarNavigation();
                    drawSeatMapDeck(entry, mUpperDeck);
                } else {
                    drawSeatMapDeck(entry, mDeck);
                }
            }
        }
    }

    /**
     * Each section gets a header row of column labels, followed by one row per seat row, all
     * appended to deckContainer. The typeface is applied only after the rows are added.
     */
    private void drawSeatMapDeck(TripAirSeatMapsResponseTypeDeck item, RelativeLayout layout) {
        LinearLayout container = (LinearLayout) layout.findViewById(R.id.deckContainer);
        for (TripAirSeatMapsResponseTypeSection section : item.getSections()) {
            drawSectionHeader(section, container);
            for (TripAirSeatMapsResponseTypeRow entry : section.getRows()) {
                drawSeatMapRow(entry, container);
            }
        }

        // use the typeface
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(this), layout);
    }

    /**
     * The header is taken from the section's first row. For seats A, B, C and D where C has the
     * aisle at its left, it yields A, B, a blank cell, C, D. That blank sits in the same column
     * where drawSeatMapSeat puts the row name.
     */
    private void drawSectionHeader(TripAirSeatMapsResponseTypeSection section, LinearLayout container) {
        if (section != null && section.getRows() != null && section.getRows().length > 0) {
            LinearLayout layout = drawRowView(container);

            TripAirSeatMapsResponseTypeRow row = section.getRows()[0];
            for (TripAirSeatMapsResponseTypeSeat seat: row.getSeats()) {
                if (seat.getAisleAtLeft()) {
                    drawText(" ", layout);
                }

                drawText(seat.getColumn(), layout);
            }
        }
    }

    private void drawSeatMapRow(TripAirSeatMapsResponseTypeRow item, LinearLayout container) {
        LinearLayout rowContainer = drawRowView(container);

        for (TripAirSeatMapsResponseTypeSeat entry : item.getSeats()) {
            drawSeatMapSeat(entry, item.getName(), rowContainer);
        }
    }

    /**
     * For row "12" with the same seats, the output is [A][B][12][C][D]. Seat types are compared by
     * their toString values. Any other type leaves resId at 0, so drawImage still adds an empty
     * cell of the same size and the columns stay aligned.
     */
    private void drawSeatMapSeat(TripAirSeatMapsResponseTypeSeat item, String name, LinearLayout container) {
        if (item.getAisleAtLeft()) {
            drawText(name, container);
        }

        int resId = 0;
        if (item.getType().toString().equals(TripAirSeatMapsResponseTypeType.AVAILABLE_SEAT.toString())) {
            resId = R.drawable.ic_seat_free;
        } else if (item.getType().toString().equals(TripAirSeatMapsResponseTypeType.TRAVELER_SEAT.toString())) {
            resId = R.drawable.ic_seat_booked;
        } else if (item.getType().toString().equals(TripAirSeatMapsResponseTypeType.OCCUPIED_SEAT.toString())) {
            resId = R.drawable.ic_seat_occupied;
        }

        drawImage(resId, container);
    }

    private LinearLayout drawRowView(LinearLayout parent) {
        // Inflating with a null parent discards the root's XML layout params, so addView supplies
        // default ones.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.seat_map_row, null);
        parent.addView(layout);

        return layout;
    }

    private void drawText(String text, LinearLayout container) {
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.seat_map_text, null);
        textView.setText(text);

        // Converts 24 dp to pixels for the current screen density, for example 48 px at density
        // 2.0. Text cells and image cells use the same square size so the columns line up.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        container.addView(textView, size, size);
    }

    private void drawImage(int drawable, LinearLayout container) {
        ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.seat_map_image, null);

        if (drawable != 0) {
            imageView.setImageResource(drawable);
        }
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        container.addView(imageView, size, size);
    }

    @Override
    public boolean onNavigationItemSelected(int position, long id) {
        switch (position) {
            case MAIN_DECK:
                setBodyView(mDeck);
                break;
            case UPPER_DECK:
                setBodyView(mUpperDeck);
                break;
            default:
                setBodyView(mDeck);
                break;
        }

        return true;
    }

}
