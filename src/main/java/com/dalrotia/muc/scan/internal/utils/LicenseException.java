package com.dalrotia.muc.scan.internal.utils;

/**
 * Exception raised when the license failed verification
 */
public class LicenseException extends Exception {

    /**
     * Thrown when a license fails verification; the message is the only detail carried.
     */
    public LicenseException(String msg) {
        super(msg);
    }

}
