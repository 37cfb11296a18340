/*
 * Holds one flight status update as two optional groups, changed text fields and changed date
 * fields, each wrapping a list of items, and converts it to and from XML through JiBX static
 * hooks. Marshalling writes an updatedTextFields element and then an updatedDateFields element,
 * each only when its group is non-null, and each group passes its list to
 * JiBX_bindingMungeAdapter, which writes one child element per item. Unmarshalling reads the same
 * two elements in the same order, reuses any existing group or list through the newinstance hooks,
 * and sets a group to null when its element is absent. Every pushObject or pushTrackedObject is
 * matched by a popObject before the method returns.
 */
package net.evnelix.pns.pushmessages;

import com.garleno.alerts.api.v1.FlightStatusUpdatedDateV2;
import com.garleno.alerts.api.v1.FlightStatusUpdatedTextV2;

import java.util.ArrayList;
import java.util.List;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Represents one flight status update.
 */
public class FlightStatusUpdate
{
    /**
     * Names the binding factory, between bar delimiters, that the JiBX runtime reads from this
     * field to find the binding for this class; the text must match that factory's class name.
     */
    public static final String JiBX_bindingList = "|net.evnelix.pns.pushmessages.JiBX_bindingFactory|";
    
    /**
     * Null means no updatedTextFields element is written, and unmarshalling sets it to null
     * whenever that element is missing.
     */
    private UpdatedTextFields updatedTextFields;
    
    private UpdatedDateFields updatedDateFields;
    
    public UpdatedTextFields getUpdatedTextFields()
    {
        return updatedTextFields;
    }
    public void setUpdatedTextFields( UpdatedTextFields updatedTextFields )
    {
        this.updatedTextFields = updatedTextFields;
    }
    public UpdatedDateFields getUpdatedDateFields()
    {
        return updatedDateFields;
    }
    public void setUpdatedDateFields( UpdatedDateFields updatedDateFields )
    {
        this.updatedDateFields = updatedDateFields;
    }
    /**
     * Writes the two optional wrapper elements inside the element the caller has already opened,
     * with obj pushed on the context's object stack for the whole call and popped at the end so
     * the stack stays balanced.
     */
    public static void JiBX_binding_marshal_1_0( FlightStatusUpdate obj, MarshallingContext ctx ) throws JiBXException
    {
        ctx.pushObject( obj );
        // A null group writes nothing, not even an empty element, so on a round trip a null group
        // comes back as null.
        if( obj.getUpdatedTextFields() != null )
        {
            UpdatedTextFields textFields = obj.getUpdatedTextFields();
            ctx.startTag( 0, "updatedTextFields" );
            UpdatedTextFields.JiBX_binding_marshal_1_0( textFields, ctx );
            ctx.endTag( 0, "updatedTextFields" );
        }
        if( obj.getUpdatedDateFields() != null )
        {
            UpdatedDateFields dateFields = obj.getUpdatedDateFields();
            ctx.startTag( 0, "updatedDateFields" );
            UpdatedDateFields.JiBX_binding_marshal_1_0( dateFields, ctx );
            ctx.endTag( 0, "updatedDateFields" );
        }
        ctx.popObject();
    }
    /**
     * Reuses the given instance, so unmarshalling into an existing object fills it in place; only
     * a null argument creates a new FlightStatusUpdate.
     */
    public static FlightStatusUpdate JiBX_binding_newinstance_1_0( FlightStatusUpdate obj, UnmarshallingContext ctx ) throws JiBXException
    {
        return obj == null ? new FlightStatusUpdate() : obj;
    }
    /**
     * Reports whether the parser is on either child element this class reads, without consuming
     * it; an update that has neither group present gives false.
     */
    public static boolean JiBX_binding_test_1_0( UnmarshallingContext ctx ) throws JiBXException
    {
        return ctx.isAt( null, "updatedTextFields" ) || ctx.isAt( null, "updatedDateFields" );
    }
    /**
     * Reads the children in fixed order, text group first, because each check looks only at the
     * current element; if updatedDateFields came first, the text group would be set to null and a
     * later updatedTextFields element would be left unread here.
     */
    public static FlightStatusUpdate JiBX_binding_unmarshal_1_0( FlightStatusUpdate obj, UnmarshallingContext ctx ) throws JiBXException
    {
        UpdatedTextFields textFields;
        UpdatedDateFields dateFields;
        ctx.pushTrackedObject( obj );
        if( ctx.isAt( null, "updatedTextFields" ) )
        {
            ctx.parsePastStartTag( null, "updatedTextFields" );
            // Passing the current group lets an existing UpdatedTextFields be refilled rather than
            // replaced.
            textFields = UpdatedTextFields.JiBX_binding_newinstance_1_0( obj.getUpdatedTextFields(), ctx );
            textFields = UpdatedTextFields.JiBX_binding_unmarshal_1_0( textFields, ctx );
            ctx.parsePastCurrentEndTag( null, "updatedTextFields" );
            obj.setUpdatedTextFields( textFields );
        }
        else
        {
            // An absent element clears any group already on the object, so a reused object does
            // not keep fields from an earlier document.
            obj.setUpdatedTextFields( (UpdatedTextFields)null );
        }
        if( ctx.isAt( null, "updatedDateFields" ) )
        {
            ctx.parsePastStartTag( null, "updatedDateFields" );
            dateFields = UpdatedDateFields.JiBX_binding_newinstance_1_0( obj.getUpdatedDateFields(), ctx );
            dateFields = UpdatedDateFields.JiBX_binding_unmarshal_1_0( dateFields, ctx );
            ctx.parsePastCurrentEndTag( null, "updatedDateFields" );
            obj.setUpdatedDateFields( dateFields );
        }
        else
        {
            obj.setUpdatedDateFields( (UpdatedDateFields)null );
        }
        ctx.popObject();
        return obj;
    }
    
