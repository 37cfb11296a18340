/*
 * Maps a confirmed incident, made of a published date and a message kept as plain strings, to and
 * from XML. Marshal writes each non-null value as a text element, publishedDate first. Unmarshal
 * reads them back in that order and leaves a field null when its element is absent.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class ConfirmedIncident {
	public static final java.lang.String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";
    
    private String publishedDate;
    private String message;

    public String getPublishedDate() {
		return publishedDate;
	}

	public void setPublishedDate(String publishedDate) {
		this.publishedDate = publishedDate;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

    public static void JiBX_fsBindings_marshal_1_0(ConfirmedIncident obj, MarshallingContext ictx) throws JiBXException {
        org.jibx.runtime.impl.MarshallingContext ctx = (org.jibx.runtime.impl.MarshallingContext)ictx;
        ctx.pushObject(obj);
        // process child elements of object
        if (obj.getPublishedDate() != null) {

            // The date is written exactly as stored; no date parsing or formatting happens in
            // either direction.
            ctx.element(0, "publishedDate", obj.getPublishedDate());
        }
        
        if (obj.getMessage() != null) {

            ctx.element(0, "message", obj.getMessage());
        }
        
        ctx.popObject();
    }
    
    /**
     * True when the parser sits at either child element.
     */
    public static boolean JiBX_fsBindings_test_1_0(UnmarshallingContext ictx) throws JiBXException {
        return ictx.isAt(null, "publishedDate" ) || 
        	ictx.isAt(null, "message" );
    }

    public static ConfirmedIncident JiBX_fsBindings_newinstance_1_0(ConfirmedIncident obj, UnmarshallingContext ictx) throws JiBXException {
        return obj != null ? obj : new ConfirmedIncident();
    }
    
    public static ConfirmedIncident JiBX_fsBindings_unmarshal_1_0(ConfirmedIncident obj, UnmarshallingContext ictx) throws JiBXException {
        org.jibx.runtime.impl.UnmarshallingContext ctx = (org.jibx.runtime.impl.UnmarshallingContext)ictx;
        ctx.pushTrackedObject(obj);

        // process child elements of object
        obj.setPublishedDate(ictx.parseElementText(null, "publishedDate",
                null));
        
        // Read after publishedDate to match the write order, because each lookup checks only the
        // element at the current position.
        obj.setMessage(ictx.parseElementText(null, "message",
                null));
        
        ctx.popObject();

        return (ConfirmedIncident)obj;
    }
}
