/*
 * Fixed set of three ticketIssued values, built as a class with shared constants instead of a Java
 * enum. convert maps text to its constant or to null. fromValue does the same but throws on
 * unknown text, and toString gives the text back.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;
import java.util.Arrays;

public class AirSegmentsTypeTicketIssued implements Serializable
{

    private static final long serialVersionUID = -7841837987479127517L;

    public static final AirSegmentsTypeTicketIssued FALSE;
    public static final AirSegmentsTypeTicketIssued MAYBE;
    public static final AirSegmentsTypeTicketIssued TRUE;
    private final String value;
    /**
     * Must stay sorted and in the same order as instances, because convert binary-searches this
     * array and uses the found index into instances. For example, "maybe" is found at index 1 and
     * gives MAYBE. Matching is case-sensitive, so "True" gives null.
     */
    private static final String[] values =
            { "false", "maybe", "true" };
    private static final AirSegmentsTypeTicketIssued[] instances =
            { FALSE = new AirSegmentsTypeTicketIssued("false"),
              MAYBE = new AirSegmentsTypeTicketIssued("maybe"),
              TRUE = new AirSegmentsTypeTicketIssued("true") };


    private AirSegmentsTypeTicketIssued(String value)
    {
        this.value = value;
    }


    @Override
    public String toString()
    {
        return value;
    }


    public static AirSegmentsTypeTicketIssued convert(String value)
    {
        int idx = Arrays.binarySearch(values, value);
        return idx >= 0 ? instances[idx] : null;
    }


    public static AirSegmentsTypeTicketIssued fromValue(String value)
    {
        AirSegmentsTypeTicketIssued obj = convert(value);
        if (obj == null)
        {
            throw new IllegalArgumentException("AirSegmentsTypeTicketIssued Value '" + value
                    + "' is not allowed");
        }
        return obj;
    }


    @Override
    public boolean equals(Object obj)
    {
        // Compares by text rather than identity, so a deserialized copy, which Java creates as a
        // new object, still equals the constant; hashCode uses the same text to stay consistent.
        return (obj instanceof AirSegmentsTypeTicketIssued) ? ((AirSegmentsTypeTicketIssued) obj).value
                .equals(value) : false;
    }

	@Override
	public int hashCode()
	{
		return value.hashCode();
	}    
}