    /**
     * Wraps the list of changed text fields; the list starts empty, so a new group marshals as an
     * empty updatedTextFields element.
     */
    public static class UpdatedTextFields
    {
        private List<FlightStatusUpdatedTextV2> updatedTextFieldList = new ArrayList<FlightStatusUpdatedTextV2>();
        
        public List<FlightStatusUpdatedTextV2> getUpdatedTextFieldList()
        {
            return updatedTextFieldList;
        }
        public void setUpdatedTextFieldList( List<FlightStatusUpdatedTextV2> updatedTextFieldList )
        {
            this.updatedTextFieldList = updatedTextFieldList;
        }
        public static void JiBX_binding_marshal_1_0( UpdatedTextFields obj, MarshallingContext ctx ) throws JiBXException
        {
            ctx.pushObject( obj );
            List<FlightStatusUpdatedTextV2> list = obj.getUpdatedTextFieldList();
            // A null list and an empty list both produce no updatedTextField children.
            if( list != null )
            {
                JiBX_bindingMungeAdapter.JiBX_binding_marshal_1_1( list, ctx );
            }
            ctx.popObject();
        }
        public static UpdatedTextFields JiBX_binding_newinstance_1_0( UpdatedTextFields obj, UnmarshallingContext ctx ) throws JiBXException
        {
            return obj == null ? new UpdatedTextFields() : obj;
        }
        /**
         * When no updatedTextField element follows, the list is set to null rather than left
         * empty, so an empty wrapper element reads back as a null list; otherwise items are
         * appended to the existing list when there is one.
         */
        public static UpdatedTextFields JiBX_binding_unmarshal_1_0( UpdatedTextFields obj, UnmarshallingContext ctx ) throws JiBXException
        {
            List list;
            ctx.pushTrackedObject( obj );
            if( JiBX_bindingMungeAdapter.JiBX_binding_test_1_0( ctx ) )
            {
                list = JiBX_bindingMungeAdapter.JiBX_binding_newinstance_1_0( obj.getUpdatedTextFieldList(), ctx );
                list = JiBX_bindingMungeAdapter.JiBX_binding_unmarshal_1_0( list, ctx );
            }
            else
            {
                list = null;
            }
            obj.setUpdatedTextFieldList( list );
            ctx.popObject();
            return obj;
        }
    }
    
    /**
     * Same shape as UpdatedTextFields but for date fields, using the updatedDateField helpers of
     * the adapter.
     */
    public static class UpdatedDateFields
    {
        private List<FlightStatusUpdatedDateV2> updatedDateFieldList = new ArrayList<FlightStatusUpdatedDateV2>();
        
        public List<FlightStatusUpdatedDateV2> getUpdatedDateFieldList()
        {
            return updatedDateFieldList;
        }
        public void setUpdatedDateFieldList( List<FlightStatusUpdatedDateV2> updatedDateFieldList )
        {
            this.updatedDateFieldList = updatedDateFieldList;
        }
        public static void JiBX_binding_marshal_1_0( UpdatedDateFields obj, MarshallingContext ctx ) throws JiBXException
        {
            ctx.pushObject( obj );
            List<FlightStatusUpdatedDateV2> list = obj.getUpdatedDateFieldList();
            if( list != null )
            {
                JiBX_bindingMungeAdapter.JiBX_binding_marshal_1_2( list, ctx );
            }
            ctx.popObject();
        }
        public static UpdatedDateFields JiBX_binding_newinstance_1_0( UpdatedDateFields obj, UnmarshallingContext ctx ) throws JiBXException
        {
            return obj == null ? new UpdatedDateFields() : obj;
        }
        /**
         * As with text fields, a wrapper with no updatedDateField children leaves
         * getUpdatedDateFieldList returning null.
         */
        public static UpdatedDateFields JiBX_binding_unmarshal_1_0( UpdatedDateFields obj, UnmarshallingContext ctx ) throws JiBXException
        {
            List list;
            ctx.pushTrackedObject( obj );
            if( JiBX_bindingMungeAdapter.JiBX_binding_test_1_1( ctx ) )
            {
                list = JiBX_bindingMungeAdapter.JiBX_binding_newinstance_1_0( obj.getUpdatedDateFieldList(), ctx );
                list = JiBX_bindingMungeAdapter.JiBX_binding_unmarshal_1_1( list, ctx );
            }
            else
            {
                list = null;
            }
            obj.setUpdatedDateFieldList( list );
            ctx.popObject();
            return obj;
        }
    }
}
