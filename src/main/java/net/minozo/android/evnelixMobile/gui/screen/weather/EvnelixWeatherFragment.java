/*
 * Shows one remote application's weather forecast as a pager page. create packs the
 * RemoteApplication into the fragment arguments and onCreate reads it back. onCreateView then
 * inflates the layout, applies the app typeface, and fills a today card plus up to four following
 * day rows from the forecast's day array. Each day setter checks the array length for its own
 * index and hides its row when the array is too short. The forecast field is shared state:
 * onCreateView sets it before any setter runs, and setLocationName and constructForecastText read
 * it.
 */
package net.minozo.android.evnelixMobile.gui.screen.weather;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.WeatherForecastResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.WeatherForecastResponseTypeConditions;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.WeatherForecastResponseTypeDayForecast;
import net.minozo.android.evnelixMobile.framework.util.text.FormatUtil;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;

public class EvnelixWeatherFragment extends Fragment {

    /**
     * Long card date for today: full weekday name, two-digit day, short month name and four-digit
     * year.
     */
    protected static final String CARD_DATE_FORMAT = "EEEE, dd MMM yyyy";
    // Argument key under which the remote application is passed to the fragment.
    public static final String REMOTE_APPLICATION = "remoteApplication";
    /**
     * Null until onCreateView finds a forecast in the response, and it stays null when there is
     * none.
     */
    private WeatherForecastResponseType forecast;
    private char degreeSign = (char) 0x00B0;
    /**
     * One-character string built from degreeSign; constructForecastText appends it after every
     * temperature.
     */
    private String tUnit = String.valueOf(degreeSign);
    private RemoteApplication remoteApplication;

