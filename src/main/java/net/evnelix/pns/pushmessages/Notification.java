/*
 * Represents a push message and converts it to and from XML with JiBX. Marshalling writes four
 * required text elements, then the optional description, payload and args. Unmarshalling accepts
 * the child elements in any order. The payload is read and written through the Payload mapping,
 * which is looked up by class name in the context, and the args list through the nested Args
 * class. Unmarshalling a document starts from PushNotificationsFactory, so the object returned is
 * the subtype that factory creates.
 */
package net.evnelix.pns.pushmessages;

import java.util.ArrayList;
import java.util.List;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Message delivered by the push notification service.
 */
public class Notification implements IUnmarshallable, IMarshallable {

    /// class fields ///

	public static final java.lang.String JiBX_bindingList = "|net.evnelix.pns.pushmessages.JiBX_bindingFactory|";

    /// instance fields ///

    private Args args;

    /**
     * Short text description of the message
     */
    private String eventDescription;

    /**
     * Event type
     */
    private String eventType;

    /**
     * Detailed information
     */
    private Payload payload;

    /**
     * Predefined text with substitution tokens
     */
    private String message;

    /**
     * Message identifier
     */
    private String messageCode;

    /**
     * Identifier of the user
     */
    private String userGUID;

    /// instance accessor methods ///

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getUserGUID() {
        return userGUID;
    }

