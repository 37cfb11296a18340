/*
 * Holds a response made of an optional Request, a RuleIds list and an optional error, with JiBX
 * hooks that write and read them as a sequence. The write hook emits the request, then a ruleIds
 * element, then an error element, skipping any null field. The read hook expects them in that same
 * order and sets each absent one to null. The nested RuleIds carries the integer list and hands
 * the list handling to JiBX_fsBindingsMungeAdapter. Each hook brackets its work with a push and a
 * pop on the context's object stack.
 */
package com.garleno.alerts.api.v1;

import java.util.ArrayList;
import java.util.List;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class ResponseRuleIds {

	public static final String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";

	private Request request;
	private RuleIds ruleIds;
	private ApiResponseError error;


	public Request getRequest() {
		return request;
	}

	public void setRequest(Request request) {
		this.request = request;
	}

	public RuleIds getRuleIds() {
		return ruleIds;
	}

	public void setRuleIds(RuleIds ruleIds) {
		this.ruleIds = ruleIds;
	}

	public ApiResponseError getError() {
		return error;
	}

	public void setError(ApiResponseError error) {
		this.error = error;
	}


	public static void JiBX_fsBindings_marshal_1_0(ResponseRuleIds instance,
	                                               MarshallingContext ictx)
			throws JiBXException {

		// Paired with popObject below, so the context's object stack stays balanced across the
		// nested calls.
		ictx.pushObject(instance);
		if (instance.getRequest() != null) {
			Request temp = instance.getRequest();
			ictx.getMarshaller("com.garleno.alerts.api.v1.Request").marshal(temp, ictx);
		}
		if (instance.getRuleIds() != null) {
			RuleIds temp2 = instance.getRuleIds();
			// The wrapper tag is written here rather than by RuleIds, so the RuleIds hook writes
			// only the content inside it.
			ictx.startTag(0, "ruleIds");
			RuleIds.JiBX_fsBindings_marshal_1_0(temp2, ictx);
			ictx.endTag(0, "ruleIds");
		}
		if (instance.getError() != null) {
			ApiResponseError temp3 = instance.getError();
			ictx.startTag(0, "error");
			ApiResponseError.JiBX_fsBindings_marshal_1_0(temp3, ictx);
			ictx.endTag(0, "error");
		}
		ictx.popObject();
	}

	public static ResponseRuleIds JiBX_fsBindings_newinstance_1_0(ResponseRuleIds instance,
	                                                              UnmarshallingContext ictx)
			throws JiBXException {

		return instance == null ? new ResponseRuleIds() : instance;
	}


	public static boolean JiBX_fsBindings_test_1_0(UnmarshallingContext ictx)
			throws JiBXException {

		// True if any of the three parts starts at the current position. For example, a document
		// positioned at an error element with no request or ruleIds still matches.
		return ictx.getUnmarshaller("com.garleno.alerts.api.v1.Request").isPresent(ictx)
				|| ictx.isAt(null, "ruleIds") || ictx.isAt(null, "error");
	}


	public static ResponseRuleIds JiBX_fsBindings_unmarshal_1_0(ResponseRuleIds instance,
	                                                            UnmarshallingContext ictx)
			throws JiBXException {

		ictx.pushTrackedObject(instance);
		Request temp;
		if (!ictx.getUnmarshaller("com.garleno.alerts.api.v1.Request").isPresent(ictx)) {
			temp = null;
		} else {
			Request mval = instance.getRequest();
			temp = (Request) ictx.getUnmarshaller("com.garleno.alerts.api.v1.Request").unmarshal(mval, ictx);
		}
		instance.setRequest(temp);
		if (ictx.isAt(null, "ruleIds")) {
			ictx.parsePastStartTag(null, "ruleIds");
			// An existing RuleIds is reused through newinstance and refilled, and afterwards the
			// parse must sit exactly at the closing ruleIds tag.
			instance.setRuleIds(RuleIds.JiBX_fsBindings_unmarshal_1_0(RuleIds.JiBX_fsBindings_newinstance_1_0(instance.getRuleIds(), ictx), ictx));
			ictx.parsePastCurrentEndTag(null, "ruleIds");
		} else {
			instance.setRuleIds((RuleIds) null);
		}
		if (ictx.isAt(null, "error")) {
			ictx.parsePastStartTag(null, "error");
			instance.setError(ApiResponseError.JiBX_fsBindings_unmarshal_1_0(ApiResponseError.JiBX_fsBindings_newinstance_1_0(instance.getError(), ictx), ictx));
			ictx.parsePastCurrentEndTag(null, "error");
		} else {
			instance.setError((ApiResponseError) null);
		}
		ictx.popObject();

		return instance;
	}


	public static class RuleIds {

		/**
		 * Starts empty, but unmarshalling replaces it with null when no list entries are found, so
		 * a value read back may be null rather than empty.
		 */
		private List<Integer> ruleIdList = new ArrayList<>();


		public List<Integer> getRuleIdList() {
			return ruleIdList;
		}

		public void setRuleIdList(List<Integer> ruleIdList) {
			this.ruleIdList = ruleIdList;
		}


		public static void JiBX_fsBindings_marshal_1_0(RuleIds instance,
		                                               MarshallingContext ictx)
				throws JiBXException {

			ictx.pushObject(instance);
			List<Integer> temp = instance.getRuleIdList();
			if (temp != null) {
				JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_marshal_1_20(temp, ictx);
			}
			ictx.popObject();
		}

		public static RuleIds JiBX_fsBindings_newinstance_1_0(RuleIds instance,
		                                                      UnmarshallingContext ictx)
				throws JiBXException {

			return instance == null ? new RuleIds() : instance;
		}


		public static RuleIds JiBX_fsBindings_unmarshal_1_0(RuleIds instance,
		                                                    UnmarshallingContext ictx)
				throws JiBXException {

			ictx.pushTrackedObject(instance);
			boolean post = JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_test_1_19(ictx);
			List<Integer> temp;
			// A false test means no entries follow, so the list becomes null. Otherwise the
			// current list goes through newinstance, which reuses it or creates one, and is then
			// filled.
			if (!post) {
				temp = null;
			} else {
				List<Integer> mval = instance.getRuleIdList();
				temp = JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_unmarshal_1_19(JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_newinstance_1_0(mval, ictx), ictx);
			}
			instance.setRuleIdList(temp);
			ictx.popObject();

			return instance;
		}
	}
}
