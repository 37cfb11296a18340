/*
 * Maps one codeshare record to and from XML: an optional nested carrier airline followed by three
 * optional text elements, fsCode, flightNumber and relationship. Marshal writes only the non-null
 * fields. Unmarshal reads the same four elements in the same fixed order and sets a field to null
 * when its element is not at the current position. The carrier is handled by AirlineV1's own
 * marshal and unmarshal methods inside a carrier wrapper tag.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class CodeshareV2 {
	public static final java.lang.String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";
    
    private AirlineV1 carrier;
    
    public AirlineV1 getCarrier() {
		return carrier;
	}

	public void setCarrier(AirlineV1 carrier) {
		this.carrier = carrier;
	}

	public String getFsCode() {
		return fsCode;
	}

	public void setFsCode(String fsCode) {
		this.fsCode = fsCode;
	}

	public String getFlightNumber() {
		return flightNumber;
	}

	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}

	public String getRelationship() {
		return relationship;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	private String fsCode;
    private String flightNumber;
    private String relationship;


    public static void JiBX_fsBindings_marshal_1_0(CodeshareV2 obj, MarshallingContext ictx) throws JiBXException {
        org.jibx.runtime.impl.MarshallingContext ctx = (org.jibx.runtime.impl.MarshallingContext)ictx;
        ctx.pushObject(obj);
        // process child elements of object
        
        if (obj.getCarrier() != null) {
       	 	AirlineV1 airlinesVal = (AirlineV1)obj.getCarrier();
            // The wrapper tag is written here, and AirlineV1's marshal writes only the content
            // inside it.
            ctx.startTag(0, "carrier");
        	AirlineV1.JiBX_fsBindings_marshal_1_0(airlinesVal, ctx);
            ctx.endTag(0, "carrier");
        }
        
       
        
        if (obj.getFsCode() != null) {

            ctx.element(0, "fsCode", obj.getFsCode());
        }
        
        if (obj.getFlightNumber() != null) {

            ctx.element(0, "flightNumber", obj.getFlightNumber());
        }
       
        if (obj.getRelationship() != null) {

            ctx.element(0, "relationship", obj.getRelationship());
        }
        
        
        ctx.popObject();
    }
    
    /**
     * True when the parser sits at any of the four children, so an element carrying only a
     * relationship still counts as a codeshare.
     */
    public static boolean JiBX_fsBindings_test_1_0(UnmarshallingContext ictx) throws JiBXException {
        return ictx.isAt(null, "carrier") ||
        	ictx.isAt(null, "fsCode") ||
        	ictx.isAt(null, "flightNumber") ||
        	ictx.isAt(null, "relationship" );
    }

    public static CodeshareV2 JiBX_fsBindings_newinstance_1_0(CodeshareV2 obj, UnmarshallingContext ictx) throws JiBXException {
        return obj != null ? obj : new CodeshareV2();
    }
    
    public static CodeshareV2 JiBX_fsBindings_unmarshal_1_0(CodeshareV2 obj, UnmarshallingContext ictx) throws JiBXException {
        org.jibx.runtime.impl.UnmarshallingContext ctx = (org.jibx.runtime.impl.UnmarshallingContext)ictx;
        ctx.pushTrackedObject(obj);

        // process child elements of object
        if (ctx.isAt(null, "carrier")) {
     	   ctx.parsePastStartTag(null, "carrier");
            // On a reused instance, an existing carrier is filled in place through newinstance
            // instead of being replaced.
            obj.setCarrier(AirlineV1.JiBX_fsBindings_unmarshal_1_0(AirlineV1.JiBX_fsBindings_newinstance_1_0((AirlineV1)obj.getCarrier(),ctx),ctx));
            ctx.parsePastCurrentEndTag(null, "carrier");
        } else {
            obj.setCarrier((AirlineV1)null);
        }
        
        // Each call returns the element's text when the parser is at that name and the null
        // default otherwise. The order fsCode, flightNumber, relationship must match the write
        // order, since each check sees only the current element.
        obj.setFsCode(ictx.parseElementText(null, "fsCode", null));

        obj.setFlightNumber(ictx.parseElementText(null, "flightNumber", null));
        
        obj.setRelationship(ictx.parseElementText(null, "relationship", null));
       
        ctx.popObject();

        return (CodeshareV2)obj;
    }
}
