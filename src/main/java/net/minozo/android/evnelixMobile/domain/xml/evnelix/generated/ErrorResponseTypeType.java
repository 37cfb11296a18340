/*
 * Closed set of thirteen error codes, each a shared constant wrapping its text, which convert and
 * fromValue map back from incoming text. The constructor is private, so only the declared
 * constants are built here. Because equals and hashCode compare by that text, a copy made by Java
 * deserialization, which is a new object, still equals its constant.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class ErrorResponseTypeType implements java.io.Serializable {
    private static final long serialVersionUID = -2318994484073799098L;
    public static final ErrorResponseTypeType INTERNAL_ERROR = new ErrorResponseTypeType(
            "InternalError");
    public static final ErrorResponseTypeType BAD_REQUEST = new ErrorResponseTypeType("BadRequest");
    public static final ErrorResponseTypeType NOT_IMPLEMENTED = new ErrorResponseTypeType(
            "NotImplemented");
    public static final ErrorResponseTypeType INVALID_SESSION = new ErrorResponseTypeType(
            "InvalidSession");
    public static final ErrorResponseTypeType INVALID_SYSTEM = new ErrorResponseTypeType(
            "InvalidSystem");
    public static final ErrorResponseTypeType INVALID_USER_OR_CREDENTIALS = new ErrorResponseTypeType(
            "InvalidUserOrCredentials");
    public static final ErrorResponseTypeType NOT_ALLOWED_FOR_SYSTEM = new ErrorResponseTypeType(
            "NotAllowedForSystem");
    public static final ErrorResponseTypeType NOT_ALLOWED_FOR_PLATFORM = new ErrorResponseTypeType(
            "NotAllowedForPlatform");
    public static final ErrorResponseTypeType NOT_POSSIBLE = new ErrorResponseTypeType(
            "NotPossible");
    public static final ErrorResponseTypeType NO_RESULTS = new ErrorResponseTypeType("NoResults");
    public static final ErrorResponseTypeType SERVICE_UNREACHABLE = new ErrorResponseTypeType(
            "ServiceUnreachable");
    public static final ErrorResponseTypeType SERVICE_ERROR = new ErrorResponseTypeType(
            "ServiceError");
    public static final ErrorResponseTypeType SERVICE_TIMEOUT = new ErrorResponseTypeType(
            "ServiceTimeout");
    /**
     * Thirteen names in alphabetical order, which differs from the declaration order; binarySearch
     * depends on this. A new code must be inserted at its sorted position here and at the same
     * index in instances.
     */
    private static final String[] values = { "BadRequest", "InternalError", "InvalidSession",
            "InvalidSystem", "InvalidUserOrCredentials", "NoResults", "NotAllowedForPlatform", "NotAllowedForSystem",
            "NotImplemented", "NotPossible", "ServiceError", "ServiceTimeout", "ServiceUnreachable" };
    /**
     * Index-aligned with values: convert("NoResults") finds index 5 and returns instances[5],
     * NO_RESULTS. Declared after all the constants so that none of its slots is null.
     */
    private static final ErrorResponseTypeType[] instances = { BAD_REQUEST, INTERNAL_ERROR, INVALID_SESSION,
            INVALID_SYSTEM, INVALID_USER_OR_CREDENTIALS, NO_RESULTS, NOT_ALLOWED_FOR_PLATFORM, NOT_ALLOWED_FOR_SYSTEM,
            NOT_IMPLEMENTED, NOT_POSSIBLE, SERVICE_ERROR, SERVICE_TIMEOUT, SERVICE_UNREACHABLE };
    private final String value;

    private ErrorResponseTypeType(java.lang.String value) {
        this.value = value;
    }

    public java.lang.String toString() {
        return value;
    }

    /**
     * Case-sensitive exact match: "badRequest" sorts after every entry and yields a negative
     * index, so the result is null.
     */
    public static ErrorResponseTypeType convert(java.lang.String value) {
        int index = java.util.Arrays.binarySearch(values, value);
        return (index >= 0) ? instances[index]
                : null;
    }

    /**
     * For callers that treat an unknown code as an error: "Timeout" throws
     * IllegalArgumentException, while convert would return null.
     */
    public static ErrorResponseTypeType fromValue(java.lang.String value) {
        ErrorResponseTypeType obj = convert(value);

        if (obj == null) {
            throw new java.lang.IllegalArgumentException("ErrorResponseTypeType Value \'" + value
                    + "\' is not allowed");
        }

        return obj;
    }

    public boolean equals(java.lang.Object obj) {
        return (obj instanceof ErrorResponseTypeType) ? ((ErrorResponseTypeType) obj).value.equals(value)
                : false;
    }

    /**
     * Uses the hash of the text so that codes which are equal also hash alike.
     */
    public int hashCode() {
        return value.hashCode();
    }
}
