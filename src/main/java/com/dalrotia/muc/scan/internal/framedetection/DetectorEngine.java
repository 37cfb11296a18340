/*
 * Contract for finding a Frame in an Image, with a replaceable frames sorter, a preferred
 * intensity transform and a debug folder.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.internal.image.Image;

import java.io.File;

public interface DetectorEngine {

    Frame detect(Image image);

    void setFramesSorter(FramesSorter framesSorter);

    void setPreferredIntensityTransform(IntensityTransform intensityTransform);

    void setDebug(File debugFolder);
}
