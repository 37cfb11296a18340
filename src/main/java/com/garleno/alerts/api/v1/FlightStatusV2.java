/*
 * Holds one flight's status record and converts it to and from XML through the JiBX runtime.
 * Getters and setters carry the data. Static marshal, newinstance, test and unmarshal methods walk
 * the child elements in one fixed order, and hand each nested object to the same-named static
 * methods of its own type. Marshalling skips null optional parts, while unmarshalling reads the
 * same sequence back, sets absent optional parts to null and stops with an exception when a
 * required element is missing. The nested Codeshares, FlightStatusUpdates and IrregularOperations
 * classes wrap lists whose items JiBX_fsBindingsMungeAdapter reads and writes.
 */
package com.garleno.alerts.api.v1;

import java.util.ArrayList;
import java.util.List;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.WhitespaceConversions;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Mutable bean whose fields map one to one onto the XML child elements handled below. Implementing
 * IUnmarshallable and IMarshallable lets a JiBX context drive an instance through the instance
 * marshal and unmarshal methods at the end of the class.
 */
public class FlightStatusV2 implements IUnmarshallable, IMarshallable {
    /**
     * The JiBX runtime reads this static field to find the binding factory class named between the
     * bars. If that factory class is renamed or moved, this string must change with it, or the
     * binding cannot be located.
     */
    public static final String JiBX_bindingList =
            "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";
    /**
     * A primitive, so it has no null state and is always written. An id that was never set
     * marshals as the text 0.
     */
    private long flightId;
    /**
     * Each airline or airport object field is paired with a matching FsCode string field. The two
     * halves are optional and handled independently, so the XML may carry either one, both or
     * neither.
     */
    private AirlineV1 carrier;
    private String carrierFsCode;
    private String flightNumber;
    private AirportV1 departureAirport;
    private String departureAirportFsCode;
    private AirportV1 arrivalAirport;
    private String arrivalAirportFsCode;
    private AirportV1 divertedAirport;
    private String divertedAirportFsCode;
    /**
     * Both date fields are written without a null check and read back as required elements. A
     * record that will be marshalled or parsed therefore always needs both dates.
     */
    private DateInfoV2 departureDate;
    private DateInfoV2 arrivalDate;
    /**
     * Read and written as a required plain-text element, like flightNumber.
     */
    private String status;
    private ScheduleDataV2 schedule;
    /**
     * Required on both paths, like the two dates, and placed between schedule and codeshares in
     * the element order.
     */
    private OperationalTimesV2 operationalTimes;
    /**
     * A wrapper object rather than a bare list, so the XML has a codeshares element around the
     * items. The nested Codeshares class below reads and writes them.
     */
    private Codeshares codeshares;
    private DelaysV2 delays;
    private FlightDurationsV2 flightDurations;
    private AirportResourcesV2 airportResources;
    private FlightEquipmentV2 flightEquipment;
    private FlightStatusUpdates flightStatusUpdates;
    private IrregularOperations irregularOperations;
    private AirlineV1 operatingCarrier;
    private String operatingCarrierFsCode;
    private AirlineV1 primaryCarrier;
    private String primaryCarrierFsCode;
    /**
     * The last element in the sequence. New elements appended after it must be added at the same
     * position in marshal, unmarshal and the test method.
     */
    private ConfirmedIncident confirmedIncident;


    public long getFlightId() {
        return flightId;
    }

    /**
     * Zero is a legal value and marshals as 0. Nothing marks the id as unset.
     */
    public void setFlightId(long flightId) {
        this.flightId = flightId;
    }

    public AirlineV1 getCarrier() {
        return carrier;
    }

    /**
     * Passing null makes the marshal method leave out the carrier element entirely. On read, a
     * missing carrier element sets this back to null.
     */
    public void setCarrier(AirlineV1 carrier) {
        this.carrier = carrier;
    }

    public String getCarrierFsCode() {
        return carrierFsCode;
    }

