package com.dalrotia.muc.scan.internal.camera2;

/**
 * The side of the device a camera looks to.
 */
public enum Facing {
    /**
     * Read by the engine when it picks a camera by its facing.
     */
    BACK,
    FRONT
}
