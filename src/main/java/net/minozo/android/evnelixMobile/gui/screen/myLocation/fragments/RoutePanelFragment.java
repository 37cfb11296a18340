/*
 * Keeps track, in mEditTextTag, of which field (from or to) receives the next chosen location, and
 * reports user actions to the host through OnPanelChangeListener, which the host Context must
 * implement. Touching a field makes it the target. setLocationName writes into the target and then
 * moves the target to the other field, so two picks in a row fill from and then to. Typing
 * forwards the text for filtering, except during a swap, when allowFilter is cleared. The selected
 * tab's tag, a MapRouteType name, becomes routeType, and the icons switch to dark variants when
 * the services colour is light.
 */
package net.minozo.android.evnelixMobile.gui.screen.myLocation.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.google.mapsRoute.MapRouteType;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

/**
 * This fragment provides an editable route panel with from/to fields and route type tabs
 */
public class RoutePanelFragment extends Fragment {

    public static final String TAG = RoutePanelFragment.class.getSimpleName();

    private EditText mEditTextFrom;
    private EditText mEditTextTo;

    private ImageView mSwapButton;

    private OnPanelChangeListener mOnPanelChangeListener;

    /**
     * Holds FROM or TO. It starts at FROM and is reset to FROM when the fragment is hidden.
     */
    private String mEditTextTag = "From";

    public static final String FROM = "From";
    public static final String TO = "To";
    private TabLayout tabLayout;

    /**
     * Computed once in onCreateView and then read by every tab listener to choose between the dark
     * and normal icons.
     */
    private boolean isColorLight = false;

    /**
     * The initial value matches the car tab, which is added first and starts with the active icon.
     */
    private MapRouteType routeType = MapRouteType.DEFAULT;

