/*
 * Sorts frame candidates in place with the edge sorter, then removes those that fail the convexity
 * check. The survivors keep the edge order, and the list may end up empty.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.graphics.PointF;

import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.internal.image.Image;

import java.util.Iterator;
import java.util.List;

/**
 * Orders the candidates by their edge score and then drops the geometrically wrong ones, those
 * that fail {@link Frame#checkConvexityMeasure(List)}.
 */
public class EdgeAndGeometryFrameSorter implements FramesSorter {

    private final EdgeFramesSorter edgeFramesSorter;

    public EdgeAndGeometryFrameSorter(EdgeFramesSorter edgeFramesSorter) {
        this.edgeFramesSorter = edgeFramesSorter;
    }

    @Override
    public void sortAndShrink(List<List<PointF>> allCorners, Image preview, IntensityTransform desiredHue) {
        edgeFramesSorter.sortAndShrink(allCorners, preview, desiredHue);
        // Removing through the iterator deletes entries during the walk without a
        // ConcurrentModificationException.
        Iterator<List<PointF>> iterator = allCorners.iterator();
        while (iterator.hasNext()) {
            if (!Frame.checkConvexityMeasure(iterator.next())) {
                iterator.remove();
            }
        }
    }
}
