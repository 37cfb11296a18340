/*
 * Maps a flight status update to and from XML through the JiBX runtime; an update holds a
 * timestamp, a source, and optional lists of changed text fields and changed date fields. The
 * outer marshal method writes updatedAt, then source, then the updatedTextFields and
 * updatedDateFields wrappers, and the unmarshal method reads them back in that same order. Each
 * wrapper is a nested class whose own marshal and unmarshal methods hand the list to
 * JiBX_fsBindingsMungeAdapter, while the outer methods write and consume the wrapper tags around
 * that call. updatedAt and source are always written and read, whereas a wrapper element is
 * written only when its field is non-null and read only when the parser is on its tag.
 */
package com.garleno.alerts.api.v1;

import java.util.ArrayList;
import java.util.List;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class FlightStatusUpdateV2
{
    public static final String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";
    /**
     * Written and read as an updatedAt element whose inner content is handled by DateInfoV2.
     */
    private DateInfoV2 updatedAt;
    private String source;
    private UpdatedTextFields updatedTextFields;
    private UpdatedDateFields updatedDateFields;

    public DateInfoV2 getUpdatedAt ()
    {
        return updatedAt;
    }

    public void setUpdatedAt (DateInfoV2 updatedAt)
    {
        this.updatedAt = updatedAt;
    }

    public String getSource ()
    {
        return source;
    }

    public void setSource (String source)
    {
        this.source = source;
    }

    public UpdatedTextFields getUpdatedTextFields ()
    {
        return updatedTextFields;
    }

    public void setUpdatedTextFields (UpdatedTextFields updatedTextFields)
    {
        this.updatedTextFields = updatedTextFields;
    }

    public UpdatedDateFields getUpdatedDateFields ()
    {
        return updatedDateFields;
    }

    public void setUpdatedDateFields (UpdatedDateFields updatedDateFields)
    {
        this.updatedDateFields = updatedDateFields;
    }

    public static class UpdatedTextFields
    {
        /**
         * Starts as an empty list, but unmarshalling replaces it with null when no list content
         * follows the wrapper's start tag.
         */
        private List<FlightStatusUpdatedTextV2> updatedTextFieldList = new ArrayList<FlightStatusUpdatedTextV2>();

        public List<FlightStatusUpdatedTextV2> getUpdatedTextFieldList ()
        {
            return updatedTextFieldList;
        }

        public void setUpdatedTextFieldList (List<FlightStatusUpdatedTextV2>
                updatedTextFieldList)
        {
            this.updatedTextFieldList = updatedTextFieldList;
        }

        /**
         * Writes only the list content; the enclosing updatedTextFields tags come from the outer
         * marshal method. A null list therefore produces an empty wrapper element.
         */
        public static void JiBX_fsBindings_marshal_1_0 (UpdatedTextFields obj,
                MarshallingContext ctx) throws JiBXException
        {
            ctx.pushObject(obj);
            List<FlightStatusUpdatedTextV2> updatedTextFieldList = obj.getUpdatedTextFieldList();
            if (updatedTextFieldList != null)
            {
                JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_marshal_1_12(updatedTextFieldList, ctx);
            }
            ctx.popObject();
        }

        public static UpdatedTextFields
        JiBX_fsBindings_newinstance_1_0 (UpdatedTextFields obj, UnmarshallingContext ctx)
        throws JiBXException
        {
            return obj == null ? new UpdatedTextFields() : obj;
        }

        public static UpdatedTextFields
        JiBX_fsBindings_unmarshal_1_0 (UpdatedTextFields obj, UnmarshallingContext ctx)
        throws JiBXException
        {
            ctx.pushTrackedObject(obj);
            List<FlightStatusUpdatedTextV2> updatedTextFieldList = null;
            // The list is rebuilt only when JiBX_fsBindings_test_1_6 finds list content at the
            // current position. newinstance receives the existing list so that list can be reused.
            if (JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_test_1_6(ctx))
            {
                updatedTextFieldList = JiBX_fsBindingsMungeAdapter
                        .JiBX_fsBindings_newinstance_1_0(obj.getUpdatedTextFieldList(), ctx);
                updatedTextFieldList = JiBX_fsBindingsMungeAdapter
                        .JiBX_fsBindings_unmarshal_1_6(updatedTextFieldList, ctx);
            }
            // Runs even when the test fails, so an empty wrapper leaves the field null rather than
            // keeping the earlier list.
            obj.setUpdatedTextFieldList(updatedTextFieldList);
            ctx.popObject();
            return obj;
        }
    }

    public static class UpdatedDateFields
    {
        private List<FlightStatusUpdatedDateV2> updatedDateFieldList = new ArrayList<FlightStatusUpdatedDateV2>();

        public List<FlightStatusUpdatedDateV2> getUpdatedDateFieldList ()
        {
            return updatedDateFieldList;
        }

        public void setUpdatedDateFieldList (List<FlightStatusUpdatedDateV2>
                updatedDateFieldList)
        {
            this.updatedDateFieldList = updatedDateFieldList;
        }

        /**
         * Mirrors UpdatedTextFields but passes the list to JiBX_fsBindings_marshal_1_13. The
         * updatedDateFields tags come from the caller.
         */
        public static void JiBX_fsBindings_marshal_1_0 (UpdatedDateFields obj,
                MarshallingContext ctx) throws JiBXException
        {
            ctx.pushObject(obj);
            List<FlightStatusUpdatedDateV2> updatedDateFieldList = obj.getUpdatedDateFieldList();
            if (updatedDateFieldList != null)
            {
                JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_marshal_1_13(updatedDateFieldList, ctx);
            }
            ctx.popObject();
        }

        public static UpdatedDateFields
        JiBX_fsBindings_newinstance_1_0 (UpdatedDateFields obj, UnmarshallingContext ctx)
        throws JiBXException
        {
            return obj == null ? new UpdatedDateFields() : obj;
        }

        public static UpdatedDateFields
        JiBX_fsBindings_unmarshal_1_0 (UpdatedDateFields obj, UnmarshallingContext ctx)
        throws JiBXException
        {
            ctx.pushTrackedObject(obj);
            List<FlightStatusUpdatedDateV2> updatedDateFieldList = null;
            // Follows the same pattern as the text list, using test_1_7 and unmarshal_1_7 for the
            // date entries; with no content the field ends up null.
            if (JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_test_1_7(ctx))
            {
                updatedDateFieldList = JiBX_fsBindingsMungeAdapter
                        .JiBX_fsBindings_newinstance_1_0(obj.getUpdatedDateFieldList(), ctx);
                updatedDateFieldList = JiBX_fsBindingsMungeAdapter
                        .JiBX_fsBindings_unmarshal_1_7(updatedDateFieldList, ctx);
            }
            obj.setUpdatedDateFieldList(updatedDateFieldList);
            ctx.popObject();
            return obj;
        }
    }

    public static void JiBX_fsBindings_marshal_1_0 (FlightStatusUpdateV2 obj,
            MarshallingContext ctx)  throws JiBXException
    {
        ctx.pushObject(obj);
        // startTag opens updatedAt, DateInfoV2 writes its content into the same context, and
        // endTag closes it, so these three calls must stay in this order.
        MarshallingContext ictx = ctx.startTag(0, "updatedAt");
        DateInfoV2.JiBX_fsBindings_marshal_1_0(obj.getUpdatedAt(), ctx);
        ictx.endTag(0, "updatedAt");
        ictx = ctx.element(0, "source", obj.getSource());
        // Null wrappers are skipped entirely, so a reader sees no element at all rather than an
        // empty one.
        if (obj.getUpdatedTextFields() != null)
        {
            UpdatedTextFields textFields = obj.getUpdatedTextFields();
            ictx = ctx.startTag(0, "updatedTextFields");
            UpdatedTextFields.JiBX_fsBindings_marshal_1_0(textFields, ctx);
            ictx.endTag(0, "updatedTextFields");
        }
        if (obj.getUpdatedDateFields() != null)
        {
            UpdatedDateFields dateFields = obj.getUpdatedDateFields();
            ictx = ctx.startTag(0, "updatedDateFields");
            UpdatedDateFields.JiBX_fsBindings_marshal_1_0(dateFields, ctx);
            ictx.endTag(0, "updatedDateFields");
        }
        ctx.popObject();
    }

    public static FlightStatusUpdateV2 JiBX_fsBindings_newinstance_1_0
            (FlightStatusUpdateV2 obj, UnmarshallingContext ctx)  throws JiBXException
    {
        return obj == null ? new FlightStatusUpdateV2() : obj;
    }

    /**
     * Returns true when the parser is on any of the four top-level child elements, so an enclosing
     * binding can tell whether update content starts here.
     */
    public static boolean JiBX_fsBindings_test_1_0 (UnmarshallingContext ctx)
    throws JiBXException
    {
        return ctx.isAt(null, "updatedAt") || ctx.isAt(null, "source") ||
            ctx.isAt(null, "updatedTextFields") ||
            ctx.isAt(null, "updatedDateFields");
    }

    public static FlightStatusUpdateV2 JiBX_fsBindings_unmarshal_1_0
            (FlightStatusUpdateV2 obj, UnmarshallingContext ctx)
    throws JiBXException
    {
        ctx.pushTrackedObject(obj);
        // Passing the current updatedAt into newinstance lets the existing DateInfoV2 object be
        // refilled instead of replaced.
        DateInfoV2 updatedAt = obj.getUpdatedAt();
        // updatedAt is required, so the parser must find its start tag here. After DateInfoV2 has
        // read the inner content, parsePastCurrentEndTag consumes the matching end tag.
        ctx.parsePastStartTag(null, "updatedAt");
        updatedAt = DateInfoV2.JiBX_fsBindings_newinstance_1_0(updatedAt, ctx);
        updatedAt = DateInfoV2.JiBX_fsBindings_unmarshal_1_0(updatedAt, ctx);
        obj.setUpdatedAt(updatedAt);
        ctx.parsePastCurrentEndTag(null, "updatedAt");
        // source is read as a required text element directly after updatedAt.
        obj.setSource(ctx.parseElementText(null, "source"));
        // Starts at null so that, when the element is absent, the setter below clears any earlier
        // value; dateFields is handled the same way.
        UpdatedTextFields textFields = null;
        if (ctx.isAt(null, "updatedTextFields"))
        {
            // The wrapper tags are consumed here, so the nested unmarshal method sees only the
            // list content between them.
            ctx.parsePastStartTag(null, "updatedTextFields");
            textFields = UpdatedTextFields.JiBX_fsBindings_newinstance_1_0
                    (obj.getUpdatedTextFields(), ctx);
            textFields = UpdatedTextFields.JiBX_fsBindings_unmarshal_1_0(textFields, ctx);
            ctx.parsePastCurrentEndTag(null, "updatedTextFields");
        }
        obj.setUpdatedTextFields(textFields);
        UpdatedDateFields dateFields = null;
        if (ctx.isAt(null, "updatedDateFields"))
        {
            ctx.parsePastStartTag(null, "updatedDateFields");
            dateFields = UpdatedDateFields.JiBX_fsBindings_newinstance_1_0
                    (obj.getUpdatedDateFields(), ctx);
            dateFields = UpdatedDateFields.JiBX_fsBindings_unmarshal_1_0(dateFields, ctx);
            ctx.parsePastCurrentEndTag(null, "updatedDateFields");
        }
        obj.setUpdatedDateFields(dateFields);
        ctx.popObject();
        return obj;
    }
}
