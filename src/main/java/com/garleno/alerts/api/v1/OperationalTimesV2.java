package com.garleno.alerts.api.v1;

/**
 * Holds the fourteen optional departure and arrival times of a flight, each bound to an XML child
 * element of the same name; any of them may be null.
 */
public class OperationalTimesV2 {

	private DateInfoV2 publishedDeparture;
	private DateInfoV2 publishedArrival;
	private DateInfoV2 scheduledGateDeparture;
	private DateInfoV2 estimatedGateDeparture;
	private DateInfoV2 actualGateDeparture;
	private DateInfoV2 flightPlanPlannedDeparture;
	private DateInfoV2 estimatedRunwayDeparture;
	private DateInfoV2 actualRunwayDeparture;
	private DateInfoV2 scheduledGateArrival;
	private DateInfoV2 estimatedGateArrival;
	private DateInfoV2 actualGateArrival;
	private DateInfoV2 flightPlanPlannedArrival;
	private DateInfoV2 estimatedRunwayArrival;
	private DateInfoV2 actualRunwayArrival;

	public OperationalTimesV2() {
	}

	public DateInfoV2 getPublishedDeparture() {
		return publishedDeparture;
	}

	public void setPublishedDeparture(DateInfoV2 publishedDeparture) {
		this.publishedDeparture = publishedDeparture;
	}

	public DateInfoV2 getPublishedArrival() {
		return publishedArrival;
	}

	public void setPublishedArrival(DateInfoV2 publishedArrival) {
		this.publishedArrival = publishedArrival;
	}
	
	public DateInfoV2 getScheduledGateDeparture() {
		return scheduledGateDeparture;
	}

	public void setScheduledGateDeparture(DateInfoV2 scheduledGateDeparture) {
		this.scheduledGateDeparture = scheduledGateDeparture;
	}

	public DateInfoV2 getEstimatedGateDeparture() {
		return estimatedGateDeparture;
	}

	public void setEstimatedGateDeparture(DateInfoV2 estimatedGateDeparture) {
		this.estimatedGateDeparture = estimatedGateDeparture;
	}

	public DateInfoV2 getActualGateDeparture() {
		return actualGateDeparture;
	}

	public void setActualGateDeparture(DateInfoV2 actualGateDeparture) {
		this.actualGateDeparture = actualGateDeparture;
	}

	public DateInfoV2 getFlightPlanPlannedDeparture() {
		return flightPlanPlannedDeparture;
	}

	public void setFlightPlanPlannedDeparture(
			DateInfoV2 flightPlanPlannedDeparture) {
		this.flightPlanPlannedDeparture = flightPlanPlannedDeparture;
	}

	public DateInfoV2 getEstimatedRunwayDeparture() {
		return estimatedRunwayDeparture;
	}

	public void setEstimatedRunwayDeparture(
			DateInfoV2 estimatedRunwayDeparture) {
		this.estimatedRunwayDeparture = estimatedRunwayDeparture;
	}

	public DateInfoV2 getActualRunwayDeparture() {
		return actualRunwayDeparture;
	}

	public void setActualRunwayDeparture(DateInfoV2 actualRunwayDeparture) {
		this.actualRunwayDeparture = actualRunwayDeparture;
	}

	public DateInfoV2 getScheduledGateArrival() {
		return scheduledGateArrival;
	}

	public void setScheduledGateArrival(DateInfoV2 scheduledGateArrival) {
		this.scheduledGateArrival = scheduledGateArrival;
	}

	public DateInfoV2 getEstimatedGateArrival() {
		return estimatedGateArrival;
	}

	public void setEstimatedGateArrival(DateInfoV2 estimatedGateArrival) {
		this.estimatedGateArrival = estimatedGateArrival;
	}

	public DateInfoV2 getActualGateArrival() {
		return actualGateArrival;
	}

	public void setActualGateArrival(DateInfoV2 actualGateArrival) {
		this.actualGateArrival = actualGateArrival;
	}

	public DateInfoV2 getFlightPlanPlannedArrival() {
		return flightPlanPlannedArrival;
	}

	public void setFlightPlanPlannedArrival(DateInfoV2 flightPlanPlannedArrival) {
		this.flightPlanPlannedArrival = flightPlanPlannedArrival;
	}

	public DateInfoV2 getEstimatedRunwayArrival() {
		return estimatedRunwayArrival;
	}

