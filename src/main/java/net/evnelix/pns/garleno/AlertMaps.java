package net.evnelix.pns.garleno;

import java.util.HashMap;
import java.util.Map;

import net.minozo.android.evnelixMobile.R;

/**
 * Static key-value map(s) for Garleno PNS
 */
public class AlertMaps {

    /**
     * Status key-value map, supported status codes:
     * <ul>
     * <li>A - Active - the flight is airborne.</li>
     * <li>C - Canceled - the flight has been canceled and is no longer tracking.</li>
     * <li>D - Diverted - the flight has been diverted to some alternative airport.</li>
     * <li>DN - Data source needed - we need another data source to track this flight.</li>
     * <li>L - Landed - the flight has landed at its destination.</li>
     * <li>NO - Not Operational - this is a valid flight, but is not operating during this date.</li>
     * <li>R - Redirected - the flight is now tracking under a different flight number.</li>
     * <li>S - Scheduled - the flight is currently scheduled, but not yet airborne.</li>
     * <li>U - Unknown - we are having difficulty tracking this flight.</li>
     * </ul>
     */
    public static Map<String, Integer> status = new HashMap<>();
    static{
        // Keys are the single or two-letter status codes listed above; a code not listed gives
        // null from get, so callers must handle an unknown status.
        status.put("A", R.string.flight_status_active);
        status.put("C", R.string.flight_status_canceled);
        status.put("D", R.string.flight_status_diverted);
        status.put("DN", R.string.flight_status_data_source_needed);
        status.put("L", R.string.flight_status_landed);
        status.put("NO", R.string.flight_status_not_operational);
        status.put("R", R.string.flight_status_redirected);
        status.put("S", R.string.flight_status_scheduled);
        status.put("U", R.string.flight_status_unknown);
    }

    /**
     * Map for flight status field meaning
     * - field: field name in flight status document
     * - value: meaning of this field
     *
     * STS String Current flight status.
     * DGT Departure gate.
     * DTM Departure time.
     * AGT Arrival gate.
     * ATM Arrival time.
     * BGG Baggage.
     * TAL Flight tail number.
     * SQP Scheduled departure timezone UTC offset (no DST).
     * AQP Scheduled arrival time zone UTC offset (no DST).
     * SGD Scheduled departure gate.
     * EGD Estimated departure gate.
     * AGD Actual departure gate.
     * SGA Scheduled arrival gate.
     * EGA Estimated arrival gate.
     * AGA Actual arrival gate.
     * SRD Scheduled Runway departure time.
     * ERD Estimated runway departure time.
     * ARD Actual runway departure time.
     * SRA Scheduled runway arrival time.
     * ERA Estimated runway arrival time.
     * ARA Actual runway arrival time.
     */
    public static Map<String, Integer> fieldMeaning = new HashMap<>();
    static {
        // Keys are the three-letter field codes listed above; a field not listed returns null from
        // get.
        fieldMeaning.put("STS", R.string.flight_status_sts);
        fieldMeaning.put("DGT", R.string.flight_status_dgt);
        fieldMeaning.put("DTM", R.string.flight_status_dtm);
        fieldMeaning.put("AGT", R.string.flight_status_agt);
        fieldMeaning.put("ATM", R.string.flight_status_atm);
        fieldMeaning.put("BGG", R.string.flight_status_bgg);
        fieldMeaning.put("TAL", R.string.flight_status_tal);
        fieldMeaning.put("SQP", R.string.flight_status_sqp);
        fieldMeaning.put("AQP", R.string.flight_status_aqp);
        fieldMeaning.put("SGD", R.string.flight_status_sgd);
        fieldMeaning.put("EGD", R.string.flight_status_egd);
        fieldMeaning.put("AGD", R.string.flight_status_agd);
        fieldMeaning.put("SGA", R.string.flight_status_sga);
        fieldMeaning.put("EGA", R.string.flight_status_ega);
        fieldMeaning.put("AGA", R.string.flight_status_aga);
        fieldMeaning.put("SRD", R.string.flight_status_srd);
        fieldMeaning.put("ERD", R.string.flight_status_erd);
        fieldMeaning.put("ARD", R.string.flight_status_ard);
        fieldMeaning.put("SRA", R.string.flight_status_sra);
        fieldMeaning.put("ERA", R.string.flight_status_era);
        fieldMeaning.put("ARA", R.string.flight_status_ara);
    }
}
