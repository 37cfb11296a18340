package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Wraps exactly one of a request or a response. The first of setRequest or setResponse fixes which
 * one it is, and ifRequest and ifResponse report that choice. Changing to the other kind requires
 * clearRemoteApplicationSelect in between, or an IllegalStateException is thrown.
 */
public class RemoteApplication implements Serializable {
    private static final long serialVersionUID = 2884835002968930252L;
    private static final int REQUEST_CHOICE = 0;
    private static final int RESPONSE_CHOICE = 1;
    private RequestType request;
    private ResponseType response;
    /**
     * -1 stands for no choice yet, so both ifRequest and ifResponse return false until a setter
     * runs.
     */
    private int remoteApplicationSelect = -1;

    private void setRemoteApplicationSelect(int choice) {
        if (remoteApplicationSelect == -1) remoteApplicationSelect = choice;
        else if (remoteApplicationSelect != choice) throw new IllegalStateException("Need to call clearRemoteApplicationSelect() before " + "changing existing choice");
    }

    public void clearRemoteApplicationSelect() {
        // Resets only the selector, so a request or response set earlier remains readable through
        // its getter.
        remoteApplicationSelect = -1;
    }

    public boolean ifRequest() {
        return (remoteApplicationSelect == REQUEST_CHOICE);
    }

    public RequestType getRequest() {
        return request;
    }

    public void setRequest(RequestType request) {
        // Runs before the assignment, so if setResponse was called first this throws and request
        // keeps its old value.
        setRemoteApplicationSelect(REQUEST_CHOICE);
        this.request = request;
    }

    public boolean ifResponse() {
        return (remoteApplicationSelect == RESPONSE_CHOICE);
    }

    public ResponseType getResponse() {
        return response;
    }

    public void setResponse(ResponseType response) {
        setRemoteApplicationSelect(RESPONSE_CHOICE);
        this.response = response;
    }
}
