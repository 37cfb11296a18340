/*
 * Feeds a view pager one EvnelixWeatherFragment per RemoteApplication, in list order. The pager
 * framework calls getItem as pages are needed, and each fragment reads its data back from its
 * arguments.
 */
package net.minozo.android.evnelixMobile.gui.screen.weather;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;

public final class WeatherAdapter extends FragmentStatePagerAdapter {
    /**
     * Held by reference, so getCount reflects the list's current size.
     */
    private final ArrayList<RemoteApplication> weatherForLocations;

    public WeatherAdapter(final ArrayList<RemoteApplication> weatherForLocations, final FragmentManager fm) {
        super(fm);
        this.weatherForLocations = weatherForLocations;
    }

    @Override
    public int getCount() {
        return weatherForLocations.size();
    }

    @Override
    public Fragment getItem(final int position) {
        return EvnelixWeatherFragment.create(weatherForLocations.get(position), position, this.getCount());
    }

    public long getItemId(final int position) {
        // The id is just the page index.
        return position;
    }
}
