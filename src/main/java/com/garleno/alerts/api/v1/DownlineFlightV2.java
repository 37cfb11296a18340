/*
 * Maps a downline flight, made of a nested arrival airport, an fsCode string and a numeric
 * flightId, to and from XML. Marshal writes the airport inside an arrivalAirport tag using
 * AirportV1's own methods, then the two text elements, skipping any null field. Unmarshal reads
 * the three in that order and sets null where an element is absent.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.WhitespaceConversions;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class DownlineFlightV2 {
	public static final java.lang.String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";

	private AirportV1 arrivalAirport;
	private String fsCode;
	/**
	 * A Long, so identifiers beyond int range, e.g. 3000000000, are kept; null means there is no
	 * flightId element.
	 */
	private Long flightId;
	
	public AirportV1 getArrivalAirport() {
		return arrivalAirport;
	}

	public void setArrivalAirport(AirportV1 arrivalAirport) {
		this.arrivalAirport = arrivalAirport;
	}

	public String getFsCode() {
		return fsCode;
	}

	public void setFsCode(String fsCode) {
		this.fsCode = fsCode;
	}

	public Long getFlightId() {
		return flightId;
	}

	public void setFlightId(Long flightId) {
		this.flightId = flightId;
	}

	
   public static void JiBX_fsBindings_marshal_1_0(DownlineFlightV2 obj, MarshallingContext ictx) throws JiBXException {
        org.jibx.runtime.impl.MarshallingContext ctx = (org.jibx.runtime.impl.MarshallingContext)ictx;
        ctx.pushObject(obj);
        
        if (obj.getArrivalAirport() != null) {
   		 	AirportV1 val = (AirportV1)obj.getArrivalAirport();
            ctx.startTag(0, "arrivalAirport");
    		AirportV1.JiBX_fsBindings_marshal_1_0(val, ctx);
            ctx.endTag(0, "arrivalAirport");
        }

        if (obj.getFsCode() != null) {

            ctx.element(0, "fsCode", obj.getFsCode());
        }
        
        if (obj.getFlightId() != null) {

            // Written as decimal text by toString and read back by Long.valueOf after trimming.
            ctx.element(0, "flightId", obj.getFlightId().toString());
        }
        
        ctx.popObject();
    }
    
    public static boolean JiBX_fsBindings_test_1_0(UnmarshallingContext ictx) throws JiBXException {
        return ictx.isAt(null, "arrivalAirport") ||
        	ictx.isAt(null, "fsCode" ) ||
        	ictx.isAt(null, "flightId" );
    }

    public static DownlineFlightV2 JiBX_fsBindings_newinstance_1_0(DownlineFlightV2 obj, UnmarshallingContext ictx) throws JiBXException {
        return obj != null ? obj : new DownlineFlightV2();
    }
    
    public static DownlineFlightV2 JiBX_fsBindings_unmarshal_1_0(DownlineFlightV2 obj, UnmarshallingContext ictx) throws JiBXException {
        org.jibx.runtime.impl.UnmarshallingContext ctx = (org.jibx.runtime.impl.UnmarshallingContext)ictx;
        ctx.pushTrackedObject(obj);

        // process child elements of object
        if (ctx.isAt(null, "arrivalAirport")) {
      	   ctx.parsePastStartTag(null, "arrivalAirport");
           // Fills an existing arrivalAirport in place when the instance is reused; otherwise
           // AirportV1 supplies a new one.
           obj.setArrivalAirport(AirportV1.JiBX_fsBindings_unmarshal_1_0(AirportV1.JiBX_fsBindings_newinstance_1_0((AirportV1)obj.getArrivalAirport(),ctx),ctx));
           ctx.parsePastCurrentEndTag(null, "arrivalAirport");
       } else {
           // Clears a stale airport on a reused instance when the element is missing.
           obj.setArrivalAirport((AirportV1)null);
       }

        obj.setFsCode(ictx.parseElementText(null, "fsCode",
                null));
        
        String flightId = WhitespaceConversions.trim(ictx.parseElementText(null, "flightId", null));
        // Trimmed text such as " 42 " parses to 42; non-numeric or empty text makes Long.valueOf
        // throw NumberFormatException rather than a JiBX error.
        obj.setFlightId(flightId == null ? null : Long.valueOf(flightId));
        
        ctx.popObject();

        return (DownlineFlightV2)obj;
    }
}