    public void setCarrierFsCode(String carrierFsCode) {
        this.carrierFsCode = carrierFsCode;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public AirportV1 getDepartureAirport() {
        return departureAirport;
    }

    public void setDepartureAirport(AirportV1 departureAirport) {
        this.departureAirport = departureAirport;
    }

    public String getDepartureAirportFsCode() {
        return departureAirportFsCode;
    }

    public void setDepartureAirportFsCode(String departureAirportFsCode) {
        this.departureAirportFsCode = departureAirportFsCode;
    }

    public AirportV1 getArrivalAirport() {
        return arrivalAirport;
    }

    public void setArrivalAirport(AirportV1 arrivalAirport) {
        this.arrivalAirport = arrivalAirport;
    }

    public String getArrivalAirportFsCode() {
        return arrivalAirportFsCode;
    }

    public void setArrivalAirportFsCode(String arrivalAirportFsCode) {
        this.arrivalAirportFsCode = arrivalAirportFsCode;
    }

    public AirportV1 getDivertedAirport() {
        return divertedAirport;
    }

    public void setDivertedAirport(AirportV1 divertedAirport) {
        this.divertedAirport = divertedAirport;
    }

    public String getDivertedAirportFsCode() {
        return divertedAirportFsCode;
    }

    public void setDivertedAirportFsCode(String divertedAirportFsCode) {
        this.divertedAirportFsCode = divertedAirportFsCode;
    }

    public DateInfoV2 getDepartureDate() {
        return departureDate;
    }

    /**
     * The marshal method writes a departureDate block for this value whether or not it is null, so
     * set it before writing a record.
     */
    public void setDepartureDate(DateInfoV2 departureDate) {
        this.departureDate = departureDate;
    }

    public DateInfoV2 getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(DateInfoV2 arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ScheduleDataV2 getSchedule() {
        return schedule;
    }

    /**
     * A null schedule is left out on write and comes back as null on read, because schedule is
     * optional in both directions.
     */
    public void setSchedule(ScheduleDataV2 schedule) {
        this.schedule = schedule;
    }

    public OperationalTimesV2 getOperationalTimes() {
        return operationalTimes;
    }

    /**
     * Like the dates, operationalTimes is wrapped and passed to its own marshaller with no null
     * check. Give it a value before marshalling.
     */
    public void setOperationalTimes(OperationalTimesV2 operationalTimes) {
        this.operationalTimes = operationalTimes;
    }

    public Codeshares getCodeshares() {
        return codeshares;
    }

    public void setCodeshares(Codeshares codeshares) {
        this.codeshares = codeshares;
    }

    public DelaysV2 getDelays() {
        return delays;
    }

    public void setDelays(DelaysV2 delays) {
        this.delays = delays;
    }

    public FlightDurationsV2 getFlightDurations() {
        return flightDurations;
    }

    public void setFlightDurations(FlightDurationsV2 flightDurations) {
        this.flightDurations = flightDurations;
    }

    public AirportResourcesV2 getAirportResources() {
        return airportResources;
    }

    public void setAirportResources(AirportResourcesV2 airportResources) {
        this.airportResources = airportResources;
    }

    public FlightEquipmentV2 getFlightEquipment() {
        return flightEquipment;
    }

    public void setFlightEquipment(FlightEquipmentV2 flightEquipment) {
        this.flightEquipment = flightEquipment;
    }

    public FlightStatusUpdates getFlightStatusUpdates() {
        return flightStatusUpdates;
    }

    public void setFlightStatusUpdates(FlightStatusUpdates flightStatusUpdates) {
        this.flightStatusUpdates = flightStatusUpdates;
    }

    public IrregularOperations getIrregularOperations() {
        return irregularOperations;
    }

    public void setIrregularOperations(IrregularOperations irregularOperations) {
        this.irregularOperations = irregularOperations;
    }

    public AirlineV1 getOperatingCarrier() {
        return operatingCarrier;
    }

    public void setOperatingCarrier(AirlineV1 operatingCarrier) {
        this.operatingCarrier = operatingCarrier;
    }

    public String getOperatingCarrierFsCode() {
        return operatingCarrierFsCode;
    }

    public void setOperatingCarrierFsCode(String operatingCarrierFsCode) {
        this.operatingCarrierFsCode = operatingCarrierFsCode;
    }

    public AirlineV1 getPrimaryCarrier() {
        return primaryCarrier;
    }

    public void setPrimaryCarrier(AirlineV1 primaryCarrier) {
        this.primaryCarrier = primaryCarrier;
    }

    public String getPrimaryCarrierFsCode() {
        return primaryCarrierFsCode;
    }

    /**
     * A null code produces no primaryCarrierFsCode element on write. A missing element reads back
     * as null.
     */
    public void setPrimaryCarrierFsCode(String primaryCarrierFsCode) {
        this.primaryCarrierFsCode = primaryCarrierFsCode;
    }

    public ConfirmedIncident getConfirmedIncident() {
        return confirmedIncident;
    }

    public void setConfirmedIncident(ConfirmedIncident confirmedIncident) {
        this.confirmedIncident = confirmedIncident;
    }

    /**
     * Writes only this record's children to ctx; the caller must already have opened the enclosing
     * tag, just as this method opens tags around its own nested objects. The order here must match
     * the read order in the unmarshal method. flightId, flightNumber, both dates, status and
     * operationalTimes are always written, and every other part is skipped when null.
     */
    public static void JiBX_fsBindings_marshal_1_0(FlightStatusV2 flightStatus, MarshallingContext ctx) throws JiBXException {
        // Puts the record on the context's object stack for the length of the write. The popObject
        // call at the end must run to keep that stack balanced.
        ctx.pushObject(flightStatus);
        // Turns the long into decimal text, so an id of 1234 becomes the element text 1234. The
        // returned context is kept in textContext and used for the later plain-text elements.
        MarshallingContext textContext = ctx.element(0, "flightId", Utility.serializeLong(flightStatus.getFlightId()));
        // One AirlineV1 variable is reused for carrier, operatingCarrier and primaryCarrier.
        AirlineV1 airline;
        // Every nested object follows one pattern: open its wrapper tag, let the nested type write
        // its children inside it, then close the same tag name.
        if (flightStatus.getCarrier() != null) {
            airline = flightStatus.getCarrier();
            ctx.startTag(0, "carrier");
            AirlineV1.JiBX_fsBindings_marshal_1_0(airline, ctx);
            ctx.endTag(0, "carrier");
        }

        // A code is written only when it is non-null, so a null code leaves no empty element in
        // the output.
        if (flightStatus.getCarrierFsCode() != null) {
            textContext = textContext.element(0, "carrierFsCode", flightStatus.getCarrierFsCode());
        }

        // Written without a null check, which matches the required read of flightNumber in the
        // unmarshal method.
        textContext = textContext.element(0, "flightNumber", flightStatus.getFlightNumber());
        AirportV1 departureAirport;
        if (flightStatus.getDepartureAirport() != null) {
            departureAirport = flightStatus.getDepartureAirport();
            ctx.startTag(0, "departureAirport");
            AirportV1.JiBX_fsBindings_marshal_1_0(departureAirport, ctx);
            ctx.endTag(0, "departureAirport");
        }

        if (flightStatus.getDepartureAirportFsCode() != null) {
            textContext = textContext.element(0, "departureAirportFsCode", flightStatus.getDepartureAirportFsCode());
        }

        AirportV1 arrivalAirport;
        if (flightStatus.getArrivalAirport() != null) {
            arrivalAirport = flightStatus.getArrivalAirport();
            ctx.startTag(0, "arrivalAirport");
            AirportV1.JiBX_fsBindings_marshal_1_0(arrivalAirport, ctx);
            ctx.endTag(0, "arrivalAirport");
        }

        if (flightStatus.getArrivalAirportFsCode() != null) {
            textContext = textContext.element(0, "arrivalAirportFsCode", flightStatus.getArrivalAirportFsCode());
        }

        AirportV1 divertedAirport;
        if (flightStatus.getDivertedAirport() != null) {
            divertedAirport = flightStatus.getDivertedAirport();
            ctx.startTag(0, "divertedAirport");
            AirportV1.JiBX_fsBindings_marshal_1_0(divertedAirport, ctx);
            ctx.endTag(0, "divertedAirport");
        }

        if (flightStatus.getDivertedAirportFsCode() != null) {
            textContext = textContext.element(0, "divertedAirportFsCode", flightStatus.getDivertedAirportFsCode());
        }

        // Both date blocks are written unconditionally. Each is closed through the context that
        // its startTag call returned.
        MarshallingContext tagContext = ctx.startTag(0, "departureDate");
        // DateInfoV2 writes the date's own children between the departureDate tags, in the same
        // way the airport and airline types do above.
        DateInfoV2.JiBX_fsBindings_marshal_1_0(flightStatus.getDepartureDate(), ctx);
        tagContext.endTag(0, "departureDate");
        tagContext = ctx.startTag(0, "arrivalDate");
        DateInfoV2.JiBX_fsBindings_marshal_1_0(flightStatus.getArrivalDate(), ctx);
        tagContext.endTag(0, "arrivalDate");
        // status sits between arrivalDate and the optional schedule, which is the exact place the
        // unmarshal method looks for it.
        textContext = textContext.element(0, "status", flightStatus.getStatus());
        if (flightStatus.getSchedule() != null) {
            ScheduleDataV2 schedule = flightStatus.getSchedule();
            ctx.startTag(0, "schedule");
            ScheduleDataV2.JiBX_fsBindings_marshal_1_0(schedule, ctx);
            ctx.endTag(0, "schedule");
        }

        // No null check, matching the required parsePastStartTag for operationalTimes on the read
        // side.
        tagContext = ctx.startTag(0, "operationalTimes");
        OperationalTimesV2.JiBX_fsBindings_marshal_1_0(flightStatus.getOperationalTimes(), ctx);
        tagContext.endTag(0, "operationalTimes");
        // From here on, every object field except operationalTimes is an optional block, written
        // only when its getter returns non-null.
        Codeshares codeshares;
        if (flightStatus.getCodeshares() != null) {
            codeshares = flightStatus.getCodeshares();
            ctx.startTag(0, "codeshares");
            Codeshares.JiBX_fsBindings_marshal_1_0(codeshares, ctx);
            ctx.endTag(0, "codeshares");
        }

        DelaysV2 delays;
        if (flightStatus.getDelays() != null) {
            delays = flightStatus.getDelays();
            ctx.startTag(0, "delays");
            DelaysV2.JiBX_fsBindings_marshal_1_0(delays, ctx);
            ctx.endTag(0, "delays");
        }

        FlightDurationsV2 flightDurations;
        if (flightStatus.getFlightDurations() != null) {
            flightDurations = flightStatus.getFlightDurations();
            ctx.startTag(0, "flightDurations");
            FlightDurationsV2.JiBX_fsBindings_marshal_1_0(flightDurations, ctx);
            ctx.endTag(0, "flightDurations");
        }

        AirportResourcesV2 airportResources;
        if (flightStatus.getAirportResources() != null) {
            airportResources = flightStatus.getAirportResources();
            ctx.startTag(0, "airportResources");
            AirportResourcesV2.JiBX_fsBindings_marshal_1_0(airportResources, ctx);
            ctx.endTag(0, "airportResources");
        }

        FlightEquipmentV2 flightEquipment;
        if (flightStatus.getFlightEquipment() != null) {
            flightEquipment = flightStatus.getFlightEquipment();
            ctx.startTag(0, "flightEquipment");
            FlightEquipmentV2.JiBX_fsBindings_marshal_1_0(flightEquipment, ctx);
            ctx.endTag(0, "flightEquipment");
        }

        FlightStatusUpdates flightStatusUpdates;
        if (flightStatus.getFlightStatusUpdates() != null) {
            flightStatusUpdates = flightStatus.getFlightStatusUpdates();
            ctx.startTag(0, "flightStatusUpdates");
            FlightStatusUpdates.JiBX_fsBindings_marshal_1_0(flightStatusUpdates, ctx);
            ctx.endTag(0, "flightStatusUpdates");
        }

        IrregularOperations irregularOperations;
        if (flightStatus.getIrregularOperations() != null) {
            irregularOperations = flightStatus.getIrregularOperations();
            ctx.startTag(0, "irregularOperations");
            IrregularOperations.JiBX_fsBindings_marshal_1_0(irregularOperations, ctx);
            ctx.endTag(0, "irregularOperations");
        }

        // Reuses the airline variable from the carrier block. Only the tag name tells
        // operatingCarrier apart from carrier and primaryCarrier in the output.
        if (flightStatus.getOperatingCarrier() != null) {
            airline = flightStatus.getOperatingCarrier();
            ctx.startTag(0, "operatingCarrier");
            AirlineV1.JiBX_fsBindings_marshal_1_0(airline, ctx);
            ctx.endTag(0, "operatingCarrier");
        }

        if (flightStatus.getOperatingCarrierFsCode() != null) {
            textContext = textContext.element(0, "operatingCarrierFsCode", flightStatus.getOperatingCarrierFsCode());
        }

        // Same AirlineV1 writer again, this time under the primaryCarrier tag, after
        // operatingCarrierFsCode and before primaryCarrierFsCode.
        if (flightStatus.getPrimaryCarrier() != null) {
            airline = flightStatus.getPrimaryCarrier();
            ctx.startTag(0, "primaryCarrier");
            AirlineV1.JiBX_fsBindings_marshal_1_0(airline, ctx);
            ctx.endTag(0, "primaryCarrier");
        }

        if (flightStatus.getPrimaryCarrierFsCode() != null) {
            textContext.element(0, "primaryCarrierFsCode", flightStatus.getPrimaryCarrierFsCode());
        }

        // confirmedIncident is written last, which is where the unmarshal method reads it after
        // primaryCarrierFsCode.
        ConfirmedIncident confirmedIncident;
        if (flightStatus.getConfirmedIncident() != null) {
            confirmedIncident = flightStatus.getConfirmedIncident();
            ctx.startTag(0, "confirmedIncident");
            ConfirmedIncident.JiBX_fsBindings_marshal_1_0(confirmedIncident, ctx);
            ctx.endTag(0, "confirmedIncident");
        }

        // Balances the pushObject at the start of the method.
        ctx.popObject();
    }

    /**
     * Supplies the object to fill. It reuses existing when the context passes one, and otherwise
     * creates an empty FlightStatusV2. Because unmarshal then sets every field, refilling an
     * existing instance overwrites all of its previous values.
     */
    public static FlightStatusV2 JiBX_fsBindings_newinstance_1_0(FlightStatusV2 existing, UnmarshallingContext ctx) throws JiBXException {
        FlightStatusV2 instance = existing;
        if (existing == null) {
            instance = new FlightStatusV2();
        }

        return instance;
    }

    /**
     * Returns true when the parser's current start tag, with no namespace, matches any of the 27
     * child element names of this record. The order of the checks does not change the result,
     * since any single match is enough, but a new child element must be added here to be
     * recognised.
     */
    public static boolean JiBX_fsBindings_test_1_0(UnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt((String) null, "flightId") || ctx.isAt((String) null, "carrier")
                || ctx.isAt((String) null, "carrierFsCode") || ctx.isAt((String) null, "flightNumber")
                || ctx.isAt((String) null, "departureAirport") || ctx.isAt((String) null, "departureAirportFsCode")
                || ctx.isAt((String) null, "arrivalAirport") || ctx.isAt((String) null, "arrivalAirportFsCode")
                || ctx.isAt((String) null, "divertedAirport") || ctx.isAt((String) null, "divertedAirportFsCode")
                || ctx.isAt((String) null, "departureDate") || ctx.isAt((String) null, "arrivalDate")
                || ctx.isAt((String) null, "status") || ctx.isAt((String) null, "schedule")
                || ctx.isAt((String) null, "operationalTimes") || ctx.isAt((String) null, "codeshares")
                || ctx.isAt((String) null, "delays") || ctx.isAt((String) null, "flightDurations")
                || ctx.isAt((String) null, "airportResources") || ctx.isAt((String) null, "flightEquipment")
                || ctx.isAt((String) null, "flightStatusUpdates") || ctx.isAt((String) null, "irregularOperations")
                || ctx.isAt((String) null, "operatingCarrier") || ctx.isAt((String) null, "operatingCarrierFsCode")
                || ctx.isAt((String) null, "primaryCarrier") || ctx.isAt((String) null, "primaryCarrierFsCode")
                || ctx.isAt((String) null, "confirmedIncident");
    }

    /**
     * Fills flightStatus from ctx in exactly the order the marshal method writes, and assigns
     * every field, either a parsed value or null. Each optional element is checked only at its
     * expected position. An element out of sequence is therefore not matched there, and its field
     * is set to null.
     */
    public static FlightStatusV2 JiBX_fsBindings_unmarshal_1_0(FlightStatusV2 flightStatus, UnmarshallingContext ctx) throws JiBXException {
        // Records the instance being filled on the context. The popObject before the return must
        // balance this call.
        ctx.pushTrackedObject(flightStatus);
        // A required element. Its text is trimmed before parsing, so <flightId> 1234 </flightId>
        // yields 1234. Text that is not a number makes the parse throw JiBXException.
        flightStatus.setFlightId(Utility.parseLong(WhitespaceConversions.trim(ctx.parseElementText((String) null, "flightId"))));
        AirlineV1 airline;
        // When the cursor is at carrier, the code steps inside its tag, lets newinstance reuse any
        // carrier already held, parses that carrier's children, stores the result and steps past
        // the end tag.
        if (ctx.isAt((String) null, "carrier")) {
            ctx.parsePastStartTag((String) null, "carrier");
            airline = AirlineV1.JiBX_fsBindings_newinstance_1_0(flightStatus.getCarrier(), ctx);
            airline = AirlineV1.JiBX_fsBindings_unmarshal_1_0(airline, ctx);
            flightStatus.setCarrier(airline);
            ctx.parsePastCurrentEndTag((String) null, "carrier");
        } else {
            // An absent carrier clears the field to null, even when an existing instance held an
            // airline before this read.
            flightStatus.setCarrier((AirlineV1) null);
        }

        // The three-argument form returns the given default, null here, when carrierFsCode is
        // absent instead of throwing.
        flightStatus.setCarrierFsCode(ctx.parseElementText((String) null, "carrierFsCode", (String) null));
        // The two-argument form makes flightNumber mandatory. Unlike flightId, its text is stored
        // as read, with no trimming.
        flightStatus.setFlightNumber(ctx.parseElementText((String) null, "flightNumber"));
        AirportV1 departureAirport;
        if (ctx.isAt((String) null, "departureAirport")) {
            ctx.parsePastStartTag((String) null, "departureAirport");
            departureAirport = AirportV1.JiBX_fsBindings_newinstance_1_0(flightStatus.getDepartureAirport(), ctx);
            departureAirport = AirportV1.JiBX_fsBindings_unmarshal_1_0(departureAirport, ctx);
            flightStatus.setDepartureAirport(departureAirport);
            ctx.parsePastCurrentEndTag((String) null, "departureAirport");
        } else {
            flightStatus.setDepartureAirport((AirportV1) null);
        }

        // Optional code with a null default, read straight after the optional departureAirport
        // block and in the same order as it is written.
        flightStatus.setDepartureAirportFsCode(ctx.parseElementText((String) null, "departureAirportFsCode", (String) null));
        AirportV1 arrivalAirport;
        if (ctx.isAt((String) null, "arrivalAirport")) {
            ctx.parsePastStartTag((String) null, "arrivalAirport");
            arrivalAirport = AirportV1.JiBX_fsBindings_newinstance_1_0(flightStatus.getArrivalAirport(), ctx);
            arrivalAirport = AirportV1.JiBX_fsBindings_unmarshal_1_0(arrivalAirport, ctx);
            flightStatus.setArrivalAirport(arrivalAirport);
            ctx.parsePastCurrentEndTag((String) null, "arrivalAirport");
        } else {
            flightStatus.setArrivalAirport((AirportV1) null);
        }

        flightStatus.setArrivalAirportFsCode(ctx.parseElementText((String) null, "arrivalAirportFsCode", (String) null));
        AirportV1 divertedAirport;
        if (ctx.isAt((String) null, "divertedAirport")) {
            ctx.parsePastStartTag((String) null, "divertedAirport");
            divertedAirport = AirportV1.JiBX_fsBindings_newinstance_1_0(flightStatus.getDivertedAirport(), ctx);
            divertedAirport = AirportV1.JiBX_fsBindings_unmarshal_1_0(divertedAirport, ctx);
            flightStatus.setDivertedAirport(divertedAirport);
            ctx.parsePastCurrentEndTag((String) null, "divertedAirport");
        } else {
            flightStatus.setDivertedAirport((AirportV1) null);
        }

        // Last of the optional airport pairs. The cursor must reach departureDate next, because
        // that element is required.
        flightStatus.setDivertedAirportFsCode(ctx.parseElementText((String) null, "divertedAirportFsCode", (String) null));
        // departureDate is required. parsePastStartTag fails when the cursor is not at this start
        // tag, so a record that lacks either date cannot be read.
        ctx.parsePastStartTag((String) null, "departureDate");
        // dateInfo is reused for arrivalDate below. Each call passes the field's current value, so
        // an existing DateInfoV2 is refilled rather than replaced.
        DateInfoV2 dateInfo = DateInfoV2.JiBX_fsBindings_newinstance_1_0(flightStatus.getDepartureDate(), ctx);
        dateInfo = DateInfoV2.JiBX_fsBindings_unmarshal_1_0(dateInfo, ctx);
        flightStatus.setDepartureDate(dateInfo);
        // Steps past the closing departureDate tag, so the cursor sits at arrivalDate for the next
        // required parse.
        ctx.parsePastCurrentEndTag((String) null, "departureDate");
        ctx.parsePastStartTag((String) null, "arrivalDate");
        dateInfo = DateInfoV2.JiBX_fsBindings_newinstance_1_0(flightStatus.getArrivalDate(), ctx);
        dateInfo = DateInfoV2.JiBX_fsBindings_unmarshal_1_0(dateInfo, ctx);
        flightStatus.setArrivalDate(dateInfo);
        ctx.parsePastCurrentEndTag((String) null, "arrivalDate");
        // Required, and read without trimming, like flightNumber.
        flightStatus.setStatus(ctx.parseElementText((String) null, "status"));
        ScheduleDataV2 schedule;
        // Optional block, read at its expected place between status and operationalTimes.
        if (ctx.isAt((String) null, "schedule")) {
            ctx.parsePastStartTag((String) null, "schedule");
            schedule = ScheduleDataV2.JiBX_fsBindings_newinstance_1_0(flightStatus.getSchedule(), ctx);
            schedule = ScheduleDataV2.JiBX_fsBindings_unmarshal_1_0(schedule, ctx);
            flightStatus.setSchedule(schedule);
            ctx.parsePastCurrentEndTag((String) null, "schedule");
        } else {
            flightStatus.setSchedule((ScheduleDataV2) null);
        }

        // Required like the dates. A missing operationalTimes start tag stops the whole read at
        // this point.
        ctx.parsePastStartTag((String) null, "operationalTimes");
        OperationalTimesV2 operationalTimes = OperationalTimesV2.JiBX_fsBindings_newinstance_1_0(flightStatus.getOperationalTimes(), ctx);
        operationalTimes = OperationalTimesV2.JiBX_fsBindings_unmarshal_1_0(operationalTimes, ctx);
        flightStatus.setOperationalTimes(operationalTimes);
        ctx.parsePastCurrentEndTag((String) null, "operationalTimes");
        // From here the object blocks are all optional. Each one either fills its field or sets it
        // to null, in the same order as the marshal method.
        Codeshares codeshares;
        if (ctx.isAt((String) null, "codeshares")) {
            ctx.parsePastStartTag((String) null, "codeshares");
            codeshares = Codeshares.JiBX_fsBindings_newinstance_1_0(flightStatus.getCodeshares(), ctx);
            codeshares = Codeshares.JiBX_fsBindings_unmarshal_1_0(codeshares, ctx);
            flightStatus.setCodeshares(codeshares);
            ctx.parsePastCurrentEndTag((String) null, "codeshares");
        } else {
            flightStatus.setCodeshares((Codeshares) null);
        }

        DelaysV2 delays;
        if (ctx.isAt((String) null, "delays")) {
            ctx.parsePastStartTag((String) null, "delays");
            delays = DelaysV2.JiBX_fsBindings_newinstance_1_0(flightStatus.getDelays(), ctx);
            delays = DelaysV2.JiBX_fsBindings_unmarshal_1_0(delays, ctx);
            flightStatus.setDelays(delays);
            ctx.parsePastCurrentEndTag((String) null, "delays");
        } else {
            flightStatus.setDelays((DelaysV2) null);
        }

        FlightDurationsV2 flightDurations;
        if (ctx.isAt((String) null, "flightDurations")) {
            ctx.parsePastStartTag((String) null, "flightDurations");
            flightDurations = FlightDurationsV2.JiBX_fsBindings_newinstance_1_0(flightStatus.getFlightDurations(), ctx);
            flightDurations = FlightDurationsV2.JiBX_fsBindings_unmarshal_1_0(flightDurations, ctx);
            flightStatus.setFlightDurations(flightDurations);
            ctx.parsePastCurrentEndTag((String) null, "flightDurations");
        } else {
            flightStatus.setFlightDurations((FlightDurationsV2) null);
        }

        AirportResourcesV2 airportResources;
        if (ctx.isAt((String) null, "airportResources")) {
            ctx.parsePastStartTag((String) null, "airportResources");
            airportResources = AirportResourcesV2.JiBX_fsBindings_newinstance_1_0(flightStatus.getAirportResources(), ctx);
            airportResources = AirportResourcesV2.JiBX_fsBindings_unmarshal_1_0(airportResources, ctx);
            flightStatus.setAirportResources(airportResources);
            ctx.parsePastCurrentEndTag((String) null, "airportResources");
        } else {
            flightStatus.setAirportResources((AirportResourcesV2) null);
        }

        FlightEquipmentV2 flightEquipment;
        if (ctx.isAt((String) null, "flightEquipment")) {
            ctx.parsePastStartTag((String) null, "flightEquipment");
            flightEquipment = FlightEquipmentV2.JiBX_fsBindings_newinstance_1_0(flightStatus.getFlightEquipment(), ctx);
            flightEquipment = FlightEquipmentV2.JiBX_fsBindings_unmarshal_1_0(flightEquipment, ctx);
            flightStatus.setFlightEquipment(flightEquipment);
            ctx.parsePastCurrentEndTag((String) null, "flightEquipment");
        } else {
            flightStatus.setFlightEquipment((FlightEquipmentV2) null);
        }

        FlightStatusUpdates flightStatusUpdates;
        if (ctx.isAt((String) null, "flightStatusUpdates")) {
            ctx.parsePastStartTag((String) null, "flightStatusUpdates");
            flightStatusUpdates = FlightStatusUpdates.JiBX_fsBindings_newinstance_1_0(flightStatus.getFlightStatusUpdates(), ctx);
            flightStatusUpdates = FlightStatusUpdates.JiBX_fsBindings_unmarshal_1_0(flightStatusUpdates, ctx);
            flightStatus.setFlightStatusUpdates(flightStatusUpdates);
            ctx.parsePastCurrentEndTag((String) null, "flightStatusUpdates");
        } else {
            flightStatus.setFlightStatusUpdates((FlightStatusUpdates) null);
        }

        IrregularOperations irregularOperations;
        if (ctx.isAt((String) null, "irregularOperations")) {
            ctx.parsePastStartTag((String) null, "irregularOperations");
            irregularOperations = IrregularOperations.JiBX_fsBindings_newinstance_1_0(flightStatus.getIrregularOperations(), ctx);
            irregularOperations = IrregularOperations.JiBX_fsBindings_unmarshal_1_0(irregularOperations, ctx);
            flightStatus.setIrregularOperations(irregularOperations);
            ctx.parsePastCurrentEndTag((String) null, "irregularOperations");
        } else {
            flightStatus.setIrregularOperations((IrregularOperations) null);
        }

        // Reuses the airline local from the carrier block. The parsed value is stored through
        // setOperatingCarrier, so sharing the local does not mix up the fields.
        if (ctx.isAt((String) null, "operatingCarrier")) {
            ctx.parsePastStartTag((String) null, "operatingCarrier");
            airline = AirlineV1.JiBX_fsBindings_newinstance_1_0(flightStatus.getOperatingCarrier(), ctx);
            airline = AirlineV1.JiBX_fsBindings_unmarshal_1_0(airline, ctx);
            flightStatus.setOperatingCarrier(airline);
            ctx.parsePastCurrentEndTag((String) null, "operatingCarrier");
        } else {
            flightStatus.setOperatingCarrier((AirlineV1) null);
        }

        // Optional code with a null default, read between operatingCarrier and primaryCarrier.
        flightStatus.setOperatingCarrierFsCode(ctx.parseElementText((String) null, "operatingCarrierFsCode", (String) null));
        AirlineV1 primaryCarrier;
        // Same steps as carrier and operatingCarrier, with its own local and the primaryCarrier
        // tag name.
        if (ctx.isAt((String) null, "primaryCarrier")) {
            ctx.parsePastStartTag((String) null, "primaryCarrier");
            primaryCarrier = AirlineV1.JiBX_fsBindings_newinstance_1_0(flightStatus.getPrimaryCarrier(), ctx);
            primaryCarrier = AirlineV1.JiBX_fsBindings_unmarshal_1_0(primaryCarrier, ctx);
            flightStatus.setPrimaryCarrier(primaryCarrier);
            ctx.parsePastCurrentEndTag((String) null, "primaryCarrier");
        } else {
            flightStatus.setPrimaryCarrier((AirlineV1) null);
        }

        // Optional code with a null default. A missing element reads back as null.
        flightStatus.setPrimaryCarrierFsCode(ctx.parseElementText((String) null, "primaryCarrierFsCode", (String) null));
        ConfirmedIncident confirmedIncident;
        // The final optional block. After it the method returns without checking for further
        // elements.
        if (ctx.isAt((String) null, "confirmedIncident")) {
            ctx.parsePastStartTag((String) null, "confirmedIncident");
            confirmedIncident = ConfirmedIncident.JiBX_fsBindings_newinstance_1_0(flightStatus.getConfirmedIncident(), ctx);
            confirmedIncident = ConfirmedIncident.JiBX_fsBindings_unmarshal_1_0(confirmedIncident, ctx);
            flightStatus.setConfirmedIncident(confirmedIncident);
            ctx.parsePastCurrentEndTag((String) null, "confirmedIncident");
        } else {
            flightStatus.setConfirmedIncident((ConfirmedIncident) null);
        }

        // Balances the earlier pushTrackedObject. The same instance that was passed in is
        // returned, now filled.
        ctx.popObject();
        return flightStatus;
    }

    /**
     * Returns the same class name that marshal and unmarshal use to look up this type's handler in
     * the context.
     */
    @Override
    public String JiBX_getName() {
        return "com.garleno.alerts.api.v1.FlightStatusV2";
    }

    /**
     * Returns the identical string as JiBX_getName, naming this class.
     */
    @Override
    public String JiBX_className() {
        return "com.garleno.alerts.api.v1.FlightStatusV2";
    }

    /**
     * Looks up the marshaller registered in ctx under this class name and passes it this object.
     * The class name string must stay in step with the other two name methods.
     */
    @Override
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller("com.garleno.alerts.api.v1.FlightStatusV2").marshal(this, ctx);
    }

    /**
     * Looks up the unmarshaller registered under this class name and lets it fill this existing
     * instance in place.
     */
    @Override
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller("com.garleno.alerts.api.v1.FlightStatusV2").unmarshal(this, ctx);
    }