	public void setEstimatedRunwayArrival(DateInfoV2 estimatedRunwayArrival) {
		this.estimatedRunwayArrival = estimatedRunwayArrival;
	}

	public DateInfoV2 getActualRunwayArrival() {
		return actualRunwayArrival;
	}

	public void setActualRunwayArrival(DateInfoV2 actualRunwayArrival) {
		this.actualRunwayArrival = actualRunwayArrival;
	}

	/**
	 * Writes each non-null time as a child element, in the fixed order published, gate and runway
	 * departure, then the same for arrival. A null field emits no element at all, so an object
	 * with every field null marshals to nothing between its parent's tags.
	 */
	public static void JiBX_fsBindings_marshal_1_0(OperationalTimesV2 obj,
			org.jibx.runtime.impl.MarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
		// The object is pushed before its children are written and popped after, so the context's
		// object stack stays balanced; an exception thrown part way leaves it pushed.
		ctx.pushObject(obj);

		if (obj.getPublishedDeparture() != null) {
			// handling child 'publishedDeparture'
			DateInfoV2 typedValue = obj.getPublishedDeparture();
			// Namespace index 0 is used for every element here, the same index for all fourteen
			// children.
			ctx.startTag(0, "publishedDeparture");

			// The child's own marshal method writes only its content; the start and end tags
			// around it come from this method.
			DateInfoV2.JiBX_fsBindings_marshal_1_0(typedValue,ctx);

			ctx.endTag(0, "publishedDeparture");
		}

		// Handling child 'publishedArrival'
		if (obj.getPublishedArrival() != null) {
			// handling child 'publishedArrival'
			DateInfoV2 typedValue = obj.getPublishedArrival();
			ctx.startTag(0, "publishedArrival");

			DateInfoV2.JiBX_fsBindings_marshal_1_0(typedValue,	ctx);

			ctx.endTag(0, "publishedArrival");
		}
		// Handling child 'scheduledGateDeparture'
		if (obj.getScheduledGateDeparture() != null) {
			// handling child 'scheduledGateDeparture'
			DateInfoV2 typedValue = obj.getScheduledGateDeparture();
			ctx.startTag(0, "scheduledGateDeparture");

			DateInfoV2.JiBX_fsBindings_marshal_1_0(typedValue,ctx);

			ctx.endTag(0, "scheduledGateDeparture");
		}
		// Handling child 'estimatedGateDeparture'
		if (obj.getEstimatedGateDeparture() != null) {
			// handling child 'estimatedGateDeparture'
			DateInfoV2 typedValue = obj.getEstimatedGateDeparture();
			ctx.startTag(0, "estimatedGateDeparture");

			DateInfoV2.JiBX_fsBindings_marshal_1_0(typedValue, ctx);

			ctx.endTag(0, "estimatedGateDeparture");
		}
		// Handling child 'actualGateDeparture'
		if (obj.getActualGateDeparture() != null) {
			// handling child 'actualGateDeparture'
			DateInfoV2 typedValue = obj.getActualGateDeparture();
			ctx.startTag(0, "actualGateDeparture");

			DateInfoV2.JiBX_fsBindings_marshal_1_0(typedValue, ctx);

			ctx.endTag(0, "actualGateDeparture");
		}
		// Handling child 'flightPlanPlannedDeparture'
		if (obj.getFlightPlanPlannedDeparture() != null) {
			// handling child 'flightPlanPlannedDeparture'
			DateInfoV2 typedValue = obj.getFlightPlanPlannedDeparture();
			ctx.startTag(0, "flightPlanPlannedDeparture");

			DateInfoV2.JiBX_fsBindings_marshal_1_0(typedValue,ctx);

			ctx.endTag(0, "flightPlanPlannedDeparture");
		}
		// Handling child 'estimatedRunwayDeparture'
		if (obj.getEstimatedRunwayDeparture() != null) {
			// handling child 'estimatedRunwayDeparture'
			DateInfoV2 typedValue = obj.getEstimatedRunwayDeparture();
			ctx.startTag(0, "estimatedRunwayDeparture");

			DateInfoV2.JiBX_fsBindings_marshal_1_0(typedValue, ctx);

			ctx.endTag(0, "estimatedRunwayDeparture");
		}
		// Handling child 'actualRunwayDeparture'
		if (obj.getActualRunwayDeparture() != null) {
			// handling child 'actualRunwayDeparture'
			DateInfoV2 typedValue = obj.getActualRunwayDeparture();
			ctx.startTag(0, "actualRunwayDeparture");

			DateInfoV2.JiBX_fsBindings_marshal_1_0(typedValue, ctx);

			ctx.endTag(0, "actualRunwayDeparture");
		}
		// Handling child 'scheduledGateArrival'
		if (obj.getScheduledGateArrival() != null) {
			// handling child 'scheduledGateArrival'
			DateInfoV2 typedValue = obj.getScheduledGateArrival();
			ctx.startTag(0, "scheduledGateArrival");

			DateInfoV2.JiBX_fsBindings_marshal_1_0(typedValue, ctx);

			ctx.endTag(0, "scheduledGateArrival");
		}
		// Handling child 'estimatedGateArrival'
		if (obj.getEstimatedGateArrival() != null) {
			// handling child 'estimatedGateArrival'
			DateInfoV2 typedValue = obj.getEstimatedGateArrival();
			ctx.startTag(0, "estimatedGateArrival");

			DateInfoV2.JiBX_fsBindings_marshal_1_0(typedValue, ctx);

			ctx.endTag(0, "estimatedGateArrival");
		}
		// Handling child 'actualGateArrival'
		if (obj.getActualGateArrival() != null) {
			// handling child 'actualGateArrival'
			DateInfoV2 typedValue = obj.getActualGateArrival();
			ctx.startTag(0, "actualGateArrival");

			DateInfoV2.JiBX_fsBindings_marshal_1_0(typedValue, ctx);

			ctx.endTag(0, "actualGateArrival");
		}
		// Handling child 'flightPlanPlannedArrival'
		if (obj.getFlightPlanPlannedArrival() != null) {
			// handling child 'flightPlanPlannedArrival'
			DateInfoV2 typedValue = obj.getFlightPlanPlannedArrival();
			ctx.startTag(0, "flightPlanPlannedArrival");

			DateInfoV2.JiBX_fsBindings_marshal_1_0(typedValue, ctx);

			ctx.endTag(0, "flightPlanPlannedArrival");
		}
		// Handling child 'estimatedRunwayArrival'
		if (obj.getEstimatedRunwayArrival() != null) {
			// handling child 'estimatedRunwayArrival'
			DateInfoV2 typedValue = obj.getEstimatedRunwayArrival();
			ctx.startTag(0, "estimatedRunwayArrival");

			DateInfoV2.JiBX_fsBindings_marshal_1_0(typedValue, ctx);

			ctx.endTag(0, "estimatedRunwayArrival");
		}
		// Handling child 'actualRunwayArrival'
		if (obj.getActualRunwayArrival() != null) {
			// handling child 'actualRunwayArrival'
			DateInfoV2 typedValue = obj.getActualRunwayArrival();
			ctx.startTag(0, "actualRunwayArrival");

			DateInfoV2.JiBX_fsBindings_marshal_1_0(typedValue, ctx);

			ctx.endTag(0, "actualRunwayArrival");
		}

		// Must pair with the push above, or later marshalling sees this object as the current one.
		ctx.popObject();

	}

