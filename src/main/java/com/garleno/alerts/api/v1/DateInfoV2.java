/*
 * Maps a date given as both local text and UTC text to and from XML. Each non-null value is
 * written, dateLocal then dateUtc, and both are read back in that order, with null for an absent
 * element. Neither value is parsed, so any format passes through unchanged.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class DateInfoV2 {

	
	public static final java.lang.String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";
    
    private String dateLocal;
    private String dateUtc;

    public String getDateLocal() {
		return dateLocal;
	}

	public void setDateLocal(String dateLocal) {
		this.dateLocal = dateLocal;
	}

	public String getDateUtc() {
		return dateUtc;
	}

	public void setDateUtc(String dateUtc) {
		this.dateUtc = dateUtc;
	}

    public static void JiBX_fsBindings_marshal_1_0(DateInfoV2 obj, MarshallingContext ictx) throws JiBXException {
        org.jibx.runtime.impl.MarshallingContext ctx = (org.jibx.runtime.impl.MarshallingContext)ictx;
        ctx.pushObject(obj);
        
        if (obj.getDateLocal() != null) {

            ctx.element(0, "dateLocal", obj.getDateLocal());
        }
        
        if (obj.getDateUtc() != null) {

            ctx.element(0, "dateUtc", obj.getDateUtc());
        }
        
        ctx.popObject();
    }
    
    /**
     * True at either child, so content carrying only dateUtc still matches.
     */
    public static boolean JiBX_fsBindings_test_1_0(UnmarshallingContext ictx) throws JiBXException {
        return ictx.isAt(null, "dateLocal" ) || 
        	ictx.isAt(null, "dateUtc" );
    }

    public static DateInfoV2 JiBX_fsBindings_newinstance_1_0(DateInfoV2 obj, UnmarshallingContext ictx) throws JiBXException {
        // Reuses a caller-supplied instance; otherwise a fresh one starts with both dates null.
        return obj != null ? obj : new DateInfoV2();
    }
    
    public static DateInfoV2 JiBX_fsBindings_unmarshal_1_0(DateInfoV2 obj, UnmarshallingContext ictx) throws JiBXException {
        org.jibx.runtime.impl.UnmarshallingContext ctx = (org.jibx.runtime.impl.UnmarshallingContext)ictx;
        ctx.pushTrackedObject(obj);

        // A dateLocal element that follows dateUtc is not matched by this step, since reading goes
        // strictly in write order.
        obj.setDateLocal(ictx.parseElementText(null, "dateLocal",
                null));
        
        obj.setDateUtc(ictx.parseElementText(null, "dateUtc",
                null));
        
        ctx.popObject();

        return (DateInfoV2)obj;
    }
}
