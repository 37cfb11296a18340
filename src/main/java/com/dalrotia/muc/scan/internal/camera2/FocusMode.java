package com.dalrotia.muc.scan.internal.camera2;

/**
 * How the camera keeps the preview in focus: continuously by itself, or only when asked to.
 */
public enum FocusMode {
    /**
     * Falls back to AUTO on cameras that lack continuous picture focus.
     */
    CONTINUOUS,
    AUTO
}
