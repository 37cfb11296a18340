package com.garleno.alerts.api.v1;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.WhitespaceConversions;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Error body returned by the API; only the status code is required, the other fields are optional
 * in both directions.
 */
public class ApiResponseError implements IUnmarshallable, IMarshallable {
    private int httpStatusCode;

    private String errorCode;

    private String errorId;

    private String errorMessage;

    public static final String JiBX_bindingList =
            "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorId() {
        return errorId;
    }

    public void setErrorId(String errorId) {
        this.errorId = errorId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Marshal the contents of an object into XML content according to marshalling directives
     * already determined.
     * 
     * @param obj object to be marshaled
     * @param ictx marshalling context
     * @throws JiBXException on error while marshalling
     */
    public static void JiBX_fsBindings_marshal_1_0(ApiResponseError obj, MarshallingContext ictx)
            throws JiBXException {
        // Must be matched by popObject at the end of the method.
        ictx.pushObject(obj);

        // The status code is always written, so an unset value still appears as 0.
        MarshallingContext ibck0 =
                ictx.element(0, "httpStatusCode",
                        Utility.serializeInt(obj.getHttpStatusCode()));

        // Null optional fields are left out entirely instead of written as empty elements.
        if (obj.getErrorCode() != null) {

            // Chaining keeps each optional element after the previous one, matching the order the
            // unmarshaller reads them in.
            ibck0 = ibck0.element(0, "errorCode", obj.getErrorCode());
        }

        if (obj.getErrorId() != null) {

            ibck0 = ibck0.element(0, "errorId", obj.getErrorId());
        }

        if (obj.getErrorMessage() != null) {

            ibck0.element(0, "errorMessage", obj.getErrorMessage());
        }
        ictx.popObject();
    }

    /**
     * Construct an instance of the mapped class.
     * 
     * @param obj object of class
     * @param ictx unmarshalling context
     * @return object of class
     * @throws JiBXException on error while constructing instance
     */
    public static ApiResponseError JiBX_fsBindings_newinstance_1_0(ApiResponseError obj,
            UnmarshallingContext ictx) throws JiBXException {
        return (obj == null) ? new ApiResponseError() : obj;
    }

    /**
     * Test for presence of content corresponding to an object mapping. This should perform the
     * decision process for type-based unmarshalling, but should not check for possible array
     * objects that may correspond on parsing to the same element names.
     * 
     * @param ictx unmarshalling context
     * @return <code>true</code> if object is present, <code>false</code> if not
     * @throws JiBXException on error while checking for instance
     */
    public static boolean JiBX_fsBindings_test_1_0(UnmarshallingContext ictx) throws JiBXException {
        // Any one of the four elements marks an error as present, even though only httpStatusCode
        // is mandatory when reading.
        return ictx
                .isAt(null, "httpStatusCode")
                || ictx.isAt(null, "errorCode") || ictx.isAt(null, "errorId")
                || ictx.isAt(null, "errorMessage");
    }

    /**
     * Unmarshal the content of an object from XML content according to un-marshalling directives
     * already determined.
     * 
     * @param obj object to be unmarshaled
     * @param ictx unmarshalling context
     * @return object that was unmarshaled
     * @throws JiBXException on error while unmarshalling
     */
    public static ApiResponseError JiBX_fsBindings_unmarshal_1_0(ApiResponseError obj,
            UnmarshallingContext ictx) throws JiBXException {
        ictx.pushTrackedObject(obj);

        // The text is trimmed before parsing, so surrounding whitespace is accepted; a missing
        // element or non-numeric text makes the parse fail.
        obj.setHttpStatusCode(Utility.parseInt(WhitespaceConversions.trim(ictx.parseElementText(
                null, "httpStatusCode"))));

        // The trailing null default makes this element optional; when absent the field becomes
        // null.
        obj.setErrorCode(ictx.parseElementText(null, "errorCode", null));

        obj.setErrorId(ictx.parseElementText(null, "errorId", null));

        // Optional fields must still appear in this order; one placed earlier than a preceding
        // optional element is not matched here.
        obj.setErrorMessage(ictx.parseElementText(null, "errorMessage", null));

        ictx.popObject();
        return obj;
    }

    @Override
    public String JiBX_getName() {
        return "com.garleno.alerts.api.v1.ApiResponseError";
    }

    @Override
    public String JiBX_className() {
        return "com.garleno.alerts.api.v1.ApiResponseError";
    }

    /*
     * (non-Javadoc)
     * @see org.jibx.runtime.IMarshallable#marshal(org.jibx.runtime.IMarshallingContext)
     */
    @Override
    public void marshal(IMarshallingContext arg0) throws JiBXException {
        arg0.getMarshaller("com.garleno.alerts.api.v1.ApiResponseError").marshal(this, arg0);
    }

    /*
     * (non-Javadoc)
     * @see org.jibx.runtime.IUnmarshallable#unmarshal(org.jibx.runtime.IUnmarshallingContext)
     */
    @Override
    public void unmarshal(IUnmarshallingContext arg0) throws JiBXException {
        arg0.getUnmarshaller("com.garleno.alerts.api.v1.ApiResponseError").unmarshal(this, arg0);
    }
}
