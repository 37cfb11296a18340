/*
 * Models schedule data: three optional text fields followed by optional uplines and downlines
 * wrappers, each holding a list of flight records. The outer marshal hook writes the elements in a
 * fixed order and skips nulls, and the unmarshal hook reads them back in the same order, leaving
 * any missing one null. Uplines and Downlines each own one list and pass writing, testing and
 * reading of it to JiBX_fsBindingsMungeAdapter, while the outer class writes and consumes their
 * wrapper tags. Every hook keeps the context's object stack balanced with a push at the start and
 * a pop at the end.
 */
package com.garleno.alerts.api.v1;

import java.util.ArrayList;
import java.util.List;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class ScheduleDataV2 {

	public static final String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";

	private String flightType;
	private String serviceClasses;
	private String restrictions;
	private Uplines uplines;
	private Downlines downlines;


	public String getFlightType() {
		return flightType;
	}

	public void setFlightType(String flightType) {
		this.flightType = flightType;
	}

	public String getServiceClasses() {
		return serviceClasses;
	}

	public void setServiceClasses(String serviceClasses) {
		this.serviceClasses = serviceClasses;
	}

	public String getRestrictions() {
		return restrictions;
	}

	public void setRestrictions(String restrictions) {
		this.restrictions = restrictions;
	}

	public Uplines getUplines() {
		return uplines;
	}

	public void setUplines(Uplines uplines) {
		this.uplines = uplines;
	}

	public Downlines getDownlines() {
		return downlines;
	}

	public void setDownlines(Downlines downlines) {
		this.downlines = downlines;
	}


	public static void JiBX_fsBindings_marshal_1_0(ScheduleDataV2 instance,
	                                               MarshallingContext ictx)
			throws JiBXException {

		ictx.pushObject(instance);
		// element returns a context to chain on. ctx starts as ictx, so later text elements still
		// have a context when earlier ones are skipped.
		MarshallingContext ctx = ictx;
		String temp = instance.getFlightType();
		if (temp != null) {
			ctx = ctx.element(0, "flightType", temp);
		}
		String temp2 = instance.getServiceClasses();
		if (temp2 != null) {
			ctx = ctx.element(0, "serviceClasses", temp2);
		}
		String temp3 = instance.getRestrictions();
		if (temp3 != null) {
			// The result is not kept because the following elements are written through ictx.
			ctx.element(0, "restrictions", temp3);
		}
		com.garleno.alerts.api.v1.ScheduleDataV2.Uplines temp4 = instance.getUplines();
		if (temp4 != null) {
			// Wrapper tags are written here, so the nested hooks only write the list inside them.
			ictx.startTag(0, "uplines");
			com.garleno.alerts.api.v1.ScheduleDataV2.Uplines.JiBX_fsBindings_marshal_1_0(temp4, ictx);
			ictx.endTag(0, "uplines");
		}
		com.garleno.alerts.api.v1.ScheduleDataV2.Downlines temp5 = instance.getDownlines();
		if (temp5 != null) {
			ictx.startTag(0, "downlines");
			com.garleno.alerts.api.v1.ScheduleDataV2.Downlines.JiBX_fsBindings_marshal_1_0(temp5, ictx);
			ictx.endTag(0, "downlines");
		}
		// Pops the object pushed at the start, after both wrappers are closed.
		ictx.popObject();
	}

	public static ScheduleDataV2 JiBX_fsBindings_newinstance_1_0(ScheduleDataV2 instance,
	                                                             UnmarshallingContext ictx)
			throws JiBXException {

		return instance == null ? new ScheduleDataV2() : instance;
	}


	public static boolean JiBX_fsBindings_test_1_0(UnmarshallingContext ictx)
			throws JiBXException {

		// True if any of the five elements is at the current position, so a record holding only
		// downlines is still recognised.
		return ictx.isAt(null, "flightType") || ictx.isAt(null, "serviceClasses") || ictx.isAt(null, "restrictions") ||
				ictx.isAt(null, "uplines") || ictx.isAt(null, "downlines");
	}


	public static ScheduleDataV2 JiBX_fsBindings_unmarshal_1_0(ScheduleDataV2 instance,
	                                                           UnmarshallingContext ictx)
			throws JiBXException {

		ictx.pushTrackedObject(instance);
		// The null default makes each text element optional, so a missing flightType leaves the
		// field null. Elements must appear in write order, because each call looks only at the
		// current position.
		String temp = ictx.parseElementText(null, "flightType", null);
		instance.setFlightType(temp);
		String temp2 = ictx.parseElementText(null, "serviceClasses", null);
		instance.setServiceClasses(temp2);
		String temp3 = ictx.parseElementText(null, "restrictions", null);
		instance.setRestrictions(temp3);
		if (ictx.isAt(null, "uplines")) {
			ictx.parsePastStartTag(null, "uplines");
			// Reuses the current Uplines when present, otherwise creates a new one, then fills it
			// between the start and end tags.
			com.garleno.alerts.api.v1.ScheduleDataV2.Uplines target = com.garleno.alerts.api.v1.ScheduleDataV2.Uplines.JiBX_fsBindings_newinstance_1_0(instance.getUplines(), ictx);
			com.garleno.alerts.api.v1.ScheduleDataV2.Uplines item1 = com.garleno.alerts.api.v1.ScheduleDataV2.Uplines.JiBX_fsBindings_unmarshal_1_0(target, ictx);
			instance.setUplines(item1);
			ictx.parsePastCurrentEndTag(null, "uplines");
		} else {
			// Clears any value left on a reused instance when the element is absent.
			instance.setUplines((Uplines) null);
		}
		if (ictx.isAt(null, "downlines")) {
			ictx.parsePastStartTag(null, "downlines");
			com.garleno.alerts.api.v1.ScheduleDataV2.Downlines target = com.garleno.alerts.api.v1.ScheduleDataV2.Downlines.JiBX_fsBindings_newinstance_1_0(instance.getDownlines(), ictx);
			com.garleno.alerts.api.v1.ScheduleDataV2.Downlines item2 = com.garleno.alerts.api.v1.ScheduleDataV2.Downlines.JiBX_fsBindings_unmarshal_1_0(target, ictx);
			instance.setDownlines(item2);
			ictx.parsePastCurrentEndTag(null, "downlines");
		} else {
			instance.setDownlines((Downlines) null);
		}
		ictx.popObject();

		return instance;
	}


	public static class Downlines {

		/**
		 * Initialised empty, but unmarshalling replaces it with null when no downline entries
		 * follow, so an empty downlines element reads back with a null list.
		 */
		private List<DownlineFlightV2> downlineList = new ArrayList<>();


		public List<DownlineFlightV2> getDownlineList() {
			return downlineList;
		}

		public void setDownlineList(List<DownlineFlightV2> downlineList) {
			this.downlineList = downlineList;
		}


		public static void JiBX_fsBindings_marshal_1_0(ScheduleDataV2.Downlines instance,
		                                               MarshallingContext ictx)
				throws JiBXException {

			ictx.pushObject(instance);
			List<DownlineFlightV2> temp = instance.getDownlineList();
			// A null list writes nothing inside the wrapper, but an empty list is still passed to
			// the adapter.
			if (temp != null) {
				JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_marshal_1_10(temp, ictx);
			}
			ictx.popObject();
		}

		public static ScheduleDataV2.Downlines JiBX_fsBindings_newinstance_1_0(ScheduleDataV2.Downlines instance,
		                                                                       UnmarshallingContext ictx)
				throws JiBXException {

			return instance == null ? new Downlines() : instance;
		}


		public static ScheduleDataV2.Downlines JiBX_fsBindings_unmarshal_1_0(ScheduleDataV2.Downlines instance,
		                                                                     UnmarshallingContext ictx)
				throws JiBXException {

			ictx.pushTrackedObject(instance);
			// The test result decides between null and a filled list. The existing list is passed
			// to newinstance so it can be reused rather than replaced.
			boolean cond = JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_test_1_3(ictx);
			List<DownlineFlightV2> temp;
			if (!cond) {
				temp = null;
			} else {
				List<DownlineFlightV2> mval = instance.getDownlineList();
				temp = JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_unmarshal_1_3(JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_newinstance_1_0(mval, ictx), ictx);
			}
			instance.setDownlineList(temp);
			ictx.popObject();

			return instance;
		}
	}


	public static class Uplines {

		/**
		 * Same rule as the downline list: it starts empty, but reading with no upline entries
		 * leaves it null.
		 */
		private List<UplineFlightV2> uplineList = new ArrayList<>();


		public List<UplineFlightV2> getUplineList() {
			return uplineList;
		}

		public void setUplineList(List<UplineFlightV2> uplineList) {
			this.uplineList = uplineList;
		}


		public static void JiBX_fsBindings_marshal_1_0(ScheduleDataV2.Uplines instance,
		                                               MarshallingContext ictx)
				throws JiBXException {

			ictx.pushObject(instance);
			List<UplineFlightV2> temp = instance.getUplineList();
			if (temp != null) {
				JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_marshal_1_9(temp, ictx);
			}
			ictx.popObject();
		}

		public static ScheduleDataV2.Uplines JiBX_fsBindings_newinstance_1_0(ScheduleDataV2.Uplines instance,
		                                                                     UnmarshallingContext ictx)
				throws JiBXException {

			return instance == null ? new Uplines() : instance;
		}


		public static ScheduleDataV2.Uplines JiBX_fsBindings_unmarshal_1_0(ScheduleDataV2.Uplines instance,
		                                                                   UnmarshallingContext ictx)
				throws JiBXException {

			ictx.pushTrackedObject(instance);
			// Same flow as Downlines, using the adapter's upline test and read hooks.
			boolean cond = JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_test_1_2(ictx);
			List<UplineFlightV2> temp;
			if (!cond) {
				temp = null;
			} else {
				List<UplineFlightV2> mval = instance.getUplineList();
				temp = JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_unmarshal_1_2(JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_newinstance_1_0(mval, ictx), ictx);
			}
			instance.setUplineList(temp);
			ictx.popObject();

			return instance;
		}
	}
}
