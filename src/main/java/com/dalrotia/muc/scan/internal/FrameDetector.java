/*
 * Finds a frame in an image, given an optional reference frame, reporting it through a callback.
 */
package com.dalrotia.muc.scan.internal;

import com.dalrotia.muc.scan.api.Callback;
import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.internal.image.Image;

public interface FrameDetector {
	void detectFrame(Image image, Frame referenceFrame, Callback<Frame> callback);
}
