/*
 * Decides motion by counting samples whose luma moved more than PIXEL_THRESHOLD against the stored
 * frame. Every call stores the new frame as the next reference.
 */
package com.dalrotia.muc.scan.internal.deprecated.camera.motiondetection;

/**
 * Counts the samples whose luma changed by more than a fixed step against the previous frame.
 */
public class LumaMotionDetection implements IMotionDetection {

    private static final int PIXEL_THRESHOLD = 25;

    private int thresholdInPercent = 10;
    private int[] previous;

    @Override
    public void setThresholdInPercent(int percent) {
        thresholdInPercent = percent;
    }

    @Override
    public void clearPrevious() {
        previous = null;
    }

    @Override
    public boolean detect(int[] luma, int width, int height) {
        int count = width * height;
        boolean motion = false;
        // The first frame, or a frame of a new size, gives no motion and only sets the reference.
        if (previous != null && previous.length == count) {
            int changed = 0;
            for (int i = 0; i < count; i++) {
                if (Math.abs(luma[i] - previous[i]) > PIXEL_THRESHOLD) {
                    changed++;
                }
            }
            // An integer form of changed / count > percent / 100: for 1200 samples at 10 percent,
            // more than 120 must change.
            motion = changed * 100 > thresholdInPercent * count;
        }
        if (previous == null || previous.length != count) {
            previous = new int[count];
        }
        System.arraycopy(luma, 0, previous, 0, count);
        return motion;
    }
}
