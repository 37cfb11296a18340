/*
 * Declares one void operation that sorts and shrinks corner lists using a preview image and an
 * intensity transform.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.graphics.PointF;

import com.dalrotia.muc.scan.internal.image.Image;

import java.util.List;

public interface FramesSorter {
    void sortAndShrink(List<List<PointF>> allCorners, Image preview, IntensityTransform desiredHue);
}
