/*
 * Checks that TimeTableFragment keeps its departures when the system recreates its activity. A
 * timetable is read from a JSON test resource with Gson and its first resource is taken. The
 * fragment is then added to a bare FragmentActivity, and the activity is recreated. Afterwards the
 * list in the fragment found under its tag must have one row per departure.
 */
package net.minozo.android.evnelixMobile.gui.screen.myLocation.fragments;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.google.gson.GsonBuilder;
import com.siemens.simobility.PublicTransportTimetables;
import com.siemens.simobility.publictransportimetables.Resource;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import net.minozo.android.evnelixMobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A station's timetable, read as StationTimeTables reads it, stays shown when the system recreates
 * the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeTableFragmentTest {

    @Test
    public void timetableOutlivesARecreatedScreen() throws Exception {
        Resource timetable;
        // The reader is closed by try-with-resources once parsing ends.
        try (Reader reader = new InputStreamReader(getClass().getResourceAsStream("/com/siemens/simobility/timetable.json"), StandardCharsets.UTF_8)) {
            // The date pattern ends in Z, so timestamps carry a numeric zone offset such as +0100.
            timetable = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
                    .fromJson(reader, PublicTransportTimetables.class).getResources().get(0);
        }
        // setup takes the activity through create, start and resume, so a fragment can be added at
        // once.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TimeTableFragment.getInstance(timetable), TimeTableFragment.TAG).commitNow();

        // recreate destroys and rebuilds the activity. The fragment found afterwards is the one
        // restored from saved state.
        controller.recreate();

        ListView list = (ListView) controller.get().getSupportFragmentManager()
                .findFragmentByTag(TimeTableFragment.TAG).getView().findViewById(R.id.list);
        // One list row is expected for each departure of the parsed timetable.
        assertEquals(timetable.getDepartures().size(), list.getAdapter().getCount());
    }
}