    public void setUserGUID(String userGUID) {
        this.userGUID = userGUID;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public Args getArgs() {
        return args;
    }

    public void setArgs(Args args) {
        this.args = args;
    }

    /// binding methods ///

	public static void JiBX_binding_marshal_1_0(Notification obj,
	        MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(obj);
		// The four required elements are always written, in this order: message, message-code,
		// eventType, userGUID.
		MarshallingContext mctx = ctx
		        .element(0, "message", obj.getMessage())
		        .element(0, "message-code", obj.getMessageCode())
		        .element(0, "eventType", obj.getEventType())
		        .element(0, "userGUID", obj.getUserGUID());
		if (obj.getEventDescription() != null) {
			mctx.element(0, "eventDescription", obj.getEventDescription());
		}

		if (obj.getPayload() != null) {
			Payload mreinf = obj.getPayload();
			// Uses the marshaller registered under the Payload class name, so the payload's own
			// mapping writes it rather than a tag chosen here, unlike args below.
			ctx.getMarshaller("net.evnelix.pns.pushmessages.Payload").marshal(mreinf, ctx);
		}

		if (obj.getArgs() != null) {
			Args mreinf = obj.getArgs();
			// Args content is wrapped in an explicit args start and end tag, and the list inside
			// is written by Args.
			ctx.startTag(0, "args");
			Args.JiBX_binding_marshal_1_0(mreinf, ctx);
			ctx.endTag(0, "args");
		}

		ctx.popObject();
	}

	public static Notification JiBX_binding_newinstance_1_1(Notification existing,
	        UnmarshallingContext ctx) throws JiBXException {
		// When JiBX creates the root object, the factory supplies it instead of a plain
		// Notification. An existing instance, as passed by unmarshal(this), is filled in place.
		return existing == null ? PushNotificationsFactory.getInstance() : existing;
	}

	public static Notification JiBX_binding_unmarshal_1_1(Notification obj,
	        UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(obj);
		// One seen-flag per binding position: 0 message, 1 message-code, 2 eventType, 3 userGUID,
		// 4 eventDescription, 5 payload, 6 args.
		boolean[] vt = new boolean[7];
		// Loops over child elements in any order until an end tag is reached. For example, the
		// sequence message, eventType, message throws Duplicate element on the second message.
		// Reaching the end tag without userGUID throws Missing required element userGUID.
		while (true) {
			while (true) {
				if (ctx.isAt(null, "message")) {
					if (vt[0]) {
						ctx.throwNameException("Duplicate element ", null,
						        "message");
					}

					vt[0] = true;
					obj.setMessage(ctx.parseElementText(null, "message"));
				} else if (ctx.isAt(null, "message-code")) {
					if (vt[1]) {
						ctx.throwNameException("Duplicate element ", null,
						        "message-code");
					}

					vt[1] = true;
					obj.setMessageCode(ctx.parseElementText(null, "message-code"));
				} else if (ctx.isAt(null, "eventType")) {
					if (vt[2]) {
						ctx.throwNameException("Duplicate element ", null,
						        "eventType");
					}

					vt[2] = true;
					obj.setEventType(ctx.parseElementText(null, "eventType"));
				} else if (ctx.isAt(null, "userGUID")) {
					if (vt[3]) {
						ctx.throwNameException("Duplicate element ", null,
						        "userGUID");
					}

					vt[3] = true;
					obj.setUserGUID(ctx.parseElementText(null, "userGUID"));
				} else if (ctx.isAt(null, "eventDescription")) {
					if (vt[4]) {
						ctx.throwNameException("Duplicate element ", null,
						        "eventDescription");
					}

					vt[4] = true;
					obj.setEventDescription(ctx.parseElementText(null,
					        "eventDescription"));
				} else {
					// The payload has no fixed name here. The registered Payload unmarshaller
					// decides whether the current element starts one, so a duplicate is reported
					// by its position instead of by name.
					if (ctx.getUnmarshaller("net.evnelix.pns.pushmessages.Payload").isPresent(ctx)) {
						if (vt[5]) {
							ctx
							        .throwNameException(
							                "Duplicate element ",
							                null,
							                "(unknown name, position 5 in binding structure)");
						}

						vt[5] = true;
						Payload mreinf = !ctx
						        .getUnmarshaller("net.evnelix.pns.pushmessages.Payload")
						        .isPresent(ctx) ? null : (Payload) ctx
						        .getUnmarshaller("net.evnelix.pns.pushmessages.Payload").unmarshal(
						                obj.getPayload(), ctx);
						obj.setPayload(mreinf);
					} else if (ctx.isAt(null, "args")) {
						if (vt[6]) {
							ctx.throwNameException("Duplicate element ", null,
							        "args");
						}

						vt[6] = true;
						if (ctx.isAt(null, "args")) {
							// Consumes the args start tag, fills the existing Args or a new one
							// from its content, then requires the matching end tag.
							ctx.parsePastStartTag(null, "args");
							Args mreinf = obj.getArgs();
							mreinf = Args.JiBX_binding_unmarshal_1_0(Args
							        .JiBX_binding_newinstance_1_0(mreinf, ctx),
							        ctx);
							obj.setArgs(mreinf);
							ctx.parsePastCurrentEndTag(null, "args");
						} else {
							obj.setArgs((Args) null);
						}
					} else if (!ctx.isStart()) {
						// At the end tag only the first four positions are checked.
						// eventDescription, payload and args may be absent, and they then keep
						// whatever the object already held.
						if (!vt[0]) {
							ctx.throwNameException(
							        "Missing required element ", null,
							        "message");
						}

						if (!vt[1]) {
							ctx.throwNameException(
							        "Missing required element ", null,
							        "message-code");
						}

						if (!vt[2]) {
							ctx.throwNameException(
							        "Missing required element ", null,
							        "eventType");
						}

						if (!vt[3]) {
							ctx.throwNameException(
							        "Missing required element ", null,
							        "userGUID");
						}

						ctx.popObject();
						return obj;
					} else {
						// Unknown child elements are skipped whole rather than rejected.
						ctx.skipElement();
					}
				}
			}
		}
	}

	/**
	 * Holds arguments to be substituted in the message.
	 */
	public static class Args {

        /// instance fields ///

        private List<String> argList = new ArrayList<String>();

        /// instance accessor methods ///

        public List<String> getArgList() {
            return argList;
        }

        public void setArgList(List<String> list) {
            argList = list;
        }

        /// binding methods ///

		public static void JiBX_binding_marshal_1_0(Args obj,
		        MarshallingContext ctx) throws JiBXException {
			ctx.pushObject(obj);
			List<String> mreinf = obj.getArgList();
			// A null list, which setArgList allows, writes nothing between the args tags.
			if (mreinf != null) {
				JiBX_bindingMungeAdapter.JiBX_binding_marshal_1_3(mreinf, ctx);
			}

			ctx.popObject();
		}

		public static Args JiBX_binding_newinstance_1_0(Args existing,
		        UnmarshallingContext ctx) throws JiBXException {
			return existing == null ? new Args() : existing;
		}

		public static Args JiBX_binding_unmarshal_1_0(Args obj,
		        UnmarshallingContext ctx) throws JiBXException {
			ctx.pushTrackedObject(obj);
			// Sets the list to null when no list content follows the args start tag. Otherwise the
			// adapter's instance method receives the current list, and the list it returns is
			// filled and stored back.
			obj.setArgList(!JiBX_bindingMungeAdapter.JiBX_binding_test_1_2(ctx) ? null
			        : JiBX_bindingMungeAdapter.JiBX_binding_unmarshal_1_2(
			                JiBX_bindingMungeAdapter
			                        .JiBX_binding_newinstance_1_0(
			                                obj.getArgList(), ctx), ctx));
			ctx.popObject();
			return obj;
		}
	}

	@Override
	public String JiBX_getName() {
		return "net.evnelix.pns.pushmessages.Notification";
	}

	@Override
	public String JiBX_className() {
		return "net.evnelix.pns.pushmessages.Notification";
	}

	@Override
	public void marshal(IMarshallingContext ctx) throws JiBXException {
		// Marshals itself through the marshaller the context holds for this class name. The
		// binding factory named in JiBX_bindingList therefore has to be the one in use.
		ctx.getMarshaller("net.evnelix.pns.pushmessages.Notification").marshal(this, ctx);
	}

	@Override
	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		ctx.getUnmarshaller("net.evnelix.pns.pushmessages.Notification").unmarshal(this, ctx);
	}
}
