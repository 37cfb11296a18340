/*
 * Contract for finding a frame in the current image, given the previous frame.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.internal.image.Image;

public interface TrackerEngine {

    Frame track(Image currentImage, Frame previousFrame);

}
