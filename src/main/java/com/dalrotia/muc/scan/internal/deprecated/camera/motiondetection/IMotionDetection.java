package com.dalrotia.muc.scan.internal.deprecated.camera.motiondetection;

/**
 * Tells whether a preview frame differs enough from the previous one to count as motion.
 */
public interface IMotionDetection {

    /**
     * @param percent share of the compared samples that must change for motion
     */
    void setThresholdInPercent(int percent);

    /**
     * Forgets the previous frame, so the next one becomes the new reference.
     */
    void clearPrevious();

    /**
     * @param luma luma samples of the frame, row by row
     * @return true when the frame moved against the previous one; the frame becomes the reference
     */
    boolean detect(int[] luma, int width, int height);
}
