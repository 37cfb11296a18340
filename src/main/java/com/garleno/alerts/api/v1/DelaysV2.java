/*
 * Carries four optional delay counts in minutes, for departure gate, departure runway, arrival
 * gate and arrival runway, and maps them to and from XML. Marshal writes each non-null Integer as
 * decimal text. Unmarshal reads the four elements in the same order, trims the text and parses it
 * back with Integer.valueOf. An absent element gives a null field, which is distinct from a zero
 * delay.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.WhitespaceConversions;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class DelaysV2 {
	public static final java.lang.String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";

	/**
	 * Boxed, so a missing delay can be null, separate from a delay of 0.
	 */
	private Integer departureGateDelayMinutes;
    private Integer departureRunwayDelayMinutes;
    private Integer arrivalGateDelayMinutes;
    private Integer arrivalRunwayDelayMinutes;
    
    public Integer getDepartureGateDelayMinutes() {
		return departureGateDelayMinutes;
	}

	public void setDepartureGateDelayMinutes(Integer departureGateDelayMinutes) {
		this.departureGateDelayMinutes = departureGateDelayMinutes;
	}

	public Integer getDepartureRunwayDelayMinutes() {
		return departureRunwayDelayMinutes;
	}

	public void setDepartureRunwayDelayMinutes(Integer departureRunwayDelayMinutes) {
		this.departureRunwayDelayMinutes = departureRunwayDelayMinutes;
	}

	public Integer getArrivalGateDelayMinutes() {
		return arrivalGateDelayMinutes;
	}

	public void setArrivalGateDelayMinutes(Integer arrivalGateDelayMinutes) {
		this.arrivalGateDelayMinutes = arrivalGateDelayMinutes;
	}

	public Integer getArrivalRunwayDelayMinutes() {
		return arrivalRunwayDelayMinutes;
	}

	public void setArrivalRunwayDelayMinutes(Integer arrivalRunwayDelayMinutes) {
		this.arrivalRunwayDelayMinutes = arrivalRunwayDelayMinutes;
	}


    public static void JiBX_fsBindings_marshal_1_0(DelaysV2 obj, MarshallingContext ictx) throws JiBXException {
        org.jibx.runtime.impl.MarshallingContext ctx = (org.jibx.runtime.impl.MarshallingContext)ictx;
        ctx.pushObject(obj);
        if (obj.getDepartureGateDelayMinutes() != null) {

            // toString gives plain decimal text: 15 becomes "15" and -3 becomes "-3", and
            // Integer.valueOf reads both back unchanged.
            ctx.element(0, "departureGateDelayMinutes", obj.getDepartureGateDelayMinutes().toString());
        }
        
        if (obj.getDepartureRunwayDelayMinutes() != null) {

            ctx.element(0, "departureRunwayDelayMinutes", obj.getDepartureRunwayDelayMinutes().toString());
        }
        
        if (obj.getArrivalGateDelayMinutes() != null) {

            ctx.element(0, "arrivalGateDelayMinutes", obj.getArrivalGateDelayMinutes().toString());
        }
        
        if (obj.getArrivalRunwayDelayMinutes() != null) {

            ctx.element(0, "arrivalRunwayDelayMinutes", obj.getArrivalRunwayDelayMinutes().toString());
        }
        
        ctx.popObject();
    }
    
    /**
     * True at any of the four children, so a delays block with only arrival figures still matches.
     */
    public static boolean JiBX_fsBindings_test_1_0(UnmarshallingContext ictx) throws JiBXException {
        return ictx.isAt(null, "departureGateDelayMinutes") ||
        	ictx.isAt(null, "departureRunwayDelayMinutes" ) ||
        	ictx.isAt(null, "arrivalGateDelayMinutes" ) ||
        	ictx.isAt(null, "arrivalRunwayDelayMinutes" );
    }

    public static DelaysV2 JiBX_fsBindings_newinstance_1_0(DelaysV2 obj, UnmarshallingContext ictx) throws JiBXException {
        // Reuses a passed instance; on a fresh one all four delays start null.
        return obj != null ? obj : new DelaysV2();
    }
    
    public static DelaysV2 JiBX_fsBindings_unmarshal_1_0(DelaysV2 obj, UnmarshallingContext ictx) throws JiBXException {
        org.jibx.runtime.impl.UnmarshallingContext ctx = (org.jibx.runtime.impl.UnmarshallingContext)ictx;
        ctx.pushTrackedObject(obj);

        // process child elements of object
        String departureGateDelayMinutes = WhitespaceConversions.trim(ictx.parseElementText(null, "departureGateDelayMinutes", null));
        // The trim lets padded text parse, e.g. " 15 " becomes "15" and then 15. Text that is not
        // a whole number in int range, including an empty element, makes Integer.valueOf throw
        // NumberFormatException rather than JiBXException.
        obj.setDepartureGateDelayMinutes(departureGateDelayMinutes == null ? null : Integer.valueOf(departureGateDelayMinutes));
        
        // Same trim-and-parse pattern; the four reads keep the marshal order because each lookup
        // sees only the current element.
        String departureRunwayDelayMinutes = WhitespaceConversions.trim(ictx.parseElementText(null, "departureRunwayDelayMinutes", null));
        obj.setDepartureRunwayDelayMinutes(departureRunwayDelayMinutes == null ? null : Integer.valueOf(departureRunwayDelayMinutes));

        String arrivalGateDelayMinutes = WhitespaceConversions.trim(ictx.parseElementText(null, "arrivalGateDelayMinutes", null));
        obj.setArrivalGateDelayMinutes(arrivalGateDelayMinutes == null ? null : Integer.valueOf(arrivalGateDelayMinutes));
        
        String arrivalRunwayDelayMinutes = WhitespaceConversions.trim(ictx.parseElementText(null, "arrivalRunwayDelayMinutes", null));
        obj.setArrivalRunwayDelayMinutes(arrivalRunwayDelayMinutes == null ? null : Integer.valueOf(arrivalRunwayDelayMinutes));
        
        ctx.popObject();

        return (DelaysV2)obj;
    }
}