    /**
     * Cleared only while a swap is running, so that the text watchers stay silent during it.
     */
    private boolean allowFilter = true;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mOnPanelChangeListener = (OnPanelChangeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnPanelChangeListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.route_panel, container, false);
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(getContext()), (ViewGroup) view);

        mSwapButton = (ImageView) view.findViewById(R.id.swapButton);
        mSwapButton.setOnClickListener(new SwapButtonClickListener());

        mEditTextFrom = (EditText) view.findViewById(R.id.from);
        mEditTextFrom.setTag(FROM);
        // Each touch listener keeps its field's tag string and makes that field the target when
        // the field is touched.
        mEditTextFrom.setOnTouchListener(new OnEditTextClickListener(mEditTextFrom.getTag().toString()));
        mEditTextFrom.addTextChangedListener(new EditTextChangeListener());

        mEditTextTo = (EditText) view.findViewById(R.id.to);
        mEditTextTo.setTag(TO);
        mEditTextTo.setOnTouchListener(new OnEditTextClickListener(mEditTextTo.getTag().toString()));
        mEditTextTo.addTextChangedListener(new EditTextChangeListener());

        tabLayout = (TabLayout) view.findViewById(R.id.sliding_tabs);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // A light services colour calls for dark icons so they stay visible against it.
        isColorLight = ColorUtil.isColorLight(ColorUtil.getColor(getActivity(), SystemSettingsResponseTypeType.SERVICES));


        // Tabs are tagged with the enum name so that MapRouteType.valueOf can turn the selected
        // tab back into a route type.
        TabLayout.Tab car_tab = tabLayout.newTab().setTag(MapRouteType.DEFAULT.toString());
        if (isColorLight)
            car_tab.setIcon(R.drawable.map_route_by_car_dark_active);
        else
            car_tab.setIcon(R.drawable.map_route_by_car_active);
        tabLayout.addTab(car_tab);

        TabLayout.Tab walk_tab = tabLayout.newTab().setTag(MapRouteType.WALK.toString());
        if (isColorLight)
            walk_tab.setIcon(R.drawable.map_route_by_walk_dark_inactive);
        else
            walk_tab.setIcon(R.drawable.map_route_by_walk_inactive);
        tabLayout.addTab(walk_tab);


        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The tab's icon switches to its active form and routeType is updated; the host is
                // notified even when tab is null.
                if (tab != null) {

                    if (tab.getTag().equals(MapRouteType.DEFAULT.toString())) {
                        if (isColorLight)
                            tab.setIcon(R.drawable.map_route_by_car_dark_active);
                        else
                            tab.setIcon(R.drawable.map_route_by_car_active);
                    } else if (tab.getTag().equals(MapRouteType.BUS.toString())) {
                        if (isColorLight)
                            tab.setIcon(R.drawable.map_route_by_public_dark_active);
                        else
                            tab.setIcon(R.drawable.map_route_by_public_active);
                    } else if (tab.getTag().equals(MapRouteType.WALK.toString())) {
                        if (isColorLight)
                            tab.setIcon(R.drawable.map_route_by_walk_dark_active);
                        else
                            tab.setIcon(R.drawable.map_route_by_walk_active);
                    }

                    // valueOf throws IllegalArgumentException if a tag is not the name of a
                    // MapRouteType constant.
                    routeType = MapRouteType.valueOf(tab.getTag().toString());
                }

                mOnPanelChangeListener.onTabSelected();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Mirrors onTabSelected, restoring the inactive icon; routeType is left unchanged
                // here.
                if (tab.getTag().equals(MapRouteType.DEFAULT.toString())) {
                    if (isColorLight)
                        tab.setIcon(R.drawable.map_route_by_car_dark_inactive);
                    else
                        tab.setIcon(R.drawable.map_route_by_car_inactive);
                } else if (tab.getTag().equals(MapRouteType.BUS.toString())) {
                    if (isColorLight)
                        tab.setIcon(R.drawable.map_route_by_public_dark_inactive);
                    else
                        tab.setIcon(R.drawable.map_route_by_public_inactive);
                } else if (tab.getTag().equals(MapRouteType.WALK.toString())) {
                    if (isColorLight)
                        tab.setIcon(R.drawable.map_route_by_walk_dark_inactive);
                    else
                        tab.setIcon(R.drawable.map_route_by_walk_inactive);
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                // Reselecting only makes sure the active icon is shown; routeType stays the same
                // and the host is not notified.
                if (tab.getTag().equals(MapRouteType.DEFAULT.toString())) {
                    if (isColorLight)
                        tab.setIcon(R.drawable.map_route_by_car_dark_active);
                    else
                        tab.setIcon(R.drawable.map_route_by_car_active);
                } else if (tab.getTag().equals(MapRouteType.BUS.toString())) {
                    if (isColorLight)
                        tab.setIcon(R.drawable.map_route_by_public_dark_active);
                    else
                        tab.setIcon(R.drawable.map_route_by_public_active);
                } else if (tab.getTag().equals(MapRouteType.WALK.toString())) {
                    if (isColorLight)
                        tab.setIcon(R.drawable.map_route_by_walk_dark_active);
                    else
                        tab.setIcon(R.drawable.map_route_by_walk_active);
                }
            }

        });

        return view;
    }

    /**
     * True when the from field is the current target, that is when mEditTextTag equals the from
     * field's tag.
     */
    public boolean isFromLocationSelected() {
        boolean result = false;
        if (mEditTextFrom.getTag().toString().equals(mEditTextTag))
            result = true;

        return result;
    }

    private void hideKeyboard(final EditText editText) {
        // Hides the soft keyboard for the window that holds the given field.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Example: with the target at FROM, calling this with "Home" sets the from field to Home and
     * moves the target to TO, so the next call fills the to field and moves it back. setText fires
     * the text watcher, which sends onEditTextChanged with the new name; the explicit call with ""
     * then follows.
     */
    public void setLocationName(String locationName) {
        if (mEditTextFrom.getTag().toString().equals(mEditTextTag)) {
            mEditTextFrom.setText(locationName);
            hideKeyboard(mEditTextFrom);
            mEditTextTag = TO;
        } else if (mEditTextTo.getTag().toString().equals(mEditTextTag)) {
            mEditTextTo.setText(locationName);
            hideKeyboard(mEditTextTo);
            mEditTextTag = FROM;
        }

        mOnPanelChangeListener.onEditTextChanged("");
    }

    public MapRouteType getRouteType() {
        return routeType;
    }

    /**
     * Touch listener that remembers which field it belongs to.
     */
    private class OnEditTextClickListener implements View.OnTouchListener {

        private String tag;

        public OnEditTextClickListener(String tag) {
            this.tag = tag;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mEditTextTag = tag;
            mOnPanelChangeListener.onEditTextTouched();
            // Returning false lets the EditText handle the touch as usual (focus and cursor), and
            // performClick keeps click handling in step with the touch.
            v.performClick();
            return false;
        }
    }

    private class SwapButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Both setText calls below fire the text watchers; clearing the flag suppresses those
            // two onEditTextChanged calls, so the host gets a single onSwap instead.
            allowFilter = false;

            // The from text is saved first because the next line overwrites it.
            String helper = mEditTextFrom.getText().toString();
            mEditTextFrom.setText(mEditTextTo.getText());
            mEditTextTo.setText(helper);

            mOnPanelChangeListener.onSwap();

            allowFilter = true;

        }
    }

    /**
     * Only onTextChanged is used; it forwards each edit unless a swap is running.
     */
    private class EditTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (allowFilter)
                mOnPanelChangeListener.onEditTextChanged(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Once the panel is hidden, the next chosen location goes to the from field again.
        if (hidden) {
            setEditTag(FROM);
        }
    }

    public void setEditTag(String tag) {
        this.mEditTextTag = tag;
    }

    /**
     * Host callbacks: a touched field, changed text (used for filtering), a tab selection, and a
     * completed swap.
     */
    public interface OnPanelChangeListener {
        void onEditTextTouched();

        void onEditTextChanged(String name);

        void onTabSelected();

        void onSwap();

    }
}
