/*
 * Holds a trip's ID and description and maps them to and from XML with JiBX. The marshal method
 * writes two child elements, tripID then tripDescription. The unmarshal method reads them back in
 * the same order onto an instance that newinstance supplies, and the test method tells a caller
 * whether the parser is at either element.
 */
package net.evnelix.pns.pushmessages;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class TripInfo {
    private String tripID;

    public String getTripID() {
        return tripID;
    }

    public void setTripID(String tripID) {
        this.tripID = tripID;
    }

    public String getTripDescription() {
        return tripDescription;
    }

    public void setTripDescription(String tripDescription) {
        this.tripDescription = tripDescription;
    }

    private String tripDescription;
    /**
     * Names the binding factory class between bar delimiters; the JiBX runtime reads this string
     * to find the binding for this class.
     */
    public static final String JiBX_bindingList = "|net.evnelix.pns.pushmessages.JiBX_bindingFactory|";

    public static void JiBX_binding_marshal_1_0
     (TripInfo obj, MarshallingContext ictx)
        throws JiBXException {
        ictx.pushObject(obj);
        ictx.element(0, "tripID", obj.getTripID());
        ictx.element(0, "tripDescription", obj.getTripDescription());
        ictx.popObject();
    }
    
    public static TripInfo JiBX_binding_newinstance_1_0
     (TripInfo obj, UnmarshallingContext ictx) throws JiBXException {
        // Reuses an object when one is given, so unmarshalling can fill a caller's instance
        // instead of a new one.
        return (obj == null ? new TripInfo() : obj);
    }
    
    public static boolean JiBX_binding_test_1_0(UnmarshallingContext ictx)
        throws JiBXException {
        return ictx.isAt(null, "tripID") || ictx.isAt(null, "tripDescription");
    }
    
    public static TripInfo JiBX_binding_unmarshal_1_0
     (TripInfo obj, UnmarshallingContext ictx) throws JiBXException {
        // Registers the object with the context while its child elements are read; popObject below
        // must balance this push.
        ictx.pushTrackedObject(obj);
        obj.setTripID(ictx.parseElementText(null, "tripID"));
        obj.setTripDescription(ictx.parseElementText(null, "tripDescription"));
        ictx.popObject();
        
        return obj;
    }
    
}
