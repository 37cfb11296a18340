/*
 * Holds at most one of three payload variants (a TripInfo booking, a GarleNoAlert or a Note) plus
 * an optional rid, and binds them to XML with JiBX. The private choiceSelect field records which
 * variant setter ran first and blocks switching to another until clearChoiceSelect is called.
 * Unmarshalling tests for each variant in turn and calls that variant's setter, so the same guard
 * applies to parsed data.
 */
package net.evnelix.pns.pushmessages;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * This is the detailed information about the message.
 *
 * <p>
 * It holds exactly one of a booking, a flight stats alert or a note, plus an optional record identifier.
 * </p>
 */
public class Payload implements IUnmarshallable, IMarshallable {

    /// class fields ///

	private static final int BOOKING_CHOICE = 0;

	private static final int FLIGHT_STATS_ALERT_CHOICE = 1;

	public static final java.lang.String JiBX_bindingList = "|net.evnelix.pns.pushmessages.JiBX_bindingFactory|";

	private static final int NOTE_CHOICE = 2;

    /// instance fields ///

    private GarleNoAlert garleNoAlert;

    private Note note;

    /**
     * Record identifier
     */
    private String rid;

    /**
     * -1 means no variant is chosen. 0, 1 and 2 match the BOOKING, FLIGHT_STATS_ALERT and NOTE
     * constants.
     */
    private int choiceSelect = -1;

    private TripInfo tripInfo;

    /// instance methods ///

    private void setChoiceSelect(int choice) {
		// The first setter fixes the choice, and repeating the same setter is allowed. For
		// example, setTripInfo(t) sets 0, a second setTripInfo keeps 0, and a following setNote(n)
		// throws IllegalStateException.
		if (this.choiceSelect == -1) {
			this.choiceSelect = choice;
		}

		else if (this.choiceSelect != choice) {
			throw new IllegalStateException(
			        "Need to call clearChoiceSelect() before changing existing choice");
		}
	}

	public void clearChoiceSelect() {
		// Resets only the selector; fields already set keep their values.
		this.choiceSelect = -1;
	}

    /// instance accessor methods ///

	public boolean ifBooking() {
		// True after setTripInfo even when it was given null, since it reads the selector rather
		// than the field.
		return this.choiceSelect == 0;
	}

	public TripInfo getTripInfo() {
		return this.tripInfo;
	}

	public void setTripInfo(TripInfo tripInfo) {
		this.setChoiceSelect(0);
		this.tripInfo = tripInfo;
	}

	public boolean ifGarleNoAlert() {
		return this.choiceSelect == 1;
	}

	public GarleNoAlert getGarleNoAlert() {
		return this.garleNoAlert;
	}

	public void setGarleNoAlert(GarleNoAlert garleNoAlert) {
		this.setChoiceSelect(1);
		this.garleNoAlert = garleNoAlert;
	}

	public boolean ifNote() {
		return this.choiceSelect == 2;
	}

	public Note getNote() {
		return this.note;
	}

	public void setNote(Note note) {
		this.setChoiceSelect(2);
		this.note = note;
	}

	public String getRid() {
		return this.rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

    /// binding methods ///

    public static void JiBX_binding_marshal_1_0(Payload obj,
            MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        // Writes each non-null variant in turn without consulting choiceSelect, followed by rid
        // only when it is set.
        TripInfo mreinf = obj.getTripInfo();
        if (mreinf != null) {
            TripInfo.JiBX_binding_marshal_1_0(mreinf, ctx);
        }

        GarleNoAlert mreinf1 = obj.getGarleNoAlert();
        if (mreinf1 != null) {
            GarleNoAlert.JiBX_binding_marshal_1_0(mreinf1, ctx);
        }

        Note mreinf2 = obj.getNote();
        if (mreinf2 != null) {
            Note.JiBX_binding_marshal_1_0(mreinf2, ctx);
        }
        if (obj.getRid() != null) {
            ctx.element(0, "rid", obj.getRid());
        }

        ctx.popObject();
    }

	public static Payload JiBX_binding_newinstance_1_0(Payload existing, UnmarshallingContext ctx)
	        throws JiBXException {
		return existing == null ? new Payload() : existing;
	}

	public static Payload JiBX_binding_unmarshal_1_0(Payload obj,
	        UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(obj);
		// Order matters: TripInfo is tested before Note because Note's test also accepts a
		// TripInfo start. When none matches, no setter runs and choiceSelect keeps its value, so
		// on a fresh Payload every if method returns false.
		if (TripInfo.JiBX_binding_test_1_0(ctx)) {
			TripInfo mreinf = TripInfo.JiBX_binding_test_1_0(ctx) ? TripInfo
			        .JiBX_binding_unmarshal_1_0(TripInfo
			                .JiBX_binding_newinstance_1_0(obj.getTripInfo(), ctx),
			                ctx) : null;
			// If a reused Payload already holds a different choice, this setter throws
			// IllegalStateException rather than a JiBXException.
			obj.setTripInfo(mreinf);
		} else if (GarleNoAlert.JiBX_binding_test_1_0(ctx)) {
			GarleNoAlert mreinf = GarleNoAlert.JiBX_binding_test_1_0(ctx) ? GarleNoAlert
			        .JiBX_binding_unmarshal_1_0(GarleNoAlert
			                .JiBX_binding_newinstance_1_0(obj
			                        .getGarleNoAlert(), ctx), ctx) : null;
			obj.setGarleNoAlert(mreinf);
		} else if (Note.JiBX_binding_test_1_0(ctx)) {
			Note mreinf = Note.JiBX_binding_test_1_0(ctx) ? Note
			        .JiBX_binding_unmarshal_1_0(Note.JiBX_binding_newinstance_1_0(obj
			                .getNote(), ctx), ctx) : null;
			obj.setNote(mreinf);
		}

		// The null default makes rid optional: an absent rid element sets rid to null.
		obj.setRid(ctx.parseElementText(null, "rid", null));
		ctx.popObject();
		return obj;
	}

    @Override
    public String JiBX_getName() {
        return "net.evnelix.pns.pushmessages.Payload";
    }

    @Override
    public String JiBX_className() {
        return "net.evnelix.pns.pushmessages.Payload";
    }

    @Override
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller("net.evnelix.pns.pushmessages.Payload").marshal(this, ctx);
    }

    @Override
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller("net.evnelix.pns.pushmessages.Payload").unmarshal(this, ctx);
    }

}