    /**
     * Holds the list that appears inside the irregularOperations element. Its static methods
     * follow the same marshal, newinstance and unmarshal contract as the outer class, and
     * item-level work goes to JiBX_fsBindingsMungeAdapter.
     */
    public static class IrregularOperations {
        /**
         * Starts as an empty list, but an unmarshal that finds no list content replaces it with
         * null. After a read, the getter can therefore return null.
         */
        private List<IrregularOperationV2> irregularOperationList = new ArrayList();

        public List<IrregularOperationV2> getIrregularOperationList() {
            return this.irregularOperationList;
        }

        public void setIrregularOperationList(List<IrregularOperationV2> list) {
            this.irregularOperationList = list;
        }

        /**
         * Writes only the list items. The outer marshal method opens and closes the
         * irregularOperations wrapper tag. A null list writes nothing, which leaves an empty
         * wrapper element.
         */
        public static void JiBX_fsBindings_marshal_1_0(IrregularOperations operations, MarshallingContext ctx) throws JiBXException {
            ctx.pushObject(operations);
            List list = operations.getIrregularOperationList();
            if (list != null) {
                JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_marshal_1_15(list, ctx);
            }

            ctx.popObject();
        }

        /**
         * Reuses existing when one is given, otherwise starts from a new instance with an empty
         * list.
         */
        public static IrregularOperations JiBX_fsBindings_newinstance_1_0(IrregularOperations existing, UnmarshallingContext ctx) throws JiBXException {
            IrregularOperations instance = existing;
            if (existing == null) {
                instance = new IrregularOperations();
            }

            return instance;
        }

