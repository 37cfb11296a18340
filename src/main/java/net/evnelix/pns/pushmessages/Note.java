/*
 * Holds a note's date, text and optional TripInfo, and maps them to and from XML through static
 * JiBX binding methods that Payload calls for the note choice. Marshalling writes date, then text,
 * then the nested TripInfo content. Unmarshalling reads them back in that same fixed order into a
 * new or reused Note.
 */
package net.evnelix.pns.pushmessages;

import java.util.Date;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.WhitespaceConversions;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Notification about travelers notes.
 */
public class Note {

    /// class fields ///

	public static final java.lang.String JiBX_bindingList = "|net.evnelix.pns.pushmessages.JiBX_bindingFactory|";

    /// instance fields ///

    private Date date;

    private String text;

    private TripInfo tripInfo;

    /// instance accessor methods ///

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public TripInfo getTripInfo() {
        return tripInfo;
    }

    public void setTripInfo(TripInfo tripInfo) {
        this.tripInfo = tripInfo;
    }

    /// binding methods ///

	public static void JiBX_binding_marshal_1_0(Note obj,
	        MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(obj);
		ctx.element(0, "date", Utility.serializeDateTime(obj.getDate())).element(
		        0, "text", obj.getText());
		// TripInfo is optional: a null trip writes nothing, and reading sets it back to null when
		// no TripInfo content follows the text element.
		TripInfo mreinf = obj.getTripInfo();
		if (mreinf != null) {
			TripInfo.JiBX_binding_marshal_1_0(mreinf, ctx);
		}

		ctx.popObject();
	}

	public static Note JiBX_binding_newinstance_1_0(Note existing, UnmarshallingContext ctx)
	        throws JiBXException {
		return existing == null ? new Note() : existing;
	}

	public static boolean JiBX_binding_test_1_0(UnmarshallingContext ctx)
	        throws JiBXException {
		// Reports whether the parser sits at the start of Note content. Because it also accepts a
		// TripInfo start, Payload must test for a booking before a note, as it does.
		return ctx.isAt(null, "date") || ctx.isAt(null, "text")
		        || TripInfo.JiBX_binding_test_1_0(ctx);
	}

	public static Note JiBX_binding_unmarshal_1_0(Note obj,
	        UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(obj);
		java.lang.String value = ctx.parseElementText(null, "date");
		// Trims surrounding whitespace so that a date padded with spaces or newlines in the XML
		// still parses as a dateTime.
		value = value == null ? null : WhitespaceConversions.trim(value);
		obj.setDate(value == null ? null : Utility.deserializeDateTime(value));
		obj.setText(ctx.parseElementText(null, "text"));
		obj.setTripInfo(TripInfo.JiBX_binding_test_1_0(ctx) ? TripInfo.JiBX_binding_unmarshal_1_0(TripInfo
		        .JiBX_binding_newinstance_1_0(obj.getTripInfo(), ctx), ctx)
		        : null);
		ctx.popObject();
		return obj;
	}
}
