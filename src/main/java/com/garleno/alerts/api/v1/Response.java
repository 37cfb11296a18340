package com.garleno.alerts.api.v1;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Has no content of its own: the marshal and unmarshal steps only push and pop the object, so it
 * reads and writes as an empty mapping.
 */
public
class Response implements IUnmarshallable,IMarshallable
{

public static final String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";


//
// Marshalling support of bound objects and collections
//

public static void JiBX_fsBindings_marshal_1_0(final Response obj, final MarshallingContext ctx) throws JiBXException 
  {
    // Push and pop are kept even with nothing between them so that the context's object stack
    // stays balanced.
    ctx.pushObject(obj);
  
  
      ctx.popObject();
  
}

public static Response JiBX_fsBindings_newinstance_1_0(final Response value, final UnmarshallingContext ctx)
  throws JiBXException 
  {
    return value == null ? new Response() : value;
}


//
// Unmarshalling support of bound objects and collections
//

  
  public static Response JiBX_fsBindings_unmarshal_1_0(final Response obj, final UnmarshallingContext ctx)
  throws JiBXException {
  
    ctx.pushTrackedObject(obj);
  
  
  
    ctx.popObject();
      
    return obj;
  }




    
  // implementations for interfaces

    /**
     * Get name of mapping defined for object.
     * 
     * @return mapping name
     */
    public String JiBX_getName() {
        return "com.garleno.alerts.api.v1.Response";
    }

    public String JiBX_className() {
        return "com.garleno.alerts.api.v1.Response";
    }

    /**
     * Marshal object to output XML document.
     * 
     * @param mctx marshalling context
     * @exception JiBXException on marshalling error
     */
    public void marshal(IMarshallingContext mctx) throws JiBXException {
        // Looks up the marshaller registered under this class's mapping name, which must match the
        // string returned by JiBX_getName.
        mctx.getMarshaller("com.garleno.alerts.api.v1.Response").marshal(this, mctx);
    }

    /**
     * Unmarshal object from input XML document.
     * 
     * @param uctx unmarshalling context
     * @exception JiBXException on unmarshalling error
     */
    public void unmarshal(IUnmarshallingContext uctx) throws JiBXException {
        // Uses the same mapping name as marshal, so reading and writing go through one registered
        // binding.
        uctx.getUnmarshaller("com.garleno.alerts.api.v1.Response").unmarshal(this, uctx);
    }
}
