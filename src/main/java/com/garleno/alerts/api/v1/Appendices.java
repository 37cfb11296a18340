/*
 * Holds the airlines and airports reference lists and maps them to and from XML through the JiBX
 * runtime. Marshalling writes an optional airlines element and then an optional airports element,
 * each wrapping a nested holder whose list entries are written by JiBX_fsBindingsMungeAdapter.
 * Unmarshalling reads them back in that same order. marshal and unmarshal look up the registered
 * mapping by class name, while the static methods do the field work.
 */
package com.garleno.alerts.api.v1;

import java.util.ArrayList;
import java.util.List;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class Appendices implements IUnmarshallable,IMarshallable {
	/**
	 * Bars delimit the binding factory class name; the JiBX runtime reads this constant to find
	 * the factory that registers this class's marshaller and unmarshaller.
	 */
	public static final java.lang.String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";
    
	
	public Airlines getAirlines() {
		return airlines;
	}

	public void setAirlines(Airlines airlines) {
		this.airlines = airlines;
	}

	public Airports getAirports() {
		return airports;
	}

	public void setAirports(Airports airports) {
		this.airports = airports;
	}

	/**
	 * Both holders start null; a null holder is left out on write, and an absent element sets it
	 * back to null on read.
	 */
	private Airlines airlines;
	private Airports airports;
	
    public static void JiBX_fsBindings_marshal_1_0(Appendices obj, MarshallingContext ictx) throws JiBXException {
        org.jibx.runtime.impl.MarshallingContext ctx = (org.jibx.runtime.impl.MarshallingContext)ictx;
        // Pushes the object onto the context stack while the children are written; the popObject
        // at the end must stay paired with it.
        ctx.pushObject(obj);
        
        // A null holder produces no element at all, not an empty one, so the reader treats it as
        // absent.
        if (obj.getAirlines() != null) {
        	 Airlines airlinesVal = (Airlines)obj.getAirlines();
             ctx.startTag(0, "airlines");
        	Airlines.JiBX_fsBindings_marshal_1_0(airlinesVal, ctx);
            ctx.endTag(0, "airlines");
        }
        
        if (obj.getAirports() != null) {
        	Airports airports = obj.getAirports();
            ctx.startTag(0, "airports");
        	Airports.JiBX_fsBindings_marshal_1_0(airports, ctx);
            ctx.endTag(0, "airports");
        }
        ctx.popObject();
    }
    
    /**
     * Returns true when the parser sits at the start of either child element, so an Appendices
     * with neither child tests false.
     */
    public static boolean JiBX_fsBindings_test_1_0(UnmarshallingContext ictx) throws JiBXException {
        return ictx.isAt(null, "airlines") || ictx.isAt(null, "airports");
    }

    public static Appendices JiBX_fsBindings_newinstance_1_0(Appendices obj, UnmarshallingContext ictx) throws JiBXException {
        // Reuses the instance when one is passed, so unmarshalling can fill an object the caller
        // already holds.
        return obj != null ? obj : new Appendices();
    }
    
    public static Appendices JiBX_fsBindings_unmarshal_1_0(Appendices obj, UnmarshallingContext ictx) throws JiBXException {
        org.jibx.runtime.impl.UnmarshallingContext ctx = (org.jibx.runtime.impl.UnmarshallingContext)ictx;
        // The tracked push pairs with the popObject before the return. Airlines must be checked
        // before airports because marshal writes them in that order and each isAt looks only at
        // the current position.
        ctx.pushTrackedObject(obj);

        // process child elements of object
        if (ctx.isAt(null, "airlines")) {
        	   ctx.parsePastStartTag(null, "airlines");
               // An airlines holder that is already set is reused, then filled by the Airlines
               // unmarshal between the wrapper's start and end tags.
               obj.setAirlines(Airlines.JiBX_fsBindings_unmarshal_1_0(Airlines.JiBX_fsBindings_newinstance_1_0((Airlines)obj.getAirlines(),ctx),ctx));
               ctx.parsePastCurrentEndTag(null, "airlines");
        } else {
            // Clears any airlines value left on a reused instance, so the result mirrors the XML
            // instead of merging with earlier state.
            obj.setAirlines((Airlines)null);
        }
        
        if (ctx.isAt(null, "airports")) {
     	   ctx.parsePastStartTag(null, "airports");
            obj.setAirports(Airports.JiBX_fsBindings_unmarshal_1_0(Airports.JiBX_fsBindings_newinstance_1_0((Airports)obj.getAirports(),ctx),ctx));
            ctx.parsePastCurrentEndTag(null, "airports");
     } else {
         obj.setAirports((Airports)null);
     }
        
        ctx.popObject();

        return (Appendices)obj;
    }

    @Override
    public java.lang.String JiBX_getName() {
        return "com.garleno.alerts.api.v1.Appendices";
    }

    @Override
    public String JiBX_className() {
        return "com.garleno.alerts.api.v1.Appendices";
    }
    
	@Override
	public void marshal(IMarshallingContext ictx) throws JiBXException {
        // Fetches the mapping registered under this class name, the same literal that JiBX_getName
        // and JiBX_className return.
        org.jibx.runtime.IMarshaller mapping = ictx.getMarshaller("com.garleno.alerts.api.v1.Appendices");
        mapping.marshal(this, ictx);
	}
	
    @Override
    public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
        org.jibx.runtime.IUnmarshaller mapping = ictx
                .getUnmarshaller("com.garleno.alerts.api.v1.Appendices");
        mapping.unmarshal(this, ictx);
    }
    
    /**
     * Wraps the airport list; only the list entries are written here, and Appendices supplies the
     * surrounding airports tag.
     */
    public static class Airports {
    	
    	public List<AirportV1> getAirportList() {
			return airportList;
		}

		public void setAirportList(List<AirportV1> airportList) {
			this.airportList = airportList;
		}

		/**
		 * Starts as an empty list, but unmarshal replaces it with null when no entry is found, so
		 * getAirportList after a read can return null.
		 */
		private List<AirportV1> airportList = new ArrayList<AirportV1>();
    	
        public static void JiBX_fsBindings_marshal_1_0(Airports obj, MarshallingContext ictx) throws JiBXException {
            org.jibx.runtime.impl.MarshallingContext ctx = (org.jibx.runtime.impl.MarshallingContext)ictx;
            ctx.pushObject(obj);
            
            List<AirportV1> structArrayVal1 = (List<AirportV1>)obj.getAirportList();
            // A null list writes nothing inside the airports tag, leaving that element empty.
            if (structArrayVal1 != null) {
                JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_marshal_1_17((List<AirportV1>)structArrayVal1, ctx);
            }
            ctx.popObject();
        }
        
        public static Airports JiBX_fsBindings_newinstance_1_0(Airports obj, UnmarshallingContext ictx) throws JiBXException {
            return obj != null ? obj : new Airports();
        }
        
        public static Airports JiBX_fsBindings_unmarshal_1_0(Airports obj, UnmarshallingContext ictx) throws JiBXException {
            org.jibx.runtime.impl.UnmarshallingContext ctx = (org.jibx.runtime.impl.UnmarshallingContext)ictx;
            ctx.pushTrackedObject(obj);

            // process child elements of object
            if (JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_test_1_16(ictx)) {
                // If the adapter's test finds entries, any existing list is passed through the
                // adapter's newinstance and filled by its unmarshal.
                obj.setAirportList(JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_unmarshal_1_16(JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_newinstance_1_0((List<AirportV1>)obj.getAirportList(),ictx),ictx));
            } else {
                obj.setAirportList((List<AirportV1>)null);
            }
            
            ctx.popObject();

            return (Airports)obj;
        }
    }
    
  	 
     
     /**
      * Same shape as Airports, but for the airline list, using different
      * JiBX_fsBindingsMungeAdapter methods.
      */
     public static class Airlines {
     	
     	public List<AirlineV1> getAirlineList() {
 			return airlineList;
 		}

 		public void setAirlineList(List<AirlineV1> airlineList) {
 			this.airlineList = airlineList;
 		}

 		private List<AirlineV1> airlineList = new ArrayList<AirlineV1>();
     	
         public static void JiBX_fsBindings_marshal_1_0(Airlines obj, MarshallingContext ictx) throws JiBXException {
             org.jibx.runtime.impl.MarshallingContext ctx = (org.jibx.runtime.impl.MarshallingContext)ictx;
             ctx.pushObject(obj);
             
             List<AirlineV1> structArrayVal1 = (List<AirlineV1>)obj.getAirlineList();
             if (structArrayVal1 != null) {
                 JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_marshal_1_16((List<AirlineV1>)structArrayVal1, ctx);
             }
             ctx.popObject();
         }
         
         public static Airlines JiBX_fsBindings_newinstance_1_0(Airlines obj, UnmarshallingContext ictx) throws JiBXException {
             return obj != null ? obj : new Airlines();
         }
         
         public static Airlines JiBX_fsBindings_unmarshal_1_0(Airlines obj, UnmarshallingContext ictx) throws JiBXException {
             org.jibx.runtime.impl.UnmarshallingContext ctx = (org.jibx.runtime.impl.UnmarshallingContext)ictx;
             ctx.pushTrackedObject(obj);

             // process child elements of object
             if (JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_test_1_15(ictx)) {
                 obj.setAirlineList(JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_unmarshal_1_15(JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_newinstance_1_0((List<AirlineV1>)obj.getAirlineList(),ictx),ictx));
             } else {
                 // As with airports, a read with no entries leaves the list null rather than
                 // empty.
                 obj.setAirlineList((List<AirlineV1>)null);
             }
             
             ctx.popObject();

             return (Airlines)obj;
         }
 }
    
}