    /**
     * Returns a new instance of this fragment for the given remote application.
     */
    public static EvnelixWeatherFragment create(final RemoteApplication remoteApplication, final int position, final int count) {
        final EvnelixWeatherFragment fragment = new EvnelixWeatherFragment();
        final Bundle args = new Bundle();
        // Keeping the application in the arguments rather than only in a field lets the framework
        // hand it back when it re-creates the fragment, and onCreate relies on that.
        args.putSerializable(REMOTE_APPLICATION, remoteApplication);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to have been built through create; otherwise there are no
        // arguments holding the application.
        remoteApplication = (RemoteApplication) getArguments().getSerializable(REMOTE_APPLICATION);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the pager attaches the returned view itself.
        final ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_weather, container, false);
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(getActivity()), rootView);
        // Without a response or a weather forecast nothing is filled in, and every card keeps its
        // inflated contents.
        if (remoteApplication.getResponse() != null && remoteApplication.getResponse().getWeatherForecast() != null) {
            forecast = remoteApplication.getResponse().getWeatherForecast();
            final WeatherForecastResponseTypeDayForecast[] dayForecasts = forecast.getDayForecasts();
            // A null day array leaves all cards untouched, including the location name. Otherwise
            // each setter takes its own index, from 0 for today up to 4.
            if (dayForecasts != null) {
                setLocationName(rootView);
                setTodayWeather(rootView, dayForecasts);
                setTomorrowWeather(rootView, dayForecasts);
                setWeatherAfterTwoDays(rootView, dayForecasts);
                setWeatherAfterThreeDays(rootView, dayForecasts);
                setWeatherAfterFourDays(rootView, dayForecasts);
            }
        }
        return rootView;
    }

    private void setLocationName(final ViewGroup rootView) {
        TextView locationName;
        locationName = (TextView) rootView.findViewById(R.id.location_name);
        // INVISIBLE rather than GONE keeps the header's space, so the cards below do not move up.
        if (forecast != null && forecast.getLocation() != null && forecast.getLocation().getName() != null) {
            locationName.setText(forecast.getLocation().getName());
        } else {
            locationName.setVisibility(View.INVISIBLE);
        }
    }

    private void setWeatherAfterFourDays(final ViewGroup rootView, final WeatherForecastResponseTypeDayForecast[] dayForecast) {
        // Index 4 exists only when there are at least five days. With three entries, for example,
        // the whole row with id ninth is removed with GONE.
        if (dayForecast != null && dayForecast.length > 4) {
            TextView dateText;
            dateText = (TextView) rootView.findViewById(R.id.date_after_four_days);
            dateText.setText(constructDateText(dayForecast[4]));

            ImageView image;
            image = (ImageView) rootView.findViewById(R.id.image_after_four_days);
            image.setImageResource(getSmallBitmapResource(dayForecast[4]));

            TextView forecastText;
            forecastText = (TextView) rootView.findViewById(R.id.forecast_after_four_days);
            // false keeps the forecast's unit text off the later rows; only today's line carries
            // it.
            forecastText.setText(constructForecastText(dayForecast[4], false));
        } else {
            rootView.findViewById(R.id.ninth).setVisibility(View.GONE);
        }
    }

    private void setWeatherAfterThreeDays(final ViewGroup rootView, final WeatherForecastResponseTypeDayForecast[] dayForecast) {
        // Index 3 needs at least four days; otherwise the row with id seventh is removed.
        if (dayForecast != null && dayForecast.length > 3) {
            TextView dateText;
            dateText = (TextView) rootView.findViewById(R.id.date_after_three_days);
            dateText.setText(constructDateText(dayForecast[3]));

            ImageView image;
            image = (ImageView) rootView.findViewById(R.id.image_after_three_days);
            image.setImageResource(getSmallBitmapResource(dayForecast[3]));

            TextView forecastText;
            forecastText = (TextView) rootView.findViewById(R.id.forecast_after_three_days);
            forecastText.setText(constructForecastText(dayForecast[3], false));
        } else {
            rootView.findViewById(R.id.seventh).setVisibility(View.GONE);
        }
    }

    private void setWeatherAfterTwoDays(final ViewGroup rootView, final WeatherForecastResponseTypeDayForecast[] dayForecast) {
        // Index 2 needs at least three days; otherwise the row with id fifth is removed.
        if (dayForecast != null && dayForecast.length > 2) {
            TextView dateText;
            dateText = (TextView) rootView.findViewById(R.id.date_after_two_days);
            dateText.setText(constructDateText(dayForecast[2]));

            ImageView image;
            image = (ImageView) rootView.findViewById(R.id.image_after_two_days);
            image.setImageResource(getSmallBitmapResource(dayForecast[2]));

            TextView forecastText;
            forecastText = (TextView) rootView.findViewById(R.id.forecast_after_two_days);
            forecastText.setText(constructForecastText(dayForecast[2], false));
        } else {
            rootView.findViewById(R.id.fifth).setVisibility(View.GONE);
        }
    }

    private void setTomorrowWeather(final ViewGroup rootView, final WeatherForecastResponseTypeDayForecast[] dayForecast) {
        // Index 1 needs at least two days; otherwise the row with id third is removed.
        if (dayForecast != null && dayForecast.length > 1) {
            TextView dateText;
            dateText = (TextView) rootView.findViewById(R.id.date_tomorrow);
            dateText.setText(constructDateText(dayForecast[1]));

            ImageView image;
            image = (ImageView) rootView.findViewById(R.id.image_tomorrow);
            image.setImageResource(getSmallBitmapResource(dayForecast[1]));

            TextView forecastText;
            forecastText = (TextView) rootView.findViewById(R.id.forecast_tomorrow);
            forecastText.setText(constructForecastText(dayForecast[1], false));
        } else {
            rootView.findViewById(R.id.third).setVisibility(View.GONE);
        }
    }

    private void setTodayWeather(final ViewGroup rootView, final WeatherForecastResponseTypeDayForecast[] dayForecast) {
        // Today gets a fuller card than the later rows: a long date, a large icon above the
        // description, and a separate temperature line that also carries the unit.
        if (dayForecast != null && dayForecast.length > 0) {
            TextView dateText;
            dateText = (TextView) rootView.findViewById(R.id.date);

            String weatherDate = "";
            final ZoneDate date = dayForecast[0].getDate();
            if (date != null) {
                // Uses CARD_DATE_FORMAT in the locale of the activity's current configuration, so
                // weekday and month names follow the device language. A missing date leaves the
                // text empty.
                final SimpleDateFormat cardDateFormat = new SimpleDateFormat(CARD_DATE_FORMAT, getActivity().getResources().getConfiguration().locale);
                weatherDate = cardDateFormat.format(date);
            }
            dateText.setText(weatherDate);

            TextView forecastText;
            forecastText = (TextView) rootView.findViewById(R.id.forecast_today);
            // The large drawable goes in the top slot of the four compound drawable slots (left,
            // top, right, bottom), so it sits above the description text.
            forecastText.setCompoundDrawablesWithIntrinsicBounds(0, getBitmapResource(dayForecast[0]), 0, 0);
            forecastText.setText(dayForecast[0].getDescription());

            TextView forecastDegreesText;
            forecastDegreesText = (TextView) rootView.findViewById(R.id.forecast_today_degrees);
            forecastDegreesText.setText(constructForecastText(dayForecast[0], true));

        } else {
            // An empty array removes the today card, and the later setters then hide their rows
            // too, since every length check fails.
            rootView.findViewById(R.id.first).setVisibility(View.GONE);
        }
    }

    /**
     * construct the string of temperature values of a day
     */
    private String constructForecastText(final WeatherForecastResponseTypeDayForecast dayForecast, final boolean today) {
        String result = "";
        String tLow, tHigh;
        // Each bound is converted with intValue and becomes an empty string when absent. Example:
        // low 12 and high 20 give "12" + tUnit + " / 20" + tUnit. A missing low gives tUnit + " /
        // 20" + tUnit.
        tLow = dayForecast.getTLow() == null ? "" : String.valueOf(dayForecast.getTLow().intValue());
        tHigh = dayForecast.getTHigh() == null ? "" : String.valueOf(dayForecast.getTHigh().intValue());
        result += tLow + tUnit + " / " + tHigh + tUnit;
        // Reads the forecast field, so this must run after onCreateView has set it. For today the
        // text of forecast.getTUnit() is appended after the high temperature's sign.
        if (today && forecast.getTUnit() != null) {
            result += forecast.getTUnit().toString();
        }
        return result;
    }

    private String constructDateText(final WeatherForecastResponseTypeDayForecast dayForecast) {
        String dateStr;
        // The day and month part comes from pattern "dd MMM", and the weekday part from "EEE" is
        // joined in front of it with a comma. With no date both parts are empty and the result is
        // just ", ".
        if (dayForecast.getDate() == null) {
            dateStr = "";
        } else {
            dateStr = FormatUtil.simpleDateFormatGMT("dd MMM", dayForecast.getDate());
        }

        String result;
        result = dayForecast.getDate() == null ? "" : FormatUtil.simpleDateFormatGMT("EEE", dayForecast.getDate());
        result += ", " + dateStr;
        return result;

    }


    /**
     * Maps the day's conditions to a small row icon by testing each known constant in turn. A
     * condition that matches none leaves the result null.
     */
    private Integer getSmallBitmapResource(final WeatherForecastResponseTypeDayForecast forecast) {
        Integer result = null;
        if (forecast.getConditions().equals(WeatherForecastResponseTypeConditions.SUNNY)) {
            result = R.drawable.ic_home_weather_sunny;
        } else if (forecast.getConditions().equals(WeatherForecastResponseTypeConditions.PARTLY_SUNNY)) {
            result = R.drawable.ic_home_weather_partly_sunny;
        } else if (forecast.getConditions().equals(WeatherForecastResponseTypeConditions.CLOUDY)) {
            result = R.drawable.ic_home_weather_cloudy;
        } else if (forecast.getConditions().equals(WeatherForecastResponseTypeConditions.SHOWERS)) {
            result = R.drawable.ic_home_weather_showers;
        } else if (forecast.getConditions().equals(WeatherForecastResponseTypeConditions.THUNDERSTORMS)) {
            result = R.drawable.ic_home_weather_thunderstorm;
        } else if (forecast.getConditions().equals(WeatherForecastResponseTypeConditions.RAIN)) {
            result = R.drawable.ic_home_weather_rain;
        } else if (forecast.getConditions().equals(WeatherForecastResponseTypeConditions.FLURRIES)) {
            result = R.drawable.ic_home_weather_flurries;
        } else if (forecast.getConditions().equals(WeatherForecastResponseTypeConditions.SNOW)) {
            result = R.drawable.ic_home_weather_snow;
        } else if (forecast.getConditions().equals(WeatherForecastResponseTypeConditions.ICE)) {
            result = R.drawable.ic_home_weather_ice;
        }
        return result;
    }

    /**
     * Same order of tests as getSmallBitmapResource, but it maps to the large icons used by the
     * today card. The two chains must be kept in step when a condition is added.
     */
    private Integer getBitmapResource(final WeatherForecastResponseTypeDayForecast forecast) {
        Integer result = null;
        if (forecast.getConditions().equals(WeatherForecastResponseTypeConditions.SUNNY)) {
            result = R.drawable.ic_weather_sunny_big;
        } else if (forecast.getConditions().equals(WeatherForecastResponseTypeConditions.PARTLY_SUNNY)) {
            result = R.drawable.ic_weather_partly_sunny_big;
        } else if (forecast.getConditions().equals(WeatherForecastResponseTypeConditions.CLOUDY)) {
            result = R.drawable.ic_weather_cloudy_big;
        } else if (forecast.getConditions().equals(WeatherForecastResponseTypeConditions.SHOWERS)) {
            result = R.drawable.ic_weather_showers_big;
        } else if (forecast.getConditions().equals(WeatherForecastResponseTypeConditions.THUNDERSTORMS)) {
            result = R.drawable.ic_weather_thunderstorm_big;
        } else if (forecast.getConditions().equals(WeatherForecastResponseTypeConditions.RAIN)) {
            result = R.drawable.ic_weather_rain_big;
        } else if (forecast.getConditions().equals(WeatherForecastResponseTypeConditions.FLURRIES)) {
            result = R.drawable.ic_weather_flurries_big;
        } else if (forecast.getConditions().equals(WeatherForecastResponseTypeConditions.SNOW)) {
            result = R.drawable.ic_weather_snow_big;
        } else if (forecast.getConditions().equals(WeatherForecastResponseTypeConditions.ICE)) {
            result = R.drawable.ic_weather_ice_big;
        }
        return result;
    }
}
