/*
 * Parses two JSON resources with Gson and checks that a station and a departure come back with
 * their ids, enum types, coordinates and dates. read opens a resource next to this class as UTF-8
 * and binds it to the given type. The try block closes the reader whether parsing succeeds or
 * throws.
 */
package com.siemens.simobility;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.siemens.simobility.publictransportimetables.Departure;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.junit.Test;

/**
 * Reads a stations reply and a timetable reply with the Gson set-up of PublicTransportStations and
 * StationTimeTables.
 */
public class SiMobilityRepliesTest {

    /**
     * Gson parses dates with this pattern, where Z takes an offset such as +0000; a date with any
     * other layout makes parsing throw.
     */
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

    private <T> T read(String name, Class<T> type) throws Exception {
        // If the resource is missing, getResourceAsStream returns null and the InputStreamReader
        // constructor throws a NullPointerException.
        try (Reader reader = new InputStreamReader(getClass().getResourceAsStream(name), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, type);
        }
    }

    @Test
    public void readsStationAndDeparture() throws Exception {
        // Two different Resource classes share one simple name, so both are written fully
        // qualified.
        com.siemens.simobility.publictransport.Resource station =
                read("stations.json", PublicTransport.class).getResources().get(0);
        assertEquals(Integer.valueOf(4711), station.getId());
        assertEquals(StationType.METRO_STATION, station.getStationType());
        assertEquals(Arrays.asList(StationType.METRO_STATION, StationType.CITY_TRAIN_STATION), station.getStationTypes());
        // [longitude, latitude], read the way EvnelixMyLocationActivity.setPublicTransport reads it
        assertEquals(48.1374, (Double) station.getLocation().getCoordinates().get(1), 1e-9);
        assertEquals(11.5755, (Double) station.getLocation().getCoordinates().get(0), 1e-9);

        com.siemens.simobility.publictransportimetables.Resource timetable =
                read("timetable.json", PublicTransportTimetables.class).getResources().get(0);
        assertEquals("Marienplatz", timetable.getDescription());
        Departure departure = timetable.getDepartures().get(0);
        // A separate SimpleDateFormat with Gson's pattern builds the expected Date values, so the
        // check is exact to the instant.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        assertEquals(format.parse("2026-12-12T08:10:00+0000"), departure.getAimedTime());
        assertEquals(format.parse("2026-12-12T08:12:00+0000"), departure.getExpectedTime());
        assertEquals("U3", departure.getLine());
        assertEquals("Fürstenried West", departure.getDirection());
        assertEquals(TrafficType.METRO, departure.getTrafficType());
    }
}
