/*
 * Fills a weather card view from a forecast response, showing only the first day's forecast: a
 * title with that day's date, an icon and a forecast text built by TripsUtil, and a description.
 * The forecast is fixed at construction, and render() hides the whole view when there is nothing
 * to show. Tapping a filled card opens EvnelixWeatherActivity for the forecast's location.
 */
package net.minozo.android.evnelixMobile.gui.screen.main.renderers.services;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.WeatherForecastResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.WeatherForecastResponseTypeDayForecast;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;
import net.minozo.android.evnelixMobile.gui.screen.weather.EvnelixWeatherActivity;

public class WeatherRenderer extends ServicesRenderer {
    /**
     * May be null; render() then hides the view rather than failing.
     */
    private WeatherForecastResponseType forecast;
    /**
     * Gives a two-digit day, the abbreviated month name in the chosen locale and a four-digit
     * year.
     */
    protected final static String WEATHER_DATE_FORMAT = "dd MMM yyyy";

    public WeatherRenderer(BaseEvnelixActivity activity, int layoutId, WeatherForecastResponseType weatherForecast) {
        super(activity, layoutId);
        forecast = weatherForecast;
    }

    public WeatherRenderer(BaseEvnelixActivity activity, View view, WeatherForecastResponseType weatherForecast) {
        super(activity, view);
        forecast = weatherForecast;
    }

    @SuppressLint("SimpleDateFormat")
	@Override
    public void render() {
        if (forecast != null) {
            getView().setVisibility(View.VISIBLE);
            WeatherForecastResponseTypeDayForecast[] dayForecasts = forecast.getDayForecasts();

            // An empty or missing day array also hides the card; only element 0 is used, and later
            // days are ignored.
            if (dayForecasts != null && dayForecasts.length > 0) {
                WeatherForecastResponseTypeDayForecast today = dayForecasts[0];
                TextView title = (TextView) getView().findViewById(R.id.title);
                ZoneDate date = today.getDate();
                // Stays empty when the day has no date, so the title is then the localized label
                // followed by a single space.
                String weatherDate = "";
                if (date != null) {
                	// Built on each render from the current configuration locale, so month names
                	// follow the device language at render time.
                	SimpleDateFormat dateFormat = new SimpleDateFormat(WEATHER_DATE_FORMAT, activity.getResources().getConfiguration().locale);            
                	weatherDate = dateFormat.format(date);
				}
                title.setText(getActivity().getString(R.string.WEATHER_FORECAST) + " " + weatherDate);
                ImageView weatherImage = (ImageView) getView().findViewById(R.id.weatherImage);
                weatherImage.setImageResource(TripsUtil.getBitmapResource(today));

                TextView forecastText = (TextView) getView().findViewById(R.id.weatherText);
                forecastText.setText(TripsUtil.constructForecastText(today));
                TextView forecastDescription = (TextView) getView().findViewById(R.id.weatherDescription);
                // A null description is shown as empty text rather than passed to the view.
                forecastDescription.setText(today.getDescription() == null ? "" : today.getDescription());
                getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the field when the card is tapped and passes the forecast location
                        // under the extra key "selectedLocation".
                        EvnelixMobileApplication.startActivity(activity, EvnelixWeatherActivity.class, "selectedLocation", forecast.getLocation());
                    }
                });
            } else
                getView().setVisibility(View.GONE);

        } else
            getView().setVisibility(View.GONE);
    }
}
