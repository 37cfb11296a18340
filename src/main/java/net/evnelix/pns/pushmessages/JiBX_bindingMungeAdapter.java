/*
 * Converts the lists held by the push message classes to and from runs of repeated XML elements:
 * updatedTextField items, updatedDateField items and plain arg strings. Each marshal method walks
 * a list and writes one element per entry inside whatever element the caller has open; each
 * unmarshal method keeps reading while the parser sits on the matching element name and appends
 * what it reads. The test methods let a caller check for the first element before creating a list,
 * and newinstance supplies an ArrayList only when no list exists.
 */
package net.evnelix.pns.pushmessages;

// Helper methods for marshalling and unmarshalling the list collections of the binding.

public abstract class JiBX_bindingMungeAdapter
{
    /**
     * Wraps each item in an updatedTextField element and lets the item class's own binding method
     * write its content; an entry of another type fails the cast with ClassCastException, and an
     * empty list writes nothing.
     */
    public static void JiBX_binding_marshal_1_1( java.util.List obj, org.jibx.runtime.impl.MarshallingContext ctx )
     throws org.jibx.runtime.JiBXException
    {
        ctx.pushObject( obj );
        java.util.Iterator iter = obj.iterator();
        while( iter.hasNext() ) {
            com.garleno.alerts.api.v1.FlightStatusUpdatedTextV2 item = (com.garleno.alerts.api.v1.FlightStatusUpdatedTextV2)iter.next();
            ctx.startTag( 0, "updatedTextField" );
            com.garleno.alerts.api.v1.FlightStatusUpdatedTextV2.JiBX_fsBindings_marshal_1_0( item, ctx );
            ctx.endTag( 0, "updatedTextField" );
        }
        ctx.popObject();
    }

    /**
     * Date counterpart of the text method: one updatedDateField element per
     * FlightStatusUpdatedDateV2 item, in list order.
     */
    public static void JiBX_binding_marshal_1_2( java.util.List obj, org.jibx.runtime.impl.MarshallingContext ctx )
     throws org.jibx.runtime.JiBXException
    {
        ctx.pushObject( obj );
        java.util.Iterator iter = obj.iterator();
        while( iter.hasNext() ) {
            com.garleno.alerts.api.v1.FlightStatusUpdatedDateV2 item = (com.garleno.alerts.api.v1.FlightStatusUpdatedDateV2)iter.next();
            ctx.startTag( 0, "updatedDateField" );
            com.garleno.alerts.api.v1.FlightStatusUpdatedDateV2.JiBX_fsBindings_marshal_1_0( item, ctx );
            ctx.endTag( 0, "updatedDateField" );
        }
        ctx.popObject();
    }

    /**
     * Writes each string as a text-only arg element, so a list of two strings gives two arg
     * elements in list order; the context returned by element is kept in ctx2 for the next call.
     */
    public static void JiBX_binding_marshal_1_3( java.util.List obj, org.jibx.runtime.impl.MarshallingContext ctx )
     throws org.jibx.runtime.JiBXException
    {
        ctx.pushObject( obj );
        java.util.Iterator iter = obj.iterator();
        org.jibx.runtime.impl.MarshallingContext ctx2 = ctx;
        while( iter.hasNext() ) {
            String item = (String)iter.next();
            ctx2 = ctx2.element( 0, "arg", item );
        }
        ctx.popObject();
    }

    /**
     * Returns the given list so unmarshalled items are appended to it; only null yields a new
     * ArrayList.
     */
    public static java.util.List JiBX_binding_newinstance_1_0( java.util.List list, org.jibx.runtime.impl.UnmarshallingContext ctx )
     throws org.jibx.runtime.JiBXException

    {
        return list == null ? (java.util.List)new java.util.ArrayList() : list;
    }

    /**
     * These checks look only at the current element name and do not consume it.
     */
    public static boolean JiBX_binding_test_1_0( org.jibx.runtime.impl.UnmarshallingContext ctx )
     throws org.jibx.runtime.JiBXException

    {
        return ctx.isAt( null, "updatedTextField" );
    }

    public static boolean JiBX_binding_test_1_1( org.jibx.runtime.impl.UnmarshallingContext ctx )
     throws org.jibx.runtime.JiBXException

    {
        return ctx.isAt( null, "updatedDateField" );
    }

    public static boolean JiBX_binding_test_1_2( org.jibx.runtime.impl.UnmarshallingContext ctx )
     throws org.jibx.runtime.JiBXException

    {
        return ctx.isAt( null, "arg" );
    }

    /**
     * Loops while the current element is updatedTextField, stopping at the first element with
     * another name and leaving it for the caller; each item is a new object since null is passed
     * to its newinstance method, so three consecutive elements add three items after any already
     * in the list.
     */
    public static java.util.List JiBX_binding_unmarshal_1_0( java.util.List list, org.jibx.runtime.impl.UnmarshallingContext ctx )
     throws org.jibx.runtime.JiBXException
    {
        ctx.pushTrackedObject( list );
        while( ctx.isAt( null, "updatedTextField" ) ) {
            ctx.parsePastStartTag( null, "updatedTextField" );
            com.garleno.alerts.api.v1.FlightStatusUpdatedTextV2 item = com.garleno.alerts.api.v1.FlightStatusUpdatedTextV2.JiBX_fsBindings_newinstance_1_0( null, ctx );
            item = com.garleno.alerts.api.v1.FlightStatusUpdatedTextV2.JiBX_fsBindings_unmarshal_1_0( item, ctx );
            ctx.parsePastCurrentEndTag( null, "updatedTextField" );
            list.add( (Object)item );
        }
        ctx.popObject();
        return list;
    }

    /**
     * Same loop for updatedDateField elements, appending in document order, which the tests rely
     * on when they read items by index.
     */
    public static java.util.List JiBX_binding_unmarshal_1_1( java.util.List list, org.jibx.runtime.impl.UnmarshallingContext ctx )
     throws org.jibx.runtime.JiBXException
    {
        ctx.pushTrackedObject( list );
        while( ctx.isAt( null, "updatedDateField" ) ) {
            ctx.parsePastStartTag( null, "updatedDateField" );
            com.garleno.alerts.api.v1.FlightStatusUpdatedDateV2 item = com.garleno.alerts.api.v1.FlightStatusUpdatedDateV2.JiBX_fsBindings_newinstance_1_0( null, ctx );
            item = com.garleno.alerts.api.v1.FlightStatusUpdatedDateV2.JiBX_fsBindings_unmarshal_1_0( item, ctx );
            ctx.parsePastCurrentEndTag( null, "updatedDateField" );
            list.add( (Object)item );
        }
        ctx.popObject();
        return list;
    }

    /**
     * Each arg element adds its text content, so arg elements holding a and then b leave the list
     * ending with a, b.
     */
    public static java.util.List JiBX_binding_unmarshal_1_2( java.util.List list, org.jibx.runtime.impl.UnmarshallingContext ctx )
     throws org.jibx.runtime.JiBXException
    {
        ctx.pushTrackedObject( list );
        while( ctx.isAt( null, "arg" ) ) {
            String text = ctx.parseElementText( null, "arg" );
            list.add( (Object)text );
        }
        ctx.popObject();
        return list;
    }

}