        /**
         * Reads the list items found inside the wrapper and stores them, or null, on operations.
         */
        public static IrregularOperations JiBX_fsBindings_unmarshal_1_0(IrregularOperations operations, UnmarshallingContext ctx) throws JiBXException {
            ctx.pushTrackedObject(operations);
            Object result;
            // When the adapter's test reports no list content at the cursor, the list is set to
            // null rather than kept as the existing or empty list.
            if (!JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_test_1_8(ctx)) {
                result = null;
            } else {
                // Otherwise the adapter receives the current list, so it can reuse or replace it,
                // and then parses the items into it.
                Object list = JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_newinstance_1_0(operations.getIrregularOperationList(), ctx);
                list = JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_unmarshal_1_9((List) list, ctx);
                result = list;
            }

            // Assigned in both branches, so the previous list is always replaced by either the
            // parsed list or null.
            operations.setIrregularOperationList((List) result);
            ctx.popObject();
            return operations;
        }
    }

    /**
     * Wraps the list found inside the flightStatusUpdates element. Reading and writing follow the
     * same steps as IrregularOperations, through different adapter methods.
     */
    public static class FlightStatusUpdates {
        /**
         * Empty at construction. It becomes null after a read that finds no update items.
         */
        private List<FlightStatusUpdateV2> flightStatusUpdateList = new ArrayList();

