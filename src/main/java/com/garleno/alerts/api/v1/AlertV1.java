package com.garleno.alerts.api.v1;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Alert data bound to XML through JiBX; the static JiBX_fsBindings methods fix element order and
 * presence, so fields here and the binding must change together.
 */
public class AlertV1 implements IUnmarshallable, IMarshallable {
    private RuleEventV1 event;

    private String dataSource;

    private String dateTimeRecorded;

    private AlertRuleV1 rule;

    private FlightStatusV2 flightStatus;

    public static final String JiBX_bindingList =
            "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";

    public RuleEventV1 getEvent() {
        return event;
    }

    public void setEvent(RuleEventV1 event) {
        this.event = event;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getDateTimeRecorded() {
        return dateTimeRecorded;
    }

    public void setDateTimeRecorded(String dateTimeRecorded) {
        this.dateTimeRecorded = dateTimeRecorded;
    }

    public AlertRuleV1 getRule() {
        return rule;
    }

    public void setRule(AlertRuleV1 rule) {
        this.rule = rule;
    }

    public FlightStatusV2 getFlightStatus() {
        return flightStatus;
    }

    public void setFlightStatus(FlightStatusV2 flightStatus) {
        this.flightStatus = flightStatus;
    }

    /**
     * Marshal the contents of an object into XML content according to marshalling directives
     * already determined.
     * 
     * @param obj object to be marshaled
     * @param ictx marshalling context
     * @throws JiBXException on error while marshalling
     */
    public static void JiBX_fsBindings_marshal_1_1(AlertV1 obj, MarshallingContext ictx)
            throws JiBXException {
        // Pushing the object lets nested marshallers see the enclosing alert; every exit path must
        // pop it again.
        ictx.pushObject(obj);

        MarshallingContext ibck0 = ictx.startTag(0, "event");
        // Called with no null check, so event must be set before marshalling this alert.
        RuleEventV1.JiBX_fsBindings_marshal_1_1(obj.getEvent(), ictx);
        ibck0.endTag(0, "event");

        // Both elements are written even when the value is null, unlike the optional fields in
        // ApiResponseError.
        ictx.element(0, "dataSource", obj.getDataSource())
                .element(0, "dateTimeRecorded", obj.getDateTimeRecorded());

        MarshallingContext ibck1 = ictx.startTag(0, "rule");
        AlertRuleV1.JiBX_fsBindings_marshal_1_0(obj.getRule(), ictx);
        ibck1.endTag(0, "rule");

        FlightStatusV2 status = obj.getFlightStatus();

        // Flight status is looked up by class name instead of called directly, so whatever
        // marshaller is registered for that name decides its element.
        ictx.getMarshaller("com.garleno.alerts.api.v1.FlightStatusV2").marshal(status, ictx);

        ictx.popObject();
    }

    /**
     * Construct an instance of the mapped class.
     * 
     * @param obj object of class
     * @param ictx unmarshalling context
     * @return object of class
     * @throws JiBXException on error while constructing instance
     */
    public static AlertV1 JiBX_fsBindings_newinstance_1_0(AlertV1 obj, UnmarshallingContext ictx)
            throws JiBXException {
        // Reuses a caller-supplied instance so unmarshalling into an existing object fills it in
        // place.
        return (obj == null) ? new AlertV1() : obj;
    }

    /**
     * Test for presence of content corresponding to an object mapping. This should perform the
     * decision process for type-based unmarshalling, but should not check for possible array
     * objects that may correspond on parsing to the same element names.
     * 
     * @param ictx unmarshalling context
     * @return <code>true</code> if object is present, <code>false</code> if not
     * @throws JiBXException on error while checking for instance
     */
    public static boolean JiBX_fsBindings_test_1_0(UnmarshallingContext ictx) throws JiBXException {
        // The alert counts as present when any of its child elements is next, including whatever
        // the flight status unmarshaller accepts.
        return ictx
                .isAt(null, "event")
                || ictx.isAt(null, "dataSource") || ictx.isAt(null, "dateTimeRecorded")
                || ictx.isAt(null, "rule")

                || ictx.getUnmarshaller("com.garleno.alerts.api.v1.FlightStatusV2").isPresent(ictx);
    }

    /**
     * Unmarshal the content of an object from XML content according to un-marshalling directives
     * already determined.
     * 
     * @param obj object to be unmarshaled
     * @param ictx unmarshalling context
     * @return object that was unmarshaled
     * @throws JiBXException on error while unmarshalling
     */
    public static AlertV1 JiBX_fsBindings_unmarshal_1_1(AlertV1 obj, UnmarshallingContext ictx)
            throws JiBXException {
        ictx.pushTrackedObject(obj);

        // Elements must arrive in the same order they are marshalled; parsing is sequential and
        // fails on a different order.
        ictx.parsePastStartTag(null, "event");
        // The existing event is passed in so a preset instance is filled rather than replaced.
        obj.setEvent(RuleEventV1.JiBX_fsBindings_unmarshal_1_1(
                RuleEventV1.JiBX_fsBindings_newinstance_1_0(obj.getEvent(), ictx), ictx));

        ictx.parsePastCurrentEndTag(null, "event");

        obj.setDataSource(ictx.parseElementText(null, "dataSource"));

        obj.setDateTimeRecorded(ictx.parseElementText(null, "dateTimeRecorded"));

        ictx.parsePastStartTag(null, "rule");
        obj.setRule(AlertRuleV1.JiBX_fsBindings_unmarshal_1_0(
                AlertRuleV1.JiBX_fsBindings_newinstance_1_0(obj.getRule(), ictx), ictx));

        ictx.parsePastCurrentEndTag(null, "rule");

        FlightStatusV2 status = obj.getFlightStatus();

        // The current status goes to the registered unmarshaller, which may fill it or build a new
        // one.
        obj.setFlightStatus((FlightStatusV2) ictx
                .getUnmarshaller("com.garleno.alerts.api.v1.FlightStatusV2").unmarshal(status, ictx));

        // Balances pushTrackedObject above.
        ictx.popObject();
        return obj;
    }

    @Override
    public String JiBX_getName() {
        return "com.garleno.alerts.api.v1.AlertV1";
    }

    @Override
    public String JiBX_className() {
        return "com.garleno.alerts.api.v1.AlertV1";
    }

    /*
     * (non-Javadoc)
     * @see org.jibx.runtime.IMarshallable#marshal(org.jibx.runtime.IMarshallingContext)
     */
    @Override
    public void marshal(IMarshallingContext arg0) throws JiBXException {
        // Goes through the marshaller registered under this class name, which may differ from the
        // static method.
        arg0.getMarshaller("com.garleno.alerts.api.v1.AlertV1").marshal(this, arg0);
    }

    /*
     * (non-Javadoc)
     * @see org.jibx.runtime.IUnmarshallable#unmarshal(org.jibx.runtime.IUnmarshallingContext)
     */
    @Override
    public void unmarshal(IUnmarshallingContext arg0) throws JiBXException {
        arg0.getUnmarshaller("com.garleno.alerts.api.v1.AlertV1").unmarshal(this, arg0);
    }
}
