/*
 * Weather forecast screen that shows the forecasts gathered by its Controller in a swipeable
 * pager. onCreate reads an optional selected location from the intent, inflates the pager layout
 * without attaching it and asks the controller for locations. It also colours the action bar with
 * the services colour. The controller then calls displayWeather, showNoWeatherInfo or showErrorEx.
 * displayWeather attaches the layout, builds the pager, starts on the selected location's page and
 * keeps the paging indicator in step. The update menu item repeats the whole retrieval.
 */
package net.minozo.android.evnelixMobile.gui.screen.weather;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.gui.Pagerable;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixControllerActivity;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;
import net.minozo.android.evnelixMobile.gui.common.view.PagingLayout;

public class EvnelixWeatherActivity extends BaseEvnelixControllerActivity implements Pagerable {

	public EvnelixWeatherActivity() {
		super(new Controller());
	}
		
	/**
	 * Field initialisers run after the super constructor, so getController already returns the
	 * Controller passed in the constructor.
	 */
	private final Controller controller = (Controller) getController();
	private View weather;
	public static final String SELECTED_LOCATION = "selectedLocation";
	private LocationType selectedLocation;
	
	/**
	 * On create event.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	if(getIntent().getExtras()!=null){
    		// Used only by getPositionByLocation to choose the first page shown.
    		selectedLocation = (LocationType)getIntent().getExtras().getSerializable(SELECTED_LOCATION);
    	}
				
		// Not attached here; displayWeather puts it on screen with setBodyView.
		weather = LayoutInflater.from(this).inflate(R.layout.activity_weather, getContentView(), false);
		controller.retrieveLocations();
		
		enableHomeAsUp();
		final int servicesColor = ColorUtil.getColor(this, SystemSettingsResponseTypeType.SERVICES);
		setActionBarTitle(R.string.WEATHER_FORECAST, servicesColor);
		setActionbarColors(servicesColor);
				
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);

		final int servicesColor = ColorUtil.getColor(this, SystemSettingsResponseTypeType.SERVICES);
		// A light services colour selects the dark variant of the menu resource.
		if (ColorUtil.isColorLight(servicesColor)) {
			getMenuInflater().inflate(R.menu.weather_menu_dark, menu);
		} else {
			getMenuInflater().inflate(R.menu.weather_menu, menu);
		}
		
		return result;

	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		if (item.getItemId() == R.id.update) {
			controller.retrieveLocations();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}

	}
		
	/**
	 * Show information about no data.
	 */
	protected void setNoActualData() {
		final String noActualData = getString(R.string.NO_ACTUAL_DATA);
		setError(noActualData, R.drawable.weather_bgr_icon);
	}

	/**
	 * Show information about no bookings.
	 */
	protected void setNoBookings() {
		final String noTripsText = getString(R.string.TRIP_NO_BOOKINGS);
		setInfo(noTripsText, R.drawable.weather_bgr_icon);
	}
	
	/**
	 * Shows information about no weather for location.
	 */
	public void showNoWeatherInfo() {
		final String noWeatherText = getString(R.string.WEATHER_NO_INFORMATION);
		setInfo(noWeatherText, R.drawable.weather_bgr_icon);
	}
	
	/**
	 * Shows errorResponse information.
	 */
	public void showErrorEx(ErrorResponseType errorResponse) {
		setError(errorResponse.getString(), R.drawable.weather_bgr_icon);
	}
	
	/**
	 * Shows EvnelixException information.
	 */
	public void showErrorEx(final EvnelixException ex) {
		// Falls back to toString when the exception carries no message.
		if (ex.getMessage() == null) {
			setError(ex.toString(), R.drawable.weather_bgr_icon);
		} else {
			setError(ex.getMessage(), R.drawable.weather_bgr_icon);
		}
	}
	
	private ViewPager mPager;
	private PagerAdapter mPagerAdapter;
    private PagingLayout mPagingLayout;
    
	/**
	 * Displays the weather forecasts in a pager.
	 */
	public void displayWeather(ArrayList<RemoteApplication> weatherForLocations) {
		// Each call builds a new adapter and page listener, so a refresh replaces the pages shown
		// before.
		setBodyView(weather);
		mPager = (ViewPager) weather.findViewById(R.id.pager);
		mPagerAdapter = new WeatherAdapter(weatherForLocations, getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mPager.setPageTransformer(true, new DepthPageTransformer());
        mPagingLayout = (PagingLayout) weather.findViewById(R.id.paging);
        int selectedPosition = getPositionByLocation(weatherForLocations);
        mPagingLayout.initPager(mPagerAdapter.getCount(), selectedPosition );
        mPager.setCurrentItem(selectedPosition);
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPagingLayout.onPageSelected(position);
            }
        });
	}
	
	/**
	 * Returns the index of the first forecast whose location id equals the selected id, or 0 when
	 * nothing is selected or nothing matches. For example, a selected id matching the third entry
	 * gives 2. Entries come from the controller, which adds only responses that carry a forecast
	 * location.
	 */
	private int getPositionByLocation(ArrayList<RemoteApplication> weatherForLocations) {
		int result = 0;
		if (selectedLocation != null && selectedLocation.getId()!=null) {
			for (int i = 0; i < weatherForLocations.size(); i++) {
				LocationType location = weatherForLocations.get(i).getResponse().getWeatherForecast().getLocation();
				if (location!=null && location.getId()!=null && selectedLocation.getId().equals(location.getId())) {
					result = i;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Ignored until displayWeather has created the pager.
	 */
	@Override
	public void onPageSelected(int pageSelected) {
		if (mPager!=null) {
			mPager.setCurrentItem(pageSelected);
		}
	}
}