        public List<FlightStatusUpdateV2> getFlightStatusUpdateList() {
            return this.flightStatusUpdateList;
        }

        public void setFlightStatusUpdateList(List<FlightStatusUpdateV2> list) {
            this.flightStatusUpdateList = list;
        }

        /**
         * Writes the update items inside the wrapper tag that the outer class already opened. A
         * null list leaves that wrapper empty.
         */
        public static void JiBX_fsBindings_marshal_1_0(FlightStatusUpdates updates, MarshallingContext ctx) throws JiBXException {
            ctx.pushObject(updates);
            List list = updates.getFlightStatusUpdateList();
            if (list != null) {
                JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_marshal_1_14(list, ctx);
            }

            ctx.popObject();
        }

        /**
         * Returns existing when given, or else a fresh wrapper whose list starts empty.
         */
        public static FlightStatusUpdates JiBX_fsBindings_newinstance_1_0(FlightStatusUpdates existing, UnmarshallingContext ctx) throws JiBXException {
            FlightStatusUpdates instance = existing;
            if (existing == null) {
                instance = new FlightStatusUpdates();
            }

            return instance;
        }

        /**
         * Fills updates from the items at the cursor and returns the same instance.
         */
        public static FlightStatusUpdates JiBX_fsBindings_unmarshal_1_0(FlightStatusUpdates updates, UnmarshallingContext ctx) throws JiBXException {
            ctx.pushTrackedObject(updates);
            Object result;
            // No update items at the cursor means the list ends up null, not empty.
            if (!JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_test_1_5(ctx)) {
                result = null;
            } else {
                // The existing list is passed to the adapter so it can be refilled, then the items
                // are parsed into it.
                Object list = JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_newinstance_1_0(updates.getFlightStatusUpdateList(), ctx);
                list = JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_unmarshal_1_8((List) list, ctx);
                result = list;
            }

            // Overwrites the list in both cases, so earlier contents do not survive a read.
            updates.setFlightStatusUpdateList((List) result);
            ctx.popObject();
            return updates;
        }
    }