	/**
	 * Unmarshaling creation method.
	 * 
	 * @param ctx
	 * @return new object
	 */
	public static OperationalTimesV2 JiBX_fsBindings_newinstance_1_0(
			OperationalTimesV2 old, org.jibx.runtime.impl.UnmarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {

		// Reuses an existing instance when the caller supplies one, so unmarshalling into a
		// populated object overwrites it rather than replacing it.
		if (old == null) {
			return new OperationalTimesV2();
		}

		return old;

	}

	/**
	 * Unmarshaling test method.
	 * 
	 * @param ctx
	 * @return true if positioned at start of object.
	 */
	public static boolean JiBX_fsBindings_test_1_0(
			org.jibx.runtime.impl.UnmarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {

		// Checking for children ...

		if (ctx.isAt(null, "publishedDeparture")) {
			// found child 'publishedDeparture'.
			return true;
		}

		// The test method answers true as soon as any one of the fourteen child elements is the
		// current element, so an element holding only a later time still counts as the start of
		// this object.
		if (ctx.isAt(null, "publishedArrival")) {
			// found child 'publishedArrival'.
			return true;
		}
		
		if (ctx.isAt(null, "scheduledGateDeparture")) {
			// found child 'scheduledGateDeparture'.
			return true;
		}
		// found child 'estimatedGateDeparture'.
		if (ctx.isAt(null, "estimatedGateDeparture")) {
			return true;
		}
		// found child 'actualGateDeparture'.
		if (ctx.isAt(null, "actualGateDeparture")) {
			return true;
		}
		// found child 'flightPlanPlannedDeparture'.
		if (ctx.isAt(null, "flightPlanPlannedDeparture")) {
			return true;
		}
		// found child 'estimatedRunwayDeparture'.
		if (ctx.isAt(null, "estimatedRunwayDeparture")) {
			return true;
		}
		// found child 'actualRunwayDeparture'.
		if (ctx.isAt(null, "actualRunwayDeparture")) {
			return true;
		}
		// found child 'scheduledGateArrival'.
		if (ctx.isAt(null, "scheduledGateArrival")) {
			return true;
		}
		// found child 'estimatedGateArrival'.
		if (ctx.isAt(null, "estimatedGateArrival")) {
			return true;
		}
		// found child 'actualGateArrival'.
		if (ctx.isAt(null, "actualGateArrival")) {
			return true;
		}		
		// found child 'flightPlanPlannedArrival'.
		if (ctx.isAt(null, "flightPlanPlannedArrival")) {
			return true;
		}
		// found child 'estimatedRunwayArrival'.
		if (ctx.isAt(null, "estimatedRunwayArrival")) {
			return true;
		}
		// found child 'actualRunwayArrival'.
		if (ctx.isAt(null, "actualRunwayArrival")) {
			return true;
		}

		// Reached when no known child element is current; for this class that also covers an
		// object that was written with all fields null.
		return false;

	}

	/**
	 * Main unmarshalling method.
	 * 
	 * @param ctx
	 * @return object instance
	 */
	public static OperationalTimesV2 JiBX_fsBindings_unmarshal_1_0(
			OperationalTimesV2 obj, org.jibx.runtime.impl.UnmarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {

		// The tracked push lets the context keep this object as the one being filled while its
		// children are read; it is matched by the pop at the end.
		ctx.pushTrackedObject(obj);

		// process all children (with or without data)

		if (ctx.isAt(null, "publishedDeparture")) {
			// handling child 'publishedDeparture'.

			// starting scope for child 'publishedDeparture'.
			ctx.parsePastStartTag(null, "publishedDeparture");

			// The existing child object, if any, is passed to its creation method and reused, then
			// refilled from the element content.
			obj.setPublishedDeparture(DateInfoV2.JiBX_fsBindings_unmarshal_1_0(DateInfoV2.JiBX_fsBindings_newinstance_1_0(
						obj.getPublishedDeparture(), ctx), ctx));

			// After the child's content the parser must stand on the matching end tag; anything
			// else there makes the context throw.
			ctx.parsePastCurrentEndTag(null, "publishedDeparture");
			// done handling child element 'publishedDeparture'.

		} else {// end if
			// child object is null
			obj.setPublishedDeparture((DateInfoV2) null);
		}

		// Children are read strictly in the order they are written. An element that appears out of
		// that order is not matched by the check for its own name and is left for the caller,
		// while the field it carries is set to null.
		if (ctx.isAt(null, "publishedArrival")) {
			// handling child 'publishedArrival'.

			// starting scope for child 'publishedArrival'.
			ctx.parsePastStartTag(null, "publishedArrival");

			obj.setPublishedArrival(DateInfoV2.JiBX_fsBindings_unmarshal_1_0(DateInfoV2.JiBX_fsBindings_newinstance_1_0(
						obj.getPublishedArrival(), ctx), ctx));

			ctx.parsePastCurrentEndTag(null, "publishedArrival");
			// done handling child element 'publishedArrival'.

		} else {// end if
			// child object is null
			obj.setPublishedArrival((DateInfoV2) null);
		}
		// As for each child, an absent element sets the field to null, so a previously held value
		// is cleared rather than kept when an old object is reused.
		if (ctx.isAt(null, "scheduledGateDeparture")) {
			// handling child 'scheduledGateDeparture'.

			// starting scope for child 'scheduledGateDeparture'.
			ctx.parsePastStartTag(null, "scheduledGateDeparture");

			obj.setScheduledGateDeparture(DateInfoV2.JiBX_fsBindings_unmarshal_1_0(DateInfoV2.JiBX_fsBindings_newinstance_1_0(
								obj.getScheduledGateDeparture(), ctx), ctx));

			ctx.parsePastCurrentEndTag(null, "scheduledGateDeparture");
			// done handling child element 'scheduledGateDeparture'.

		} else {// end if
			// child object is null
			obj.setScheduledGateDeparture((DateInfoV2) null);
		}
		if (ctx.isAt(null, "estimatedGateDeparture")) {
			// handling child 'estimatedGateDeparture'.

			// starting scope for child 'estimatedGateDeparture'.
			ctx.parsePastStartTag(null, "estimatedGateDeparture");

			obj.setEstimatedGateDeparture(DateInfoV2.JiBX_fsBindings_unmarshal_1_0(DateInfoV2.JiBX_fsBindings_newinstance_1_0(
								obj.getEstimatedGateDeparture(), ctx), ctx));

			ctx.parsePastCurrentEndTag(null, "estimatedGateDeparture");
			// done handling child element 'estimatedGateDeparture'.

		} else {// end if
			// child object is null
			obj.setEstimatedGateDeparture((DateInfoV2) null);
		}
		if (ctx.isAt(null, "actualGateDeparture")) {
			// handling child 'actualGateDeparture'.

			// starting scope for child 'actualGateDeparture'.
			ctx.parsePastStartTag(null, "actualGateDeparture");

			obj.setActualGateDeparture(DateInfoV2.JiBX_fsBindings_unmarshal_1_0(DateInfoV2.JiBX_fsBindings_newinstance_1_0(
								obj.getActualGateDeparture(), ctx), ctx));

			ctx.parsePastCurrentEndTag(null, "actualGateDeparture");
			// done handling child element 'actualGateDeparture'.

		} else {// end if
			// child object is null
		obj.setActualGateDeparture((DateInfoV2) null);
		}
		if (ctx.isAt(null, "flightPlanPlannedDeparture")) {
			// handling child 'flightPlanPlannedDeparture'.

			// starting scope for child 'flightPlanPlannedDeparture'.
			ctx.parsePastStartTag(null, "flightPlanPlannedDeparture");

			obj.setFlightPlanPlannedDeparture(DateInfoV2.JiBX_fsBindings_unmarshal_1_0(DateInfoV2.JiBX_fsBindings_newinstance_1_0(
							obj.getFlightPlanPlannedDeparture(), ctx), ctx));

			ctx.parsePastCurrentEndTag(null, "flightPlanPlannedDeparture");
			// done handling child element 'flightPlanPlannedDeparture'.

		} else {// end if
			// child object is null
		obj.setFlightPlanPlannedDeparture((DateInfoV2) null);
		}
		
		if (ctx.isAt(null, "estimatedRunwayDeparture")) {
			// handling child 'estimatedRunwayDeparture'.

			// starting scope for child 'estimatedRunwayDeparture'.
			ctx.parsePastStartTag(null, "estimatedRunwayDeparture");

			obj.setEstimatedRunwayDeparture(DateInfoV2.JiBX_fsBindings_unmarshal_1_0(DateInfoV2.JiBX_fsBindings_newinstance_1_0(
								obj.getEstimatedRunwayDeparture(), ctx), ctx));

			ctx.parsePastCurrentEndTag(null, "estimatedRunwayDeparture");
			// done handling child element 'estimatedRunwayDeparture'.

		} else {// end if
			// child object is null
			obj.setEstimatedRunwayDeparture((DateInfoV2) null);
		}
		
		if (ctx.isAt(null, "actualRunwayDeparture")) {
			// handling child 'actualRunwayDeparture'.

			// starting scope for child 'actualRunwayDeparture'.
			ctx.parsePastStartTag(null, "actualRunwayDeparture");

			obj.setActualRunwayDeparture(DateInfoV2.JiBX_fsBindings_unmarshal_1_0(DateInfoV2.JiBX_fsBindings_newinstance_1_0(
								obj.getActualRunwayDeparture(), ctx), ctx));

			ctx.parsePastCurrentEndTag(null, "actualRunwayDeparture");
			// done handling child element 'actualRunwayDeparture'.

		} else {// end if
			// child object is null
			obj.setActualRunwayDeparture((DateInfoV2) null);
		}
		if (ctx.isAt(null, "scheduledGateArrival")) {
			// handling child 'scheduledGateArrival'.

			// starting scope for child 'scheduledGateArrival'.
			ctx.parsePastStartTag(null, "scheduledGateArrival");

			obj.setScheduledGateArrival(DateInfoV2.JiBX_fsBindings_unmarshal_1_0(DateInfoV2.JiBX_fsBindings_newinstance_1_0(
								obj.getScheduledGateArrival(), ctx), ctx));

			ctx.parsePastCurrentEndTag(null, "scheduledGateArrival");
			// done handling child element 'scheduledGateArrival'.

		} else {// end if
			// child object is null
			obj.setScheduledGateArrival((DateInfoV2) null);
		}
		if (ctx.isAt(null, "estimatedGateArrival")) {
			// handling child 'estimatedGateArrival'.

			// starting scope for child 'estimatedGateArrival'.
			ctx.parsePastStartTag(null, "estimatedGateArrival");

			obj.setEstimatedGateArrival(DateInfoV2.JiBX_fsBindings_unmarshal_1_0(DateInfoV2.JiBX_fsBindings_newinstance_1_0(
								obj.getEstimatedGateArrival(), ctx), ctx));

			ctx.parsePastCurrentEndTag(null, "estimatedGateArrival");
			// done handling child element 'estimatedGateArrival'.

		} else {// end if
			// child object is null
			obj.setEstimatedGateArrival((DateInfoV2) null);
		}
		if (ctx.isAt(null, "actualGateArrival")) {
			// handling child 'actualGateArrival'.

			// starting scope for child 'actualGateArrival'.
			ctx.parsePastStartTag(null, "actualGateArrival");

			obj.setActualGateArrival(DateInfoV2.JiBX_fsBindings_unmarshal_1_0(DateInfoV2.JiBX_fsBindings_newinstance_1_0(
								obj.getActualGateArrival(), ctx), ctx));

			ctx.parsePastCurrentEndTag(null, "actualGateArrival");
			// done handling child element 'actualGateArrival'.

		} else {// end if
			// child object is null
		obj.setActualGateArrival((DateInfoV2) null);
		}
		if (ctx.isAt(null, "flightPlanPlannedArrival")) {
			// handling child 'flightPlanPlannedArrival'.

			// starting scope for child 'flightPlanPlannedArrival'.
			ctx.parsePastStartTag(null, "flightPlanPlannedArrival");

			obj.setFlightPlanPlannedArrival(DateInfoV2.JiBX_fsBindings_unmarshal_1_0(DateInfoV2.JiBX_fsBindings_newinstance_1_0(
							obj.getFlightPlanPlannedArrival(), ctx), ctx));

			ctx.parsePastCurrentEndTag(null, "flightPlanPlannedArrival");
			// done handling child element 'flightPlanPlannedArrival'.

		} else {// end if
			// child object is null
		obj.setFlightPlanPlannedArrival((DateInfoV2) null);
		}
		
		if (ctx.isAt(null, "estimatedRunwayArrival")) {
			// handling child 'estimatedRunwayArrival'.

			// starting scope for child 'estimatedRunwayArrival'.
			ctx.parsePastStartTag(null, "estimatedRunwayArrival");

			obj.setEstimatedRunwayArrival(DateInfoV2.JiBX_fsBindings_unmarshal_1_0(DateInfoV2.JiBX_fsBindings_newinstance_1_0(
								obj.getEstimatedRunwayArrival(), ctx), ctx));

			ctx.parsePastCurrentEndTag(null, "estimatedRunwayArrival");
			// done handling child element 'estimatedRunwayArrival'.

		} else {// end if
			// child object is null
			obj.setEstimatedRunwayArrival((DateInfoV2) null);
		}
		
		if (ctx.isAt(null, "actualRunwayArrival")) {
			// handling child 'actualRunwayArrival'.

			// starting scope for child 'actualRunwayArrival'.
			ctx.parsePastStartTag(null, "actualRunwayArrival");

			obj.setActualRunwayArrival(DateInfoV2.JiBX_fsBindings_unmarshal_1_0(DateInfoV2.JiBX_fsBindings_newinstance_1_0(
								obj.getActualRunwayArrival(), ctx), ctx));

			ctx.parsePastCurrentEndTag(null, "actualRunwayArrival");
			// done handling child element 'actualRunwayArrival'.

		} else {// end if
			// child object is null
			obj.setActualRunwayArrival((DateInfoV2) null);
		}

		// Pops the object pushed at the start; returning before this would leave the stack
		// unbalanced.
		ctx.popObject();
		return obj;

	}
	
	/**
	 * Names the binding factory this class was bound by, between vertical bars.
	 */
	public static final String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";

}
