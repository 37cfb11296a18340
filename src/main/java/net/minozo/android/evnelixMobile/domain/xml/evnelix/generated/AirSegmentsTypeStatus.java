package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Fixed set of status values compared by their string value. convert returns null and fromValue
 * throws for anything else.
 */
public class AirSegmentsTypeStatus implements Serializable
{

    private static final long serialVersionUID = 3949845481322454395L;

    /**
     * A "CONFIRMED" status has four different uses. <br/>
     * <br/>
     * (1) Used to indicate an air or rail segment is submitted/pending-as-confirmed;<br/>
     * <br/>
     * (2) Used to indicate an air or rail segment is booked to at least the Holding Confirmation number or ticket number level; <br/>
     * <br/>
     * (3) can be used for air segments to indicate that a flight is OK for a reference transaction (e.g. Accounting, etc.);<br/>
     * <br/>
     * (4) known equivalent of "OK"<br/>
     * <br/>
     * For rail segments, it can indicate the status of a request.
     */
    public static final AirSegmentsTypeStatus CONFIRMED;
    /**
     * A "WAITLISTED" status indicates there is a waitlist confirmation number. This can also be reflected with
     * a status of CONFIRMED and add information in the confirmation field.
     */
    public static final AirSegmentsTypeStatus WAITLISTED;
    /**
     * An "OPEN" status is used for incomplete reservations (no Confirmation number yet). For rail it is used when
     * a reservation has been requested but not booked (no Confirmation yet).
     */
    public static final AirSegmentsTypeStatus OPEN;
    public static final AirSegmentsTypeStatus PENDING;
    public static final AirSegmentsTypeStatus UNCONFIRMED;
    private final String value;
    /**
     * Must stay sorted for Arrays.binarySearch, and instances must list the same values in the
     * same order, or convert returns the wrong constant.
     */
    private static final String[] values =
            { "Confirmed", "Open", "Pending", "Unconfirmed", "Waitlisted" };
    /**
     * Public constants are assigned here, so they are non-null once the class is initialised.
     */
    private static final AirSegmentsTypeStatus[] instances =
            { CONFIRMED = new AirSegmentsTypeStatus("Confirmed"),
              OPEN = new AirSegmentsTypeStatus("Open"),
              PENDING = new AirSegmentsTypeStatus("Pending"),
              UNCONFIRMED = new AirSegmentsTypeStatus("Unconfirmed"),
              WAITLISTED = new AirSegmentsTypeStatus("Waitlisted") };


    private AirSegmentsTypeStatus(String value)
    {
        this.value = value;
    }


    @Override
    public String toString()
    {
        return value;
    }


    public static AirSegmentsTypeStatus convert(String value)
    {
        // Matching is case-sensitive: "confirmed" finds nothing and yields null.
        int idx = Arrays.binarySearch(values, value);
        return idx >= 0 ? instances[idx] : null;
    }


    /**
     * Throws IllegalArgumentException for unknown values, where convert would return null.
     */
    public static AirSegmentsTypeStatus fromValue(String value)
    {
        AirSegmentsTypeStatus obj = convert(value);
        if (obj == null)
        {
            throw new IllegalArgumentException("AirSegmentsTypeStatus Value '" + value
                    + "' is not allowed");
        }
        return obj;
    }


    @Override
    public boolean equals(Object obj)
    {
        return (obj instanceof AirSegmentsTypeStatus) ? ((AirSegmentsTypeStatus) obj).value
                .equals(value) : false;
    }

	@Override
	public int hashCode()
	{
		return value.hashCode();
	}
}