    /**
     * Wraps the list found inside the codeshares element, with the same null-on-empty read
     * behaviour as the other two wrappers.
     */
    public static class Codeshares {
        /**
         * Empty at construction. It becomes null when a read finds the codeshares wrapper without
         * list content.
         */
        private List<CodeshareV2> codeshareList = new ArrayList();

        public List<CodeshareV2> getCodeshareList() {
            return this.codeshareList;
        }

        public void setCodeshareList(List<CodeshareV2> list) {
            this.codeshareList = list;
        }

        /**
         * Writes the codeshare items inside the wrapper opened by the outer marshal method. A null
         * list writes no items.
         */
        public static void JiBX_fsBindings_marshal_1_0(Codeshares codeshares, MarshallingContext ctx) throws JiBXException {
            ctx.pushObject(codeshares);
            List list = codeshares.getCodeshareList();
            if (list != null) {
                JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_marshal_1_11(list, ctx);
            }

            ctx.popObject();
        }

        /**
         * Returns existing when given, or else a new wrapper with an empty list.
         */
        public static Codeshares JiBX_fsBindings_newinstance_1_0(Codeshares existing, UnmarshallingContext ctx) throws JiBXException {
            Codeshares instance = existing;
            if (existing == null) {
                instance = new Codeshares();
            }

            return instance;
        }

        /**
         * Fills codeshares from the items at the cursor and returns the same instance.
         */
        public static Codeshares JiBX_fsBindings_unmarshal_1_0(Codeshares codeshares, UnmarshallingContext ctx) throws JiBXException {
            ctx.pushTrackedObject(codeshares);
            Object result;
            // If the adapter's test does not report list content, the list is set to null.
            if (!JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_test_1_4(ctx)) {
                result = null;
            } else {
                // Gives the adapter the current list to reuse, then parses the codeshare items
                // into it.
                Object list = JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_newinstance_1_0(codeshares.getCodeshareList(), ctx);
                list = JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_unmarshal_1_4((List) list, ctx);
                result = list;
            }

            // Assigned unconditionally, so an earlier list is always replaced, by the parsed list
            // or by null.
            codeshares.setCodeshareList((List) result);
            ctx.popObject();
            return codeshares;
        }
    }
}
